package app.shortvideo.listener;

import com.miveza.mh.ui.shortvideo.ShortVideoHotFragment;

import f.s.a.b.b.i_2;
import f.s.a.b.f.c_2;

public final class HotRefreshListener implements c_2 {
    public final ShortVideoHotFragment fragment;

    public HotRefreshListener(ShortVideoHotFragment shortVideoHotFragment) {
        this.fragment = shortVideoHotFragment;
    }

    @Override
    public final void onRefresh(i_2 refreshLayout) {
        // Refresh goes back to page 1. The reset comes before loadData so the reload starts there.
        ShortVideoHotFragment shortVideoHotFragment = fragment;
        shortVideoHotFragment.page = 1;
        shortVideoHotFragment.loadData();
    }
}
