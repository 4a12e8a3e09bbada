package com.amap.api.col.s;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Keeps at most one Future per task in futureMap; a task already present is not submitted again
 * until the listener removes it.
 */
public abstract class TaskPool {
    private ConcurrentHashMap<ee, Future<?>> futureMap = new ConcurrentHashMap<>();
    protected ThreadPoolExecutor executor;

    protected ee.a listener = new ee.a() {
        @Override
        public final void a(ee task) {
            // This callback only removes the task from the map; it is attached to each task in
            // execute().
            removeFromQueue(task);
        }
    };

    private synchronized boolean isQueued(ee task) {

        try {
            return futureMap.containsKey(task);

        } catch (Throwable e) {
            cl.c(e, "TPool", "contain");
            e.printStackTrace();
        }
        return false;
    }

    private synchronized void addToQueue(ee task, Future<?> future) {
        try {
            futureMap.put(task, future);

        } catch (Throwable e) {
            cl.c(e, "TPool", "addQueue");
            e.printStackTrace();
        }
    }

    protected final synchronized void removeFromQueue(ee task) {
        try {
            futureMap.remove(task);
        } catch (Throwable e) {
            cl.c(e, "TPool", "removeQueue");
            e.printStackTrace();
        }
    }

    public final synchronized void execute(ee task) {

        // A duplicate execute() of a task still in the map is a no-op.
        if (isQueued(task)) {
            return;
        }

        if (executor == null) {
            return;
        }
        if (executor.isShutdown()) {
            return;
        }
        // The listener is set before submit so it is already in place when the task starts
        // running.
        task.e = listener;
        Future<?> future;
        try {
            future = executor.submit(task);
        } catch (RejectedExecutionException e) {
            cl.c(e, "TPool", "addTask");
            return;
        }
        // Only tasks the executor accepted are recorded.
        if (future == null) {
            return;
        }

        addToQueue(task, future);
    }

}
