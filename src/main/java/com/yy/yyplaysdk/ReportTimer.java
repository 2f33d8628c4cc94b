/*
 * Runs tick on a daemon Timer thread every period. start and stop bound the run, onPause and
 * onResume suspend and restart it, and a session timeout blocks resuming; all changes are
 * synchronized.
 */
package com.yy.yyplaysdk;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A report timer that ticks every period while the app is in front, from start until stop or a
 * session timeout.
 */
abstract class ReportTimer {

    private final Timer timer;
    private TimerTask pending;
    private boolean running;
    private boolean sessionTimeOut;

    ReportTimer(String name) {
        timer = new Timer(name, true);
    }

    abstract long period();

    abstract void tick();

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
        // setSessionTimeOut(true) does not cancel a scheduled task; it only keeps the next
        // onResume from starting one.
        if (running && !sessionTimeOut) {
            schedule();
        }
    }

    public synchronized void setSessionTimeOut(boolean timedOut) {
        sessionTimeOut = timedOut;
    }

    private void schedule() {
        cancel();
        // A cancelled TimerTask cannot be scheduled again, so each schedule makes a new one.
        pending = new TimerTask() {
            @Override
            public void run() {
                tick();
            }
        };
        // The first tick comes one period after scheduling, and a resume restarts the count. With
        // period 30000 ms, pausing at 45 s and resuming at 100 s gives the next tick at 130 s.
        timer.schedule(pending, period(), period());
    }

    private void cancel() {
        if (pending != null) {
            pending.cancel();
            pending = null;
        }
    }
}
