/*
 * Gates video playback per column through one shared instance. canPlay lets column 29 play only
 * when a stored user has the hasActivityCard14 flag set. It lets column 30 play only between 22:00
 * and 2:00 local time, and lets every other column play. When a gate blocks, it shows a full-width
 * dialog explaining why and returns false; for column 29 the dialog also offers a button that
 * opens VipMemberActivity. The vipDialog field holds at most one dialog, and each showDialog call
 * replaces it.
 */
package com.miveza.mh.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorretec.lv.base.bean.UserInfo;
import com.lorretec.lv.base.utils.SpUtils;
import com.miveza.mh.ui.mine.activity.VipMemberActivity;
import com.miveza.mh.view.CustomDialog;

import j0kx.s3hll.bejj.kt49g.d1794638136842143536.R;

import java.util.Calendar;

public class WuYiUtil {
    public static final String TAG = "WuYiUtil";

    /**
     * The holder class is initialized, and the instance built, on the first getInstance call; JVM
     * class initialization makes that creation happen once, even across threads.
     */
    public static class WuYiUtilHolder {
        private static final WuYiUtil UTIL = new WuYiUtil();

        private WuYiUtilHolder() {
        }
    }

    public static WuYiUtil getInstance() {
        return WuYiUtilHolder.UTIL;
    }
    private CustomDialog vipDialog;

    private WuYiUtil() {
    }

    //凌晨22:00...2:00
    private boolean isInRange() {
        Calendar rightNow = Calendar.getInstance();
        // Seconds since local midnight; the window wraps past midnight, so it is an OR of two
        // ranges. Example: 01:59:59 gives 7199, under 7200, so true; 02:00:00 gives 7200 and
        // 21:59:59 gives 79199, both false; 22:00:00 gives 79200, so true.
        int seconds = rightNow.get(Calendar.HOUR_OF_DAY) * 60 * 60 + rightNow.get(Calendar.MINUTE) * 60 + rightNow.get(Calendar.SECOND);
        return seconds >= 22 * 60 * 60 || seconds < 2 * 60 * 60;
    }


    private void showDialog(Context context, int columnId) {
        // Any earlier dialog is closed and dropped first, so only one is held at a time.
        if (vipDialog != null) {
            if (vipDialog.isShowing()) {
                vipDialog.dismiss();
            }
            vipDialog = null;
        }
        vipDialog = new CustomDialog(context, R.style.custom_dialog_style);
        vipDialog.setContentView(R.layout.dialog_buy_vip);
        vipDialog.setCanceledOnTouchOutside(true);
        vipDialog.setCancelable(true);
        // A dismissed dialog is let go, so the shared instance keeps no closed activity alive.
        vipDialog.setOnDismissListener(dialog -> {
            // The identity check stops a late dismiss callback from an earlier, replaced dialog
            // from clearing the newer one.
            if (vipDialog == dialog) {
                vipDialog = null;
            }
        });
        //设置dialog宽度占满屏幕
        Window window = vipDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

        TextView hint1 = vipDialog.findViewById(R.id.tv_hint1);
        TextView hint2 = vipDialog.findViewById(R.id.tv_hint2);
        TextView submitTxt = vipDialog.findViewById(R.id.tv_submit);
        TextView cancelTxt = vipDialog.findViewById(R.id.tv_cancel);

        hint1.setText("520专题");
        if (columnId == 29) {
            hint2.setText("当前视频需要开通520活动卡才能观看~");

            submitTxt.setText("去开通");
            submitTxt.setOnClickListener(v -> {
                Intent vipIntent = new Intent(context, VipMemberActivity.class);
                context.startActivity(vipIntent);
                vipDialog.dismiss();
            });
        } else {
            // Any other blocked column gets only the time-window message with no action button,
            // leaving cancel as the only choice.
            hint2.setText("当前视频只能在22:00~2:00之间观看~");
            submitTxt.setVisibility(View.GONE);
        }

        cancelTxt.setOnClickListener(v -> {
            vipDialog.dismiss();
        });
        vipDialog.show();
    }

    /**
     * Returns false after showing the dialog when playback is blocked, and true otherwise; a
     * missing stored user counts as lacking the card.
     */
    public boolean canPlay(Context context, int columnId) {
        if (columnId == 29) {
            UserInfo userInfo = SpUtils.getInstance().getUserInfo();
            if (userInfo == null || !userInfo.hasActivityCard14) {
                showDialog(context, columnId);
                return false;
            }
        } else {
            if (columnId == 30) {
                if (isInRange()) {
                    return true;
                }
                showDialog(context, columnId);
                return false;
            }
        }
        return true;
    }
}
