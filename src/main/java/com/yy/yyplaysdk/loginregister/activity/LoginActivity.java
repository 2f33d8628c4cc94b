/*
 * onCreate builds an orientation-specific container and finishes at once when there is no session
 * or when login is no longer shown. Otherwise it binds to the login state's show key, so a later
 * false value closes the screen. Every page is created through navigateTo, which passes each page
 * the same extras the activity received.
 */
package com.yy.yyplaysdk.loginregister.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.yy.yyplaysdk.BaseAccountFragment;
import com.yy.yyplaysdk.BaseContainerLayout;
import com.yy.yyplaysdk.ChannelHelper;
import com.yy.yyplaysdk.FragmentNavigator;
import com.yy.yyplaysdk.KvoEvent;
import com.yy.yyplaysdk.LandscapeContainerLayout;
import com.yy.yyplaysdk.LoginFragment;
import com.yy.yyplaysdk.LoginViewState;
import com.yy.yyplaysdk.PortraitContainerLayout;
import com.yy.yyplaysdk.UdbLoginFragment;
import com.yy.yyplaysdk.serversdk.fw.kvo.KvoAnnotation;

/**
 * The login screens: one BaseAccountFragment page at a time in the container's ypd_fl_container,
 * switched by navigateTo. The first page is UdbLoginFragment for a YY channel
 * (ChannelHelper.isYyPrefixed) and LoginFragment for any other. The screen closes when the game's
 * LoginViewState.show turns false.
 */
public class LoginActivity extends BaseActivity implements FragmentNavigator {
    private BaseContainerLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = isPortrait ? new PortraitContainerLayout(this) : new LandscapeContainerLayout(this);
        RelativeLayout root = new RelativeLayout(this);
        root.addView(container, container.createLayoutParams());
        setContentView(root);
        // Nothing to show without the game, or when its login ended before the screen came up.
        if (session == null || !session.getViewStates().login.show) {
            finish();
            return;
        }
        // onShowChanged is found by its name here and in onDestroy, so renaming the method means
        // changing both strings.
        KvoEvent.bind(session.getViewStates().login, LoginViewState.KEY_SHOW, this, "onShowChanged");
        // After a recreation the FragmentManager restores the page that was shown.
        if (savedInstanceState == null) {
            navigateTo(ChannelHelper.isYyPrefixed(session.getAppData().packageName)
                    ? UdbLoginFragment.class : LoginFragment.class);
        }
    }

    @Override
    public void navigateTo(Class<? extends BaseAccountFragment> clz) {
        Fragment page;
        try {
            // Pages need a public no-argument constructor; otherwise the failure is rethrown as an
            // IllegalStateException to the caller.
            page = clz.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + clz.getName(), e);
        }
        Bundle args = new Bundle();
        args.putString("intent_key_id", appId);
        args.putBoolean("_is_portrait", isPortrait);
        // Pages get the same appId and orientation extras, so they can find the same session.
        page.setArguments(args);
        // replace is used without a back stack entry, so only one page is shown and Back does not
        // return to a previous page. commitAllowingStateLoss avoids an exception after the state
        // is saved, but that switch may then be lost on restore.
        getFragmentManager().beginTransaction()
                .replace(container.getFragmentContainerId(), page)
                .commitAllowingStateLoss();
    }

    @KvoAnnotation(name = LoginViewState.KEY_SHOW, thread = 1)
    public void onShowChanged(KvoEvent.ChangeEvent event) {
        Boolean show = event.getNewValue(Boolean.class);
        // A null value is ignored and only an explicit false closes the screen; thread = 1
        // delivers this on the main thread.
        if (show != null && !show) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (session != null) {
            KvoEvent.unbind(session.getViewStates().login, LoginViewState.KEY_SHOW, this, "onShowChanged");
        }
        super.onDestroy();
    }
}
