package com.miveza.mh.ui.mine.activity;

import android.app.Activity;

/**
 * 钱包页（金币充值入口）。
 */
public class WalletActivity extends Activity {
}
