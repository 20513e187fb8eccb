package com.miveza.mh.ui.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 钱包页（金币充值入口）。
 */
public class WalletActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("我的钱包");
        setContentView(title);
    }
}
