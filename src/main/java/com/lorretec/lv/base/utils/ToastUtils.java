/*
 * Shows short toasts through the application context from one shared instance. showCorrect and
 * showWrong look the same on screen, because both pass the text straight to show.
 */
package com.lorretec.lv.base.utils;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * 应用的提示：成功、失败与金币不足。
 */
public final class ToastUtils {
    private static final ToastUtils INSTANCE = new ToastUtils();

    private ToastUtils() {
    }

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void showCorrect(String msg) {
        show(msg);
    }

    public void showWrong(String msg) {
        show(msg);
    }

    /** 金币不足 */
    public void showGold() {
        show("金币不足，请先充值");
    }

    private void show(String msg) {
        Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
    }
}
