package com.renvenix.technician.diagnose.sdk.network.webserver.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;
import com.renvenix.technician.diagnose.sdk.network.tools.L;
import com.renvenix.technician.diagnose.sdk.network.tools.MD5Util;
import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;
import com.renvenix.technician.diagnose.sdk.network.webserver.tool.DiagUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask implements Runnable {

	private boolean isDownload = true;
	private String softId;
	private String softPackageID;
	private String versionDetailId;
	private String lanId;
	private String versionNo;
	private DiagSoftBaseInfoDTO dto;
	private int currentStatus = 0;
	private static volatile boolean isStop;
	private Handler handler;
	private Context context;
	private static final String TAG = "DownloadTask";
	private String downloadAction;
	// 存放下载软件的文件夹
	public static String sotrePath = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ "/renvenix"
			+ File.separator
			+ "golo_master_cn"
			+ File.separator + "zipFile" + File.separator;
	// 存放解压后至本地软件的文件夹
	public static String unzipPath = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ "/renvenix"
			+ File.separator
			+ "golo_master_cn" + File.separator;
	private String serialNo;

	public DownloadTask(Context context, Handler handler,
			DiagSoftBaseInfoDTO dto, String serialNo) {
		this.context = context;
		softId = dto.getSoftId();
		softPackageID = dto.getSoftPackageId();
		this.handler = handler;
		versionDetailId = dto.getVersionDetailId();
		versionNo = dto.getVersionNo();
		lanId = dto.getLanId();
		this.dto = dto;
		this.serialNo = serialNo;
	}

	public void setDownloadAction(String downloadAction) {
		this.downloadAction = downloadAction;
	}

	@Override
	public void run() {
		OutputStream outStream = null;
		InputStream is = null;
		try {
			// 请求参数
			StringBuilder sb = new StringBuilder();
			sb.append("serialNo=" + serialNo);
			sb.append("&versionDetailId=" + versionDetailId);
			String cc = ApplicationConfig.getUserId();
			String token = ApplicationConfig.getToken();
			String sign = MD5Util.getMD5Str(serialNo + versionDetailId + token);
			URL url = new URL(downloadAction);
			HttpURLConnection connection = (HttpURLConnection) NBSInstrumentation
					.openConnection(url.openConnection());
			connection.setConnectTimeout(20000);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
			connection.setRequestProperty("Charset", "UTF-8");
			connection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");// post方式提交数据
			connection.setRequestProperty("cc", cc);
			connection.setRequestProperty("sign", sign);
			// 设置参数
			connection.setDoInput(true);
			connection.setDoOutput(true);
			// 发送请求参数
			OutputStreamWriter wr = new OutputStreamWriter(
					connection.getOutputStream());
			wr.write(sb.toString());
			wr.flush();
			wr.close();

			// 同服务器取得连接
			is = connection.getInputStream();
			// 取得文件的大小
			int fileSize = connection.getContentLength();
			L.e("liubo", "下载任务中的软件长度是........." + fileSize);

			if (fileSize <= 0) {
				handler.obtainMessage(0, softId)
						.sendToTarget();
				return;
			}
			handler.obtainMessage(7, fileSize, 0,
					dto.getSoftName()).sendToTarget();
			// 给出一个数据流的缓冲导入器
			byte[] buffer = new byte[1024];

			int len = 0;
			int totalLength = 0;
			File file = new File(sotrePath);
			if (!file.exists()) {
				file.mkdirs();
			}
			// 创建文件输出流
			String lan = "CN";
			if (lanId.equals("1002")) {
				lan = "CN";
			} else if (lanId.equals("1001")) {
				lan = "EN";
			}
			String zipName = softPackageID + "_" + versionNo.replace(".", "_")
					+ "_" + lan + ".zip";
			L.e("liubo", "本文件存储目录：" + sotrePath + zipName);
			if (!isInsideFolder(file, new File(sotrePath + zipName))) {
				handler.obtainMessage(0, softId).sendToTarget();
				return;
			}
			outStream = new FileOutputStream(sotrePath + zipName);
			handler.obtainMessage(9).sendToTarget();
			while (((len = is.read(buffer)) != -1) && isDownload && !isStop) {
				outStream.write(buffer, 0, len);
				totalLength += len;
				// 检测到还有下载的消息，清理。只缓存一条
				if (handler.hasMessages(1)) {
					handler.removeMessages(1);
				}
				int freeSize = fileSize - totalLength;
				// 存储空间不足以保存剩余数据时停止下载
				if ((DiagUtils.getSDFreeSize() * 1024L * 1024L) < (freeSize + 1024)) {
					handler.obtainMessage(8, totalLength,
							fileSize, softId).sendToTarget();
					isDownload = false;
				} else {
					// 每下载5%,提醒一次
					if ((((float) totalLength / fileSize) * 100) >= currentStatus) {
						handler.obtainMessage(1,
								totalLength, fileSize, softId).sendToTarget();
						currentStatus += 5;
					}
					if (totalLength == fileSize) {
						handler.obtainMessage(2,
								totalLength, fileSize, softId).sendToTarget();
						String areaName = null;
						if (softPackageID.matches("RESET[A-Za-z]*")) {
							areaName = "RESET";
						} else if (dto.getSoftApplicableAreaId() != null) {

							if (dto.getSoftApplicableAreaId()
									.equalsIgnoreCase("1")) {
								areaName = "EUROPE";
							}
							if (dto.getSoftApplicableAreaId()
									.equalsIgnoreCase("2")) {
								areaName = "CHINA";
							}
							if (dto.getSoftApplicableAreaId()
									.equalsIgnoreCase("3")) {
								areaName = "USA";
							}
							if (dto.getSoftApplicableAreaId()
									.equalsIgnoreCase("4")) {
								areaName = "ASIA";
							}
						}
						String versionPath = unzipPath
								+ serialNo
								+ "/DIAGNOSTIC/VEHICLES/"
								+ softPackageID
								+ File.separator;
						String newVersionPath = null;
						if (areaName != null) {
							newVersionPath = unzipPath + serialNo
									+ "/DIAGNOSTIC/VEHICLES/" + areaName
									+ File.separator + softPackageID
									+ File.separator;
						}

						String zipPath = sotrePath + zipName;
						String unzipPath = DownloadTask.unzipPath + serialNo
								+ File.separator;
						new SaveDataRunnable(context, versionPath,
								newVersionPath, zipPath, unzipPath, dto,
								handler, fileSize, versionNo, serialNo).start();

					}
				}

			}
			if (isDownload && totalLength != fileSize) {
				outStream.close();
				new File(sotrePath + zipName).delete();
				handler.obtainMessage(0, softId).sendToTarget();
			}
		} catch (Exception e) {
			handler.obtainMessage(0, softId).sendToTarget();
			e.printStackTrace();
		} finally {
			try {
				if (outStream != null) {
					outStream.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static boolean isInsideFolder(File base, File target)
			throws IOException {
		String basePath = base.getCanonicalPath() + File.separator;
		return target.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * 获取文件ID
	 * 
	 * @return
	 */
	public String getFileId() {
		return softId;
	}

	/**
	 * 停止
	 * 
	 * @param flag
	 */
	public void setStop(boolean flag) {
		isStop = flag;
	}
}
