/*
 * Shows the column video screen and wires the close button to a listener that holds this activity.
 * A five-second countdown with one-second ticks starts only when WuYiUtil allows play for the
 * column id from the intent. onDestroy cancels and clears the timer.
 */
package com.miveza.mh.ui.shortvideo;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.miveza.mh.databinding.ActivityVideoListBinding;
import com.miveza.mh.utils.WuYiUtil;

import app.shortvideo.listener.VideoListCloseListener;
import app.shortvideo.listener.VideoListCountdownTimer;

/**
 * 专栏视频播放页：能播放时开始跳过倒计时，关闭按钮结束页面。
 */
public class VideoListActivity extends Activity {
    public static final String EXTRA_COLUMN_ID = "columnId";
    public static final long SKIP_MILLIS = 5000L;

    public ActivityVideoListBinding binding;
    public CountDownTimer countDownTimer;
    public boolean canSkip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.closeView.setOnClickListener(new VideoListCloseListener(this));
        // Without the extra, column id 0 is checked. If play is refused, no timer is created and
        // countDownTimer stays null.
        if (WuYiUtil.getInstance().canPlay(this, getIntent().getIntExtra(EXTRA_COLUMN_ID, 0))) {
            countDownTimer = new VideoListCountdownTimer(this, SKIP_MILLIS, 1000L);
            countDownTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where canPlay refused and no timer was ever made.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
