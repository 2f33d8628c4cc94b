/*
 * Session timer driven by pause and resume. onPause cancels any pending task and schedules a new
 * one on a daemon Timer, and onResume cancels it, so onTimeOut fires only after an unbroken pause.
 * Both methods are synchronized, so the pending task is replaced in one step.
 */
package com.yy.yyplaysdk;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Calls onTimeOut, on a timer thread, when the app stays paused for sessionTimeOut seconds;
 * onResume before then cancels it.
 */
public abstract class ActivityTimer {

    /** Seconds in the background after which the session ends. */
    public static int sessionTimeOut = 30;

    private final Timer timer = new Timer("ReportActivityTimer", true);
    private TimerTask pending;

    public ActivityTimer(Context context) {
    }

    public synchronized void onPause() {
        cancel();
        pending = new TimerTask() {
            @Override
            public void run() {
                onTimeOut();
            }
        };
        // sessionTimeOut is read at each pause; with the default of 30, onTimeOut runs 30000 ms
        // after the last onPause.
        timer.schedule(pending, sessionTimeOut * 1000L);
    }

    public synchronized void onResume() {
        cancel();
    }

    private void cancel() {
        if (pending != null) {
            pending.cancel();
            pending = null;
        }
    }

    public abstract void onTimeOut();
}
