/*
 * Callback for marquee taps: text taps must be handled, ad taps default to nothing.
 */
package com.miveza.mh.view.announceMarque;

import com.lorretec.lv.base.bean.ad.AdBaseInfoBean;

public interface MarqueeClickListener {
    void marqueeClickListener(String str);
    default void onAdClick(AdBaseInfoBean adData) {

    }
}
