package com.renvenix.technician.diagnose.sdk.network.webserver.download;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.technician.diagnose.sdk.network.dao.GreenDaoManager;
import com.renvenix.technician.diagnose.sdk.network.tools.L;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadTaskManagerThread {

	private final int SLEEP_TIME = 1000;// 1秒
	private final int POOL_SIZE = 2;// 2个线程同时下载
	private DownloadTaskManager downloadTaskManager;
	private static volatile boolean isStop;
	private ExecutorService pool;

	public DownloadTaskManagerThread(Context context) {
		downloadTaskManager = DownloadTaskManager.getInstance();
		pool = Executors.newFixedThreadPool(POOL_SIZE);
	}

	public void run() {
		GreenDaoManager daoManager = GreenDaoManager.getInstance();
		final String downloadAction = daoManager
				.queryConfigUrlByKey("diagsoft_breakpoint_action");
		if (!TextUtils.isEmpty(downloadAction)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					while (!isStop) {
						DownloadTask task = downloadTaskManager
								.getDownloadTask();
						if (task != null) {
							task.setDownloadAction(downloadAction);
							pool.execute(task);
						} else {
							try {
								Thread.sleep(SLEEP_TIME);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					if (isStop) {
						pool.shutdownNow();
					}
				}
			}).start();
		} else {
			L.e("liubo", "查询下载地址失败");
		}
	}

	public void setStop(boolean stop) {
		isStop = stop;
	}

	public void clearTask() {
		downloadTaskManager.clearDownloadTask();
	}

	public DownloadTaskManager getTaskManager() {
		if (downloadTaskManager == null) {
			DownloadTaskManager.getInstance();
		}
		return downloadTaskManager;
	}

}
