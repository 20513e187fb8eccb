/*
 * Shows each RecentHot's title through the shared looping marquee adapter; the caller supplies the
 * layout and the binder.
 */
package com.miveza.mh.view.announceMarque;

import com.miveza.mh.bean.RecentHot;

import java.util.List;

/**
 * 最近热门话题的跑马灯。
 */
public class MarqueeAdapter extends MarqueeBaseAdapter<RecentHot> {
    public MarqueeAdapter(List<RecentHot> list, int layoutId, MarqueeBinder binder) {
        super(list, layoutId, binder);
    }

    @Override
    protected String textOf(RecentHot item) {
        return item.getTitle();
    }
}
