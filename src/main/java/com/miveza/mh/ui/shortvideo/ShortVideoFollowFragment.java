/*
 * Supplies the follow feed's list path (/video/follow) and its own buy callback, countdown timer
 * and refresh listener to the shared list logic. The countdown lasts SKIP_MILLIS and ticks every
 * 1000 ms, and every listener receives this fragment.
 */
package com.miveza.mh.ui.shortvideo;

import android.os.CountDownTimer;

import com.lorretec.lv.base.bean.VideoBean;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.shortvideo.listener.FollowBuyCallback;
import app.shortvideo.listener.FollowCountdownTimer;
import app.shortvideo.listener.FollowRefreshListener;
import base.http.callback.HttpCallback;

/**
 * 关注的人的短视频。
 */
public class ShortVideoFollowFragment extends ShortVideoBaseFragment {
    @Override
    protected String listPath() {
        return "/video/follow";
    }

    @Override
    protected HttpCallback<?> newBuyCallback(VideoBean video) {
        return new FollowBuyCallback(this, "buyVideo", video);
    }

    @Override
    protected CountDownTimer newSkipTimer() {
        return new FollowCountdownTimer(this, SKIP_MILLIS, 1000L);
    }

    @Override
    protected OnRefreshListener newRefreshListener() {
        return new FollowRefreshListener(this);
    }
}
