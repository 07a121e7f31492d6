/*
 * Shares one cached thread pool: execute hands each task to an idle pool thread or starts a new
 * one, with no cap on the number of threads.
 */
package com.galremex.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class ThreadPoolManager {

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    /**
     * Holder idiom: the pool is created only when getInstance is first called.
     */
    private static final class ThreadPoolHolder {
        static final ThreadPoolManager M_UTILITY = new ThreadPoolManager();
    }

    public static ThreadPoolManager getInstance() {
        return ThreadPoolHolder.M_UTILITY;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
