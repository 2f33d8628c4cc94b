/*
 * Maps queue numbers to single-thread executors that are created on first use and kept for the
 * life of the process. execute and submit both just enqueue the task, so a task on queue 3 waits
 * for earlier queue-3 tasks but not for those of queue 4.
 */
package com.yy.yyplaysdk;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Numbered background queues: tasks given the same queue number run one at a time, in order, on
 * that queue's own (daemon) thread.
 */
public class TaskRunner {
    private static final TaskRunner INSTANCE = new TaskRunner();

    private final Map<Integer, ExecutorService> queues = new HashMap<Integer, ExecutorService>();

    public static TaskRunner getInstance() {
        return INSTANCE;
    }

    public void execute(int queue, Runnable task) {
        queue(queue).execute(task);
    }

    public void submit(int queue, Runnable task) {
        execute(queue, task);
    }

    /**
     * Synchronized because the HashMap is not thread-safe; two first calls for the same id still
     * get one executor.
     */
    private synchronized ExecutorService queue(final int id) {
        ExecutorService executor = queues.get(id);
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "TaskRunner-" + id);
                    t.setDaemon(true);
                    return t;
                }
            });
            queues.put(id, executor);
        }
        return executor;
    }
}
