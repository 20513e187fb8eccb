/*
 * Passes the theme resource straight to Dialog and adds no behaviour of its own.
 */
package com.miveza.mh.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 使用给定主题的对话框。
 */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
