package com.miveza.mh.ui.mine.activity;

import android.app.Activity;

/**
 * 会员与活动卡开通页。
 */
public class VipMemberActivity extends Activity {
}
