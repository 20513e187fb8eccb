/*
 * Counts down the skip delay for VideoListActivity. Each tick writes the remaining whole seconds
 * onto skipView and shows it. When time runs out, canSkip is set, skipView is hidden, and the
 * activity's countDownTimer is cancelled and set to null.
 */
package app.shortvideo.listener;

import android.os.CountDownTimer;
import android.view.View;

import com.miveza.mh.ui.shortvideo.VideoListActivity;

public class VideoListCountdownTimer extends CountDownTimer {
    public final VideoListActivity activity;

    public VideoListCountdownTimer(VideoListActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.binding != null && activity.binding.skipView != null) {
            // Integer division drops the remainder, so 999 ms remaining displays "0s" plus the
            // label.
            activity.binding.skipView.setText(millisUntilFinished / 1000 + "s跳过");
            activity.binding.skipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinish() {
        activity.canSkip = true;
        // Ticks or a finish arriving without a binding skip the view updates.
        if (activity.binding != null && activity.binding.skipView != null) {
            activity.binding.skipView.setVisibility(View.GONE);
        }
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
            activity.countDownTimer = null;
        }
    }

}
