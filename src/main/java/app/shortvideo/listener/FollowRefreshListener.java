/*
 * On pull-to-refresh, resets the follow fragment's page to 1 before calling loadData, so any read
 * of page during that call sees 1.
 */
package app.shortvideo.listener;

import com.miveza.mh.ui.shortvideo.ShortVideoFollowFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class FollowRefreshListener implements OnRefreshListener {
    public final ShortVideoFollowFragment fragment;

    public FollowRefreshListener(ShortVideoFollowFragment shortVideoFollowFragment) {
        this.fragment = shortVideoFollowFragment;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        fragment.page = 1;
        fragment.loadData();
    }
}
