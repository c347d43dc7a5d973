package com.renvenix.technician.diagnose.sdk.network.webserver.tool;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Named thread pools: one pool per name, created on first use.
 */
public class ThreadPoolManager {

    private static final Map<String, ThreadPoolManager> managers = new HashMap<>();

    private final ExecutorService pool;

    private ThreadPoolManager(final String name) {
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            private int count;

            @Override
            public synchronized Thread newThread(Runnable r) {
                return new Thread(r, name + "-" + (++count));
            }
        });
    }

    public static synchronized ThreadPoolManager getInstance(String name) {
        ThreadPoolManager manager = managers.get(name);
        if (manager == null) {
            manager = new ThreadPoolManager(name);
            managers.put(name, manager);
        }
        return manager;
    }

    /**
     * 在线程池中执行任务
     */
    public void startTaskThread(Runnable task) {
        pool.execute(task);
    }
}
