/*
 * Has no UI of its own: it reads three extras from the launching intent, passes them to
 * AccountManager in one call and finishes within the same onCreate.
 */
package com.shengtu.cqllh5.yyfx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yy.yyplaysdk.AccountManager;
import com.yy.yyplaysdk.WeixinAuth;

/**
 * The app's WeChat response entry: WeChat answers a sign-in request by starting this activity. The
 * answer goes to the login with the request's state as appId; the activity then closes.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // No error code means this start is no answer; -1 is ignored by the login like -3.
        AccountManager.getInstance().onWeixinLoginResp(intent.getStringExtra(WeixinAuth.EXTRA_STATE),
                intent.getIntExtra(WeixinAuth.EXTRA_ERR_CODE, -1),
                intent.getStringExtra(WeixinAuth.EXTRA_CODE));
        finish();
    }
}
