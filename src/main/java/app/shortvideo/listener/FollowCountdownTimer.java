/*
 * Drives the skip countdown for ShortVideoFollowFragment. Each tick shows the remaining whole
 * seconds on skipView. On finish it sets canSkip, hides skipView and clears the fragment's
 * countDownTimer reference.
 */
package app.shortvideo.listener;

import android.os.CountDownTimer;
import android.view.View;

import com.miveza.mh.ui.shortvideo.ShortVideoFollowFragment;

public class FollowCountdownTimer extends CountDownTimer {
    public final ShortVideoFollowFragment fragment;

    public FollowCountdownTimer(ShortVideoFollowFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // These checks make a tick that arrives after the binding is gone do nothing instead of
        // failing.
        if (fragment.binding != null && fragment.binding.skipView != null) {
            // Integer division truncates, so 4999 ms remaining shows as "4s" followed by the
            // label.
            fragment.binding.skipView.setText(millisUntilFinished / 1000 + "s跳过");
            fragment.binding.skipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinish() {
        fragment.canSkip = true;
        if (fragment.binding != null && fragment.binding.skipView != null) {
            fragment.binding.skipView.setVisibility(View.GONE);
        }
        if (fragment.countDownTimer != null) {
            fragment.countDownTimer.cancel();
            fragment.countDownTimer = null;
        }
    }

}
