/*
 * Runs PoolTask jobs on a ThreadPoolExecutor that a subclass supplies, and keeps a map from each
 * submitted task to its Future so that a task already in the map is not submitted a second time.
 * execute installs a listener on the task before submitting it. When the task reports finished
 * through that listener, its entry is removed, and the same task can then be executed again.
 */
package com.amap.api.col.s;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class TaskPool {
    /**
     * Holds only tasks that were submitted and have not yet reported finished; a rejected
     * submission never enters it.
     */
    private ConcurrentHashMap<PoolTask, Future<?>> futureMap = new ConcurrentHashMap<>();
    protected ThreadPoolExecutor executor;

    protected PoolTask.Listener listener = new PoolTask.Listener() {
        @Override
        public final void onFinished(PoolTask task) {
            removeFromQueue(task);
        }
    };

    private synchronized boolean isQueued(PoolTask task) {

        try {
            return futureMap.containsKey(task);

        } catch (Throwable e) {
            ErrorLog.log(e, "TPool", "contain");
            e.printStackTrace();
        }
        return false;
    }

    private synchronized void addToQueue(PoolTask task, Future<?> future) {
        try {
            futureMap.put(task, future);

        } catch (Throwable e) {
            ErrorLog.log(e, "TPool", "addQueue");
            e.printStackTrace();
        }
    }

    protected final synchronized void removeFromQueue(PoolTask task) {
        try {
            futureMap.remove(task);
        } catch (Throwable e) {
            ErrorLog.log(e, "TPool", "removeQueue");
            e.printStackTrace();
        }
    }

    /**
     * With a null or shut-down executor, execute silently does nothing, so subclasses must assign
     * the executor before the first call.
     */
    public final synchronized void execute(PoolTask task) {

        if (isQueued(task)) {
            return;
        }

        if (executor == null) {
            return;
        }
        if (executor.isShutdown()) {
            return;
        }
        task.listener = listener;
        Future<?> future;
        try {
            future = executor.submit(task);
        } catch (RejectedExecutionException e) {
            ErrorLog.log(e, "TPool", "addTask");
            return;
        }
        if (future == null) {
            return;
        }

        // The listener's removeFromQueue locks this same instance, so a task that finishes at once
        // still waits until this put completes and its entry cannot be left behind.
        addToQueue(task, future);
    }

}
