/*
 * Every overload ends in showMessage(String). A resource id is first resolved through
 * SdkContext.context, then the work switches to the UI thread before any dialog is built.
 */
package com.yy.yyplaysdk;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A message the user confirms: a dialog with one button over the current activity (a toast when
 * there is none), shown from any thread.
 */
public class DialogUtil {
    public static void show(String message) {
        showMessage(message);
    }

    public static void show(int resId) {
        showMessage(resId);
    }

    public static void showMessage(int resId) {
        showMessage(SdkContext.context.getString(resId));
    }

    public static void showMessage(final String message) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // SdkContext.current is read inside the runnable, not before posting, so the
                // dialog goes to the activity that is current when the UI thread runs it.
                Activity activity = SdkContext.current;
                if (activity == null || activity.isFinishing()) {
                    ToastUtils.showToast(message);
                    return;
                }
                // The null button listener still closes the dialog, since alert dialog buttons
                // dismiss it by default.
                new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setPositiveButton(ResourceUtil.getStringId("ypd_sure"), null)
                        .show();
            }
        });
    }
}
