/*
 * Shows a short toast from any thread by posting the work to the UI thread with the application
 * context.
 */
package com.yy.yyplaysdk;

import android.widget.Toast;

public class ToastUtils {

    public static void showToast(final String message) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The application context is used, so the toast does not depend on any Activity
                // staying alive.
                Toast.makeText(AppContext.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
