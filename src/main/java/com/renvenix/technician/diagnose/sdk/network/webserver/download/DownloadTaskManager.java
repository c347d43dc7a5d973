package com.renvenix.technician.diagnose.sdk.network.webserver.download;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * 下载任务队列. A task whose soft id is already in taskIdSet is not queued again until the set
 * is cleared.
 */
public class DownloadTaskManager {

    private static DownloadTaskManager instance;

    private final LinkedList<DownloadTask> downloadTasks = new LinkedList<>();
    /**
     * Soft ids of the tasks queued since the last clear.
     */
    public Set<String> taskIdSet = Collections.synchronizedSet(new HashSet<String>());

    private DownloadTaskManager() {
    }

    public static synchronized DownloadTaskManager getInstance() {
        if (instance == null) {
            instance = new DownloadTaskManager();
        }
        return instance;
    }

    /**
     * 添加下载任务
     */
    public void addDownloadTask(DownloadTask downloadTask) {
        synchronized (downloadTasks) {
            if (taskIdSet.add(downloadTask.getFileId())) {
                downloadTasks.addLast(downloadTask);
            }
        }
    }

    /**
     * 取出下一个下载任务, or null when none waits
     */
    public DownloadTask getDownloadTask() {
        synchronized (downloadTasks) {
            return downloadTasks.pollFirst();
        }
    }

    /**
     * 清空任务
     */
    public void clearDownloadTask() {
        synchronized (downloadTasks) {
            downloadTasks.clear();
            taskIdSet.clear();
        }
    }
}
