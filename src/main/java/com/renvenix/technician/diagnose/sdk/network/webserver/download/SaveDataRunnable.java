package com.renvenix.technician.diagnose.sdk.network.webserver.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;
import com.ifoer.expedition.ndk.MakeLicense;

import java.io.File;
import java.io.FileFilter;

public class SaveDataRunnable extends Thread {
	private String versionPath;
	private String newVersionPath;
	private String zipPath;
	private String unzipPath;
	private DiagSoftBaseInfoDTO dto;
	private String softId;
	private int fileSize;
	private Handler handler;
	private Context context;
	private String versionNo;
	private String serialNo;

	public SaveDataRunnable(Context context, String versionPath,
			String newVersionPath, String zipPath, String unzipPath,
			DiagSoftBaseInfoDTO dto, Handler handler, int fileSize,
			String versionNo, String serialNo) {
		this.versionPath = versionPath;
		this.newVersionPath = newVersionPath;
		this.zipPath = zipPath;
		this.unzipPath = unzipPath;
		this.dto = dto;
		this.context = context;
		softId = dto.getSoftId();
		this.fileSize = fileSize;
		this.handler = handler;
		this.versionNo = versionNo;
		this.serialNo = serialNo;
	}

	@Override
	public void run() {
		super.run();
		handler.obtainMessage(3, fileSize, fileSize, softId).sendToTarget();
		/** 删除冗余的旧版本文件夹 **/
		deleteRedundantFolder();
		/** 将更新好的文件解压到当前 **/
		String result = Unzip.unZip(zipPath, unzipPath, true);
		// 删除zip包
		File file = new File(zipPath);
		if (result.equals("success")) {
			if (newVersionPath != null) {
				if (!isSucceedMakeLicense(newVersionPath)) {
					isSucceedMakeLicense(versionPath);
				}
			} else {
				isSucceedMakeLicense(versionPath);
			}
		} else {
			handler.obtainMessage(5, fileSize, fileSize, softId).sendToTarget();
		}
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 生成License文件
	 * 
	 * @param path
	 * @return
	 */
	private boolean isSucceedMakeLicense(String path) {
		boolean state = false;
		MakeLicense makeLicense = new MakeLicense();
		String licensePath = path + versionNo + File.separator + "LICENSE.DAT";
		state = makeLicense.autoMakeLicense(zipPath, licensePath);
		if (state) {
			dto.setLocalPath(path.replace(Environment
					.getExternalStorageDirectory().getAbsolutePath(), ""));
			handler.obtainMessage(4, fileSize, fileSize,
					softId).sendToTarget();
		} else {
			handler.obtainMessage(5, fileSize,
					fileSize, softId).sendToTarget();
		}
		return state;
	}

	/**
	 * 删除冗余文件夹，只保留最新
	 * */
	private void deleteRedundantFolder() {
		if (versionPath != null
				&& !versionPath.equalsIgnoreCase("null")
				&& !versionPath.equals("")) {
			listFolderAndDelRedundant(versionPath.substring(0,
					versionPath.length()));
		}
		if (newVersionPath != null
				&& !newVersionPath.equalsIgnoreCase("null")
				&& !newVersionPath.equals("")) {
			listFolderAndDelRedundant(newVersionPath.substring(0,
					newVersionPath.length()));
		}
	}

	private void listFolderAndDelRedundant(String path) {
		File fi = new File(path);
		File[] files = null;
		if (fi.exists() && fi.isDirectory()) {
			files = fi.listFiles(mFileFilter);
		}
		if (files != null && files.length > 1) {
			File currentFile = files[0];
			for (int i = 1; i < files.length; i++) {
				if (currentFile.lastModified() < files[i].lastModified()) {
					deleteFileOrFolder(currentFile);
					currentFile.delete();
					currentFile = files[i];
				}
			}
		}
	}

	private FileFilter mFileFilter = new FileFilter() {
		@Override
		public boolean accept(File pathname) {
			if (pathname.isDirectory()) {
				return true;
			}
			return false;
		}
	};

	private void deleteFileOrFolder(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files == null || files.length <= 0) {
				file.delete();
			} else {
				for (int i = 0; i < files.length; i++) {
					deleteFileOrFolder(files[i]);
				}
				file.delete();
			}
		} else {
			file.delete();
		}
	}
}
