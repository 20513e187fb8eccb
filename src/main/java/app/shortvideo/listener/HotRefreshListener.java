/*
 * On pull-to-refresh, sets the hot fragment's page back to 1 and then calls loadData, so that call
 * reads page as 1.
 */
package app.shortvideo.listener;

import com.miveza.mh.ui.shortvideo.ShortVideoHotFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class HotRefreshListener implements OnRefreshListener {
    public final ShortVideoHotFragment fragment;

    public HotRefreshListener(ShortVideoHotFragment shortVideoHotFragment) {
        this.fragment = shortVideoHotFragment;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        fragment.page = 1;
        fragment.loadData();
    }
}
