package app.shortvideo.listener;

import com.miveza.mh.ui.shortvideo.ShortVideoFollowFragment;

import f.s.a.b.b.i_2;
import f.s.a.b.f.c_2;

public final class FollowRefreshListener implements c_2 {
    public final ShortVideoFollowFragment fragment;

    public FollowRefreshListener(ShortVideoFollowFragment shortVideoFollowFragment) {
        this.fragment = shortVideoFollowFragment;
    }

    @Override
    public final void onRefresh(i_2 refreshLayout) {
        // Pull-to-refresh starts over from the first page. Page is reset before loadData so the
        // reload begins there.
        ShortVideoFollowFragment shortVideoFollowFragment = fragment;
        shortVideoFollowFragment.page = 1;
        shortVideoFollowFragment.loadData();
    }
}
