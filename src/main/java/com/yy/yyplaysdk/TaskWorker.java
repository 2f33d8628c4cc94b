/*
 * A loop meant to run on its own thread, taking ReportTasks from a shared priority queue until
 * stop is called.
 */
package com.yy.yyplaysdk;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * Runs the report tasks of TaskEngine's queue, lowest order first, until stopped. A failing task
 * is logged and the worker goes on with the next one.
 */
public class TaskWorker implements Runnable {
    private final PriorityBlockingQueue<ReportTask> queue;
    private volatile boolean stopped;
    private volatile Thread thread;

    public TaskWorker(PriorityBlockingQueue<ReportTask> queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        // Recorded so that stop can interrupt the thread blocked in take.
        thread = Thread.currentThread();
        while (!stopped) {
            ReportTask task;
            try {
                task = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            try {
                task.run();
            } catch (RuntimeException e) {
                ReportLog.error("task %s failed: %s", task.getEventName(), e);
            }
        }
    }

    /**
     * Ends the loop; a worker waiting for a task is interrupted.
     */
    public void stop() {
        // Set before the interrupt, so a worker that is busy finishes its current task, sees the
        // flag and leaves the loop.
        stopped = true;
        Thread t = thread;
        if (t != null) {
            t.interrupt();
        }
    }
}
