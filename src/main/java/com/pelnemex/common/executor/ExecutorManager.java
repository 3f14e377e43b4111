/*
 * Hands out shared thread pools: a default pool and a network pool, each built on first request,
 * and single-thread pools cached by name. A TaskExecutor only stores its sizes until its first
 * execute call. That call builds the underlying ThreadPoolExecutor, and later calls rebuild it if
 * it has been shut down. Tasks wait on an unbounded queue, so once the core threads are busy,
 * further tasks are queued rather than rejected.
 */
package com.pelnemex.common.executor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @desc 线程池的创建
 **/

public class ExecutorManager {

    /**
     * The holder class is initialized, and the pool built, only on the first getDefaultPool call.
     * Class initialization runs once, so every caller shares one instance.
     */
    private static class DefaultPoolHolder {
        public static final TaskExecutor pool = new TaskExecutor(
                5, 5, 5);
    }

    private static class NetworkPoolHolder {
        public static final TaskExecutor pool = new TaskExecutor(
                2, 5, 5);
    }

    /**
     * Named pools stay cached for the life of the process and are never removed. Every access goes
     * through lock because HashMap is not thread-safe.
     */
    private static Map<String, TaskExecutor> pools = new HashMap<>();
    private static Object lock = new Object();

    public static class TaskExecutor {
        private ThreadPoolExecutor executor;
        private int corePoolSize;
        private int maxPoolSize;
        private long keepAliveMillis;

        public synchronized void execute(Runnable runnable) {
            // A null task is dropped quietly here, since passing null to
            // ThreadPoolExecutor.execute would throw.
            if (runnable == null) {
                return;
            }
            // This method is synchronized so that two concurrent first calls cannot each build an
            // executor. With an unbounded queue the pool only grows past corePoolSize when the
            // queue is full, so in practice it runs corePoolSize threads. keepAliveMillis only
            // applies to threads above the core count.
            if (executor == null || executor.isShutdown()) {
                executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
                        keepAliveMillis, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(),
                        Executors.defaultThreadFactory(),
                        new ThreadPoolExecutor.AbortPolicy());
            }
            executor.execute(runnable);
        }

        private TaskExecutor(int corePoolSize, int maxPoolSize, long keepAliveMillis) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveMillis = keepAliveMillis;
        }
    }

    /**
     * 通过静态内部类获取默认的线程池
     *
     * @return TaskExecutor
     */
    public static TaskExecutor getDefaultPool() {
        return DefaultPoolHolder.pool;
    }

    /**
     * 通过静态内部类获取网络请求的线程池
     *
     * @return TaskExecutor
     */
    public static TaskExecutor getNetworkPool() {
        return NetworkPoolHolder.pool;
    }

    /**
     * 如果没有则创建新的线程池，如果存在，返回缓存的线程池
     *
     * @param name 线程池名称
     * @return TaskExecutor
     */
    public static TaskExecutor getNamedPool(String name) {
        synchronized (lock) {
            TaskExecutor pool = pools.get(name);
            if (pool == null) {
                // A new name gets one worker thread, so its tasks run one at a time in submission
                // order. A null name is a valid HashMap key and maps to a single shared pool.
                pool = new TaskExecutor(1, 1, 5);
                pools.put(name, pool);
            }
            return pool;
        }
    }
}
