package com.yy.yyplaysdk;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Records a "heartbeat" event every heartbeatInterval seconds while the app is in front, from
 * start until stop or a session timeout.
 */
public class HeartbeatTimer {

    public static int heartbeatInterval = 60;

    private final Context context;
    private final ReportSdkBase reportSdk;
    private final Timer timer = new Timer("ReportHeartbeatTimer", true);
    private TimerTask pending;
    private boolean running;
    private boolean sessionTimeOut;

    public HeartbeatTimer(Context context, ReportSdkBase reportSdk) {
        this.context = context;
        this.reportSdk = reportSdk;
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
        long period = heartbeatInterval * 1000L;
        pending = new TimerTask() {
            @Override
            public void run() {
                reportSdk.onEvent(context, "heartbeat", "");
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
