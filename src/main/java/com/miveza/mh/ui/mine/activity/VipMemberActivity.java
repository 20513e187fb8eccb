package com.miveza.mh.ui.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 会员与活动卡开通页。
 */
public class VipMemberActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("开通会员");
        setContentView(title);
    }
}
