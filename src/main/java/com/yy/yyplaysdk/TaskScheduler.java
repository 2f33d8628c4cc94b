/*
 * Keeps one Android Handler per thread number, created on first use, and posts or cancels delayed
 * runnables on it. Each thread number other than 1 starts a HandlerThread that is never quit.
 */
package com.yy.yyplaysdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Delayed tasks on a numbered thread: 1 is the main thread, any other number a background
 * thread of its own.
 */
public class TaskScheduler {
    private static final int THREAD_MAIN = 1;

    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private final Map<Integer, Handler> handlers = new HashMap<Integer, Handler>();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * Runs task on thread after delayMs; a null delay instead cancels the task's pending runs on
     * that thread.
     */
    public void schedule(int thread, Runnable task, Long delayMs) {
        Handler handler = handler(thread);
        if (delayMs == null) {
            // Removal matches the Runnable instance, so cancelling needs the same object that was
            // scheduled.
            handler.removeCallbacks(task);
        } else {
            handler.postDelayed(task, delayMs);
        }
    }

    private synchronized Handler handler(int thread) {
        Handler handler = handlers.get(thread);
        if (handler == null) {
            Looper looper;
            if (thread == THREAD_MAIN) {
                looper = Looper.getMainLooper();
            } else {
                HandlerThread t = new HandlerThread("TaskScheduler-" + thread);
                t.start();
                // getLooper blocks until the new thread has prepared its looper, so the handler is
                // never built on a null looper.
                looper = t.getLooper();
            }
            handler = new Handler(looper);
            handlers.put(thread, handler);
        }
        return handler;
    }
}
