/*
 * Delays a task so that a burst of run() calls yields one execution, delay milliseconds after the
 * last call. All instances share one daemon scheduler thread, so tasks from different instances
 * run one at a time and never keep the process alive.
 */
package com.ixrivo.courtyard.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 防抖：run() 被连续调用时，只在最后一次调用 delay 毫秒后执行一次任务。
 * The task runs on a background thread, not the main thread.
 */
public class DebounceTask {
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "DebounceTask");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Runnable task;
    private final long delay;
    private ScheduledFuture<?> pending;

    private DebounceTask(Runnable task, long delay) {
        this.task = task;
        this.delay = delay;
    }

    public static DebounceTask build(Runnable task, long delay) {
        return new DebounceTask(task, delay);
    }

    /**
     * synchronized so two concurrent callers cannot both replace pending and leave an extra task
     * scheduled.
     */
    public synchronized void run() {
        // 取消上一次还没执行的任务，重新计时
        if (pending != null) {
            // cancel(false) only drops a task that is still waiting; one already running is left
            // to finish.
            pending.cancel(false);
        }
        pending = SCHEDULER.schedule(task, delay, TimeUnit.MILLISECONDS);
    }
}
