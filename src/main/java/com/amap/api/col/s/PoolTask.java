package com.amap.api.col.s;

/**
 * A task for TaskPool: running it does the subclass's work in runTask(), then tells the listener,
 * which takes it out of the pool.
 */
public abstract class PoolTask implements Runnable {
    public Listener listener;

    public interface Listener {
        void onFinished(PoolTask task);
    }

    public abstract void runTask();

    @Override
    public final void run() {
        try {
            runTask();
        } finally {
            if (listener != null) {
                listener.onFinished(this);
            }
        }
    }
}
