package com.amap.api.col.s;

/**
 * A task for TaskPool: running it does the subclass's work in runTask(), then tells the listener
 * e, which takes it out of the pool.
 */
public abstract class ee implements Runnable {
    public a e;

    public interface a {
        void a(ee task);
    }

    public abstract void runTask();

    @Override
    public final void run() {
        try {
            runTask();
        } finally {
            if (e != null) {
                e.a(this);
            }
        }
    }
}
