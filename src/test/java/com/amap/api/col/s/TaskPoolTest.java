/*
 * Checks TaskPool through a one-thread executor whose SynchronousQueue holds nothing, so any task
 * offered while the thread is busy is refused. A task added twice while it runs must run once, and
 * must run again each time it is added after finishing. A refused task must leave exactly one
 * ErrorLog entry. Adding to a shut-down or null executor must neither run the task nor log.
 */
package com.amap.api.col.s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class TaskPoolTest {
    /**
     * Puts the executor under test straight into TaskPool's executor field.
     */
    static class Pool extends TaskPool {
        Pool(ThreadPoolExecutor executor) {
            this.executor = executor;
        }
    }

    static class Task extends PoolTask {
        final AtomicInteger runs = new AtomicInteger();
        final CountDownLatch release = new CountDownLatch(1);

        @Override
        public void runTask() {
            runs.incrementAndGet();
            try {
                // Holds the only worker thread until the test releases it. The five-second cap
                // stops an unreleased task from holding that thread forever.
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Polls about every millisecond for roughly five seconds at most, then returns quietly, so the
     * assertion that follows reports any timeout.
     */
    static void awaitCompleted(ThreadPoolExecutor executor, int count) throws InterruptedException {
        for (int i = 0; i < 5000 && executor.getCompletedTaskCount() < count; i++) {
            Thread.sleep(1);
        }
    }

    @Test
    public void runsATaskOnceWhileQueuedThenAgainAndNothingWithoutALiveExecutor() throws Exception {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new SynchronousQueue<>());
        Pool pool = new Pool(executor);
        Task task = new Task();
        pool.execute(task);
        pool.execute(task);
        task.release.countDown();
        awaitCompleted(executor, 1);
        assertEquals(1, task.runs.get());

        // Once run, it runs again, however soon it ended.
        for (int i = 2; i <= 300; i++) {
            pool.execute(task);
            awaitCompleted(executor, i);
            assertEquals(i, task.runs.get());
        }

        Task blocking = new Task();
        Task rejected = new Task();
        pool.execute(blocking);
        pool.execute(rejected);
        blocking.release.countDown();
        // 301 completions are 300 runs of task plus the one run of blocking.
        awaitCompleted(executor, 301);
        assertEquals(0, rejected.runs.get());
        // ErrorLog joins class and method with a dot, so the refusal is logged as TPool.addTask.
        // The final count of one shows that the duplicate add and the last two adds logged
        // nothing.
        assertTrue(ShadowLog.getLogsForTag("ErrorLog").get(0).msg.contains("TPool.addTask"));

        executor.shutdown();
        pool.execute(rejected);
        new Pool(null).execute(rejected);
        assertEquals(0, rejected.runs.get());
        assertEquals(1, ShadowLog.getLogsForTag("ErrorLog").size());
    }
}
