/*
 * Shows the title of each ad item through the shared looping marquee adapter; the caller supplies
 * the layout and the binder.
 */
package com.miveza.mh.view.announceMarque;

import com.lorretec.lv.base.bean.ad.AdBaseInfoBean;

import java.util.List;

/**
 * 广场滚动广告的跑马灯。
 */
public class MarqueeAdapter3 extends MarqueeBaseAdapter<AdBaseInfoBean> {
    public MarqueeAdapter3(List<AdBaseInfoBean> list, int layoutId, MarqueeBinder binder) {
        super(list, layoutId, binder);
    }

    @Override
    protected String textOf(AdBaseInfoBean item) {
        return item.getTitle();
    }
}
