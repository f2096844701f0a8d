/*
 * Keeps one shared thread pool. The holder class creates the singleton on the first getInstance
 * call. init builds the pool only if none exists, and release shuts it down and clears it so a
 * later init builds a new one.
 */
package com.gallarel.base.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

    private ExecutorService executor;

    private static class SingletonHolder {

        private static ThreadPoolManager instance = new ThreadPoolManager();
    }

    public static ThreadPoolManager getInstance() {
        return SingletonHolder.instance;
    }

    private ThreadPoolManager() {

    }

    public void init() {
        if (null == executor) {
            // The pool has two core threads, at most four threads in total and a queue of three.
            // With four tasks running and three queued, an eighth task runs on the caller's
            // thread.
            executor = new ThreadPoolExecutor(2, 4, 60, TimeUnit.SECONDS,
                    new LinkedBlockingDeque<Runnable>(3),
                    Executors.defaultThreadFactory(),
                    new ThreadPoolExecutor.CallerRunsPolicy());
        }
    }

    public void release() {
        if (executor != null) {
            // shutdown lets running and queued tasks finish but rejects new submissions.
            executor.shutdown();
            executor = null;
        }
    }
}
