package com.yy.yyplaysdk;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

/**
 * For the scheduled strategy: uploads the saved events every reportInterval seconds while the
 * app is in front, from start until stop or a session timeout.
 */
public class SessionTimer {

    public static int reportInterval = 60;

    private final Timer timer = new Timer("ReportSessionTimer", true);
    private TimerTask pending;
    private boolean running;
    private boolean sessionTimeOut;

    public SessionTimer(Context context) {
    }

    public synchronized void start() {
        running = true;
        sessionTimeOut = false;
        schedule();
    }

    public synchronized void stop() {
        running = false;
        cancel();
    }

    public synchronized void onPause() {
        cancel();
    }

    public synchronized void onResume() {
        if (running && !sessionTimeOut) {
            schedule();
        }
    }

    public synchronized void setSessionTimeOut(boolean timedOut) {
        sessionTimeOut = timedOut;
    }

    private void schedule() {
        cancel();
        long period = reportInterval * 1000L;
        pending = new TimerTask() {
            @Override
            public void run() {
                ReportManager.flush();
            }
        };
        timer.schedule(pending, period, period);
    }

    private void cancel() {
        if (pending != null) {
            pending.cancel();
            pending = null;
        }
    }
}
