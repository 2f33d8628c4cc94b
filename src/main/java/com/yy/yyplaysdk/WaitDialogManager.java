/*
 * Keeps at most one wait dialog. Both show and dismissDialog do their work on the main thread
 * through ThreadUtils.runOnUiThread, so the dialog field is only touched there and needs no lock.
 */
package com.yy.yyplaysdk;

import android.app.Activity;
import android.content.Context;

/**
 * The one wait dialog (a LoadingDialog with a message) of the SDK; usable from any thread.
 */
public class WaitDialogManager {
    private static final WaitDialogManager INSTANCE = new WaitDialogManager();

    private LoadingDialog dialog;

    public static WaitDialogManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces any shown wait dialog by one with message over context. A context that cannot
     * hold a window (a finishing activity, or none) shows nothing.
     */
    public void show(final Context context, final String message) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The old dialog goes first, even when the new one cannot be shown.
                dismissNow();
                if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
                    return;
                }
                LoadingDialog loading = new LoadingDialog(context);
                loading.setMessage(message);
                try {
                    loading.show();
                    // Stored only after show succeeded, so dismissNow never dismisses a dialog
                    // that was never shown.
                    dialog = loading;
                } catch (RuntimeException e) {
                    // A context without a window token (e.g. the application) cannot show it.
                    Logger2.error(WaitDialogManager.this, "wait dialog not shown: " + e);
                }
            }
        });
    }

    public void dismissDialog() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissNow();
            }
        });
    }

    private void dismissNow() {
        // With no dialog shown there is nothing to do, so repeated dismiss calls have no effect.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
