/*
 * Supplies the hot feed's list path (/video/hot) and its own buy callback, countdown timer and
 * refresh listener to the shared list logic. The countdown lasts SKIP_MILLIS and ticks every 1000
 * ms, and every listener receives this fragment.
 */
package com.miveza.mh.ui.shortvideo;

import android.os.CountDownTimer;

import com.lorretec.lv.base.bean.VideoBean;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.shortvideo.listener.HotBuyCallback;
import app.shortvideo.listener.HotCountdownTimer;
import app.shortvideo.listener.HotRefreshListener;
import base.http.callback.HttpCallback;

/**
 * 热门短视频。
 */
public class ShortVideoHotFragment extends ShortVideoBaseFragment {
    @Override
    protected String listPath() {
        return "/video/hot";
    }

    @Override
    protected HttpCallback<?> newBuyCallback(VideoBean video) {
        return new HotBuyCallback(this, "buyVideo", video);
    }

    @Override
    protected CountDownTimer newSkipTimer() {
        return new HotCountdownTimer(this, SKIP_MILLIS, 1000L);
    }

    @Override
    protected OnRefreshListener newRefreshListener() {
        return new HotRefreshListener(this);
    }
}
