/*
 * Shows each announcement's content through the shared looping marquee adapter; the caller
 * supplies the layout and the binder.
 */
package com.miveza.mh.view.announceMarque;

import com.miveza.mh.bean.AnnData;

import java.util.List;

/**
 * 公告的跑马灯。
 */
public class MarqueeAdapter2 extends MarqueeBaseAdapter<AnnData> {
    public MarqueeAdapter2(List<AnnData> list, int layoutId, MarqueeBinder binder) {
        super(list, layoutId, binder);
    }

    @Override
    protected String textOf(AnnData item) {
        return item.getContent();
    }
}
