/*
 * Holds one process-wide ThreadPoolExecutor, built from the static fields when the class loads,
 * and hands Runnables to it through execute. The video thumbnail loader and the statistics file
 * writer use it to keep file and media work off the calling thread.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * describe 线程池管理类
 *
 */
public class ThreadPoolUtils {
    //核心线程数
    private static int corePoolSize = 5;
    //最大线程数
    private static int maximumPoolSize = 100;
    //活跃时间
    private static int keepAliveTime = 10*1000;
    //队列
    private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(10);
    //线程工厂
    private static ThreadFactory threadFactory = new ThreadFactory() {
        // Counts threads as they are created, so they are named "api thread:0", "api thread:1" and
        // so on in creation order.
        private final AtomicInteger threadCounter = new AtomicInteger();
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable,"api thread:"+threadCounter.getAndIncrement());
        }
    };

    //线程池
    private static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(corePoolSize,maximumPoolSize,keepAliveTime, TimeUnit.SECONDS
                                                                          ,workQueue,threadFactory);
    /**
     * describe 将任务添加到线程池中
     *
     */
    public static void execute(Runnable runnable){
        if(!threadPool.isShutdown() && !threadPool.isTerminated() ){
            LogComUtil.logInfoChunked("dd","threadPool.isShutdown() && !threadPool.isTerminated()");
            // With 5 core threads and a queue of 10, a task that arrives while 5 threads are busy
            // waits in the queue. Once 10 tasks are waiting, new threads are added up to 100.
            // Beyond that, ThreadPoolExecutor's default policy throws RejectedExecutionException.
            // When the pool is shut down or terminated, the task is dropped without notice.
            threadPool.execute(runnable);
        }
    }



}
