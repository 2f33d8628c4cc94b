/*
 * Producers add tasks from any thread under the handler's monitor, and handleMessage drains them
 * on the looper's thread.
 */
package com.yy.yyplaysdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs report tasks on its looper when TaskEngine's queue cannot take them: addTask collects a
 * task, and any message runs all tasks collected so far, in the order added.
 */
public class FallbackHandler extends Handler {
    private final List<ReportTask> tasks = new ArrayList<ReportTask>();

    public FallbackHandler(Looper looper) {
        super(looper);
    }

    public synchronized void addTask(ReportTask task) {
        tasks.add(task);
    }

    @Override
    public void handleMessage(Message msg) {
        List<ReportTask> pending;
        synchronized (this) {
            // The list is copied and cleared under the lock and run outside it, so addTask never
            // waits on a running task. Tasks added meanwhile wait for the next message, and a
            // message that finds nothing queued runs nothing.
            pending = new ArrayList<ReportTask>(tasks);
            tasks.clear();
        }
        for (ReportTask task : pending) {
            task.run();
        }
    }
}
