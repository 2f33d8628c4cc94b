package com.yy.yyplaysdk;

import android.os.HandlerThread;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 描述：任务执行引擎
 *
 */
public class TaskEngine {

    /**
     * There is a single worker, so tasks run one at a time in the order they were queued.
     */
    private ExecutorService executor;

    private FallbackHandler fallbackHandler;
    private PriorityBlockingQueue<ReportTask> taskQueue;

    private AtomicInteger orderCounter;

    private final int threadCount;
    private TaskWorker[] workers;

    private static TaskEngine instance;

    /**
     * Created lazily on first use. All SDK instances share this engine.
     */
    public static TaskEngine getInstance() {
        if (instance == null)
            instance = new TaskEngine();
        return instance;
    }

    public TaskEngine() {
        threadCount = 1;
        workers = new TaskWorker[threadCount];
        orderCounter = new AtomicInteger();
        try {
            taskQueue = new PriorityBlockingQueue<ReportTask>();
            executor = Executors.newFixedThreadPool(threadCount);
            for (int i = 0; i < threadCount; i++) {
                workers[i] = new TaskWorker(taskQueue);
                executor.execute(workers[i]);
            }
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交任务
     *
     * @param task
     */
    public boolean enqueue(ReportTask task) {
        boolean added = false;
        try {
            // An increasing counter gives each task its place in the queue ahead of the add.
            task.setOrder(orderCounter.incrementAndGet());
            added = taskQueue.add(task);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            ReportLog.error("report error:%s", e.getMessage());
            if (fallbackHandler == null) {
                HandlerThread thread = new HandlerThread("AlternateHandler");
                thread.start();
                fallbackHandler = new FallbackHandler(thread.getLooper());
            }
            fallbackHandler.addTask(task);
            fallbackHandler.sendEmptyMessageDelayed(0, 50);
        }
        return added;
    }

    /**
     * stop the engine and clear the task list
     */
    public void stop() {
        // Shuts down the executor, stops the workers, and calls release on each queued task as it
        // is removed.
        ReportLog.debug("engine is stoped.");
        try {
            if (executor != null && !executor.isShutdown()) {
                executor.shutdown();
                executor = null;
            }
            if (workers != null) {
                for (TaskWorker worker : workers)
                    worker.stop();
                workers = null;
            }
            if (taskQueue != null) {
                Iterator<ReportTask> iterator = taskQueue.iterator();
                while (iterator.hasNext()) {
                    iterator.next().release();
                    iterator.remove();
                }
            }
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }
}
