package com.netease.nim.uikit.business.session;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the NetEase NIM UIKit's one-to-one chat screen: a plain screen naming the account
 * of the conversation (extra {@link #EXTRA_ACCOUNT}).
 */
public class P2PSessionActivity extends Activity {

    public static final String EXTRA_ACCOUNT = "account";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        setTitle(account);
        TextView accountView = new TextView(this);
        accountView.setText(account);
        accountView.setGravity(Gravity.CENTER);
        accountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        setContentView(accountView);
    }
}
