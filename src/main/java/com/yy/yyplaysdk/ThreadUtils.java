/*
 * Main-thread helper: a call from a background thread returns before the task runs, and a call
 * from the main thread returns after it.
 */
package com.yy.yyplaysdk;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    /**
     * Runs task at once when called on the main thread, else posts it to the main looper.
     */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
