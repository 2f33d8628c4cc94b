/*
 * Reads the game's appId and orientation from the launch intent, then looks up that game's session
 * and registers itself with it. In onDestroy it unregisters before the activity is torn down.
 * Subclasses must call super.onCreate first, so that appId, isPortrait and session are set before
 * they use them.
 */
package com.yy.yyplaysdk.loginregister.activity;

import android.app.Activity;
import android.os.Bundle;

import com.yy.yyplaysdk.GameAppObject;

/**
 * Base of the SDK's own screens. It is started with the extras "intent_key_id" (the game's
 * appId) and "_is_portrait", and is the activity the game's GameAppObject holds while it lives
 * (third-party sign-in is started from it).
 */
public class BaseActivity extends Activity {
    protected String appId;
    protected boolean isPortrait;
    /** Null when no game with appId is registered. */
    protected GameAppObject session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appId = getIntent().getStringExtra("intent_key_id");
        // A missing extra means landscape.
        isPortrait = getIntent().getBooleanExtra("_is_portrait", false);
        session = appId == null ? null : GameAppObject.findByAppId(appId);
        if (session != null) {
            session.setActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (session != null) {
            session.clearActivity(this);
        }
        super.onDestroy();
    }
}
