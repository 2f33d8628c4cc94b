/*
 * Static launchers for the pages the login screens and the user centre open. Launchers that act on
 * an activity look up the game's GameAppObject and do nothing if the app or its activity is
 * missing. Web pages open through WebWindow on SdkContext.current. Bind phone stores the account
 * tab's view order before opening the user centre.
 */
package com.yy.yyplaysdk;

import android.app.Activity;

import com.yy.yyplaysdk.loginregister.browser.WebWindow;

/**
 * What the login pages and the user centre open.
 */
public class ActionLauncher {
    private static final String FORGOT_PASSWORD_URL = "https://account.example/p/pwd/fgt/m/index.do?appid=YOUR_APP_ID";
    private static final String CUSTOMER_SERVICE_URL = "http://help.game.example/s/service.html";

    /** Closes the game's login screen; the game is in front again. */
    public static void finishLogin(String appId) {
        GameAppObject app = GameAppObject.findByAppId(appId);
        Activity activity = app == null ? null : app.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** Opens the bind-phone page (user centre, account tab, page 2) for the user uid. */
    public static void launchBindPhone(String appId, long uid, String account) {
        // Order matters: the view order is set on ACCOUNT_TAB before the user centre opens on the
        // account tag.
        TabConfig.ACCOUNT_TAB.setValue(TabConfig.AccountTabInfo.KEY_VIEW_ORDER, TabConfig.AccountTabInfo.ORDER_BIND_PHONE);
        PageLauncher.openUserCenter(appId, uid, TabConfig.ACCOUNT_TAG);
    }

    /** Opens the password recovery web page. */
    public static void launchForgotPassword(String appId, long uid) {
        WebWindow.open(SdkContext.current, appId, FORGOT_PASSWORD_URL);
    }

    /** Shows the phone register page on the login screen. */
    public static void launchPhoneRegister(String appId, long uid) {
        GameAppObject app = GameAppObject.findByAppId(appId);
        Activity activity = app == null ? null : app.getActivity();
        // Only an activity that implements FragmentNavigator can switch pages; any other activity,
        // or none, is left as it is.
        if (activity instanceof FragmentNavigator) {
            ((FragmentNavigator) activity).navigateTo(PhoneRegisterFragment.class);
        }
    }

    /** Opens the customer service web page. */
    public static void openCustomerService(String appId, long uid) {
        // appId and uid are appended as plain text: appId 1001 and uid 42 give
        // service.html?appid=1001&uid=42.
        WebWindow.open(SdkContext.current, appId, CUSTOMER_SERVICE_URL + "?appid=" + appId + "&uid=" + uid);
    }
}
