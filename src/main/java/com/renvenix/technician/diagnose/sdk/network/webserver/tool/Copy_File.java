/*
 * Recursive file-system helpers for Android. They can walk a directory tree and collect .so paths
 * or plain file names into the shared static list. They can also copy a directory tree or a single
 * file, copy an asset to a file path, and delete the files under a directory. The copy methods
 * return 0 on success and -1 on failure instead of throwing. Nothing in this class clears the
 * list, so results from successive searches accumulate until a caller clears it.
 */
package com.renvenix.technician.diagnose.sdk.network.webserver.tool;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Copy_File {

	/**
	 * Shared accumulator: findAllSoFile adds full paths, findAllDownloadFile adds bare names, and
	 * repeated calls append duplicates.
	 */
	public static ArrayList<String> list = new ArrayList<String>();

	/**
	 * Gates the console messages; while false, the methods run silently.
	 */
	private static boolean DEBUG = false;

	/*
	 * 查找 lib文件夹下的so文件
	 */
	public static void findAllSoFile(String path) {
		File file = new File(path);
		// A missing start directory adds nothing and returns quietly.
		if (!file.exists()) {
			if (DEBUG)
				System.out.println("查找目录文件夹不存在");
			return;
		}
		File[] files = file.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {// 如果是文件夹
				findAllSoFile(path + File.separator + files[i].getName()
						+ File.separator);
			} else {
				String fileName = files[i].getPath();
				String finalName = files[i].getName();
				// The match is by substring, not suffix, so "libfoo.so.1" is collected, and so is
				// a name such as "mylib.sock".
				if (finalName.contains("lib") && finalName.contains(".so")) {
					list.add(fileName);
				}

			}
		}
	}

	/*
	 * 查找 下载文件夹下的文件
	 */
	public static void findAllDownloadFile(String path) {
		File file = new File(path);
		if (!file.exists()) {
			if (DEBUG)
				System.out.println("查找目录文件夹不存在");
			return;
		}
		File[] files = file.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {// 如果是文件夹
				findAllDownloadFile(path + File.separator + files[i].getName()
						+ File.separator);
			} else {
				String finalName = files[i].getName();
				// Only the name is stored, so same-named files in different subfolders become
				// identical entries.
				list.add(finalName);
			}
		}
	}

	/**
	 * 拷贝整个文件夹内容
	 * 
	 * @param oldPath
	 *            String 原文件路径 如：c:/fqf
	 * @param newPath
	 *            String 复制后路径 如：f:/fqf/ff
	 * @return int 0 成功, -1 原文件夹不存在
	 */
	public static int copy(String oldPath, String newPath) {
		File file = new File(oldPath);
		// -1 is returned only when the source is missing; failures further down are not reported.
		if (!file.exists())
			return -1;

		File[] files = file.listFiles();

		File newFile = new File(newPath);
		if (!newFile.exists()) {
			// mkdirs also creates missing parent directories of the target.
			newFile.mkdirs();
		}

		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) // 处理文件夹
			{
				copy(files[i].getPath() + File.separator, newPath
						+ File.separator + files[i].getName()
						+ File.separator);
			} else {
				// The per-file result is ignored, so copy still returns 0 if some files failed.
				CopySdcardFile(files[i].getPath(), newPath + File.separator
						+ files[i].getName());
			}

		}
		return 0;
	}

	/**
	 * 从SD正确路径拷贝单个文件
	 * 
	 * @param oldPath
	 * @param newPath
	 */
	public static int CopySdcardFile(String oldPath, String newPath) {
		// Stays -1 unless the whole read/write loop and both closes finish.
		int result = -1;
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new FileInputStream(oldPath);
			// Opening the target truncates an existing file; a missing parent directory makes this
			// throw, giving -1.
			os = new FileOutputStream(newPath);
			int byteCount = 0;
			byte[] buffer = new byte[512]; // 此处缓冲字节数组大小
			// read returns -1 at end of stream, so the loop ends there; each pass writes at most
			// 512 bytes.
			while ((byteCount = is.read(buffer)) > 0) {
				os.write(buffer, 0, byteCount);
			}
			// Closing here makes a close failure count as a failure before result is set; the
			// finally block covers the early-exit paths.
			is.close();
			os.close();
			result = 0;
		} catch (Exception e) {
			result = -1;
		} finally {
			closeQuietly(is);
			closeQuietly(os);
		}
		return result;
	}

	/**
	 * Swallows close errors so cleanup never replaces the result already computed.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (Exception e) {
		}
	}

	/**
	 * 拷贝assets中的文件到SDCard中
	 * 
	 * @param context
	 * @param AssetsPath
	 *            assets中的路径
	 * @param savePath
	 *            存储到SDCard上的路径 如："/mnt/sdcard/wifi/support.bmp"
	 */
	public static int CopyAssetsToSDcard(Context context, String AssetsPath,
			String savePath) {
		int result = -1;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = context.getAssets().open(AssetsPath);
			fos = new FileOutputStream(savePath);

			int len = 0;
			byte[] buffer = new byte[512]; // 此处缓冲字节数组大小
			while ((len = is.read(buffer)) > 0) {
				fos.write(buffer, 0, len);
			}
			is.close();
			fos.close();
			result = 0;
		} catch (Exception ex) {
			// Unlike CopySdcardFile, failures here are printed before returning -1.
			ex.printStackTrace();
			result = -1;
		} finally {
			closeQuietly(is);
			closeQuietly(fos);
		}
		return result;
	}

	/**
	 * 拷贝assets中的文件到SDCard中
	 * 
	 * @param context
	 * @param AssetsPath
	 *            assets中的路径
	 * @param savePath
	 *            存储到SDCard上的文件夹路径 如："/mnt/sdcard/wifi/"
	 * @param name
	 *            保存的文件名 如： "support.bmp"
	 */
	public static void mkDir(Context context, String AssetsPath,
			String savePath, String name) {
		File dir_file = new File(savePath);
		if (!dir_file.exists()) {
			dir_file.mkdirs();
		}
		// The two parts are joined with no separator, so savePath must end with one, e.g.
		// "/mnt/sdcard/wifi/" + "support.bmp".
		CopyAssetsToSDcard(context, AssetsPath, savePath + name);
	}

	/**
	 * 删除指定文件夹下的文件
	 * 
	 * @param path
	 */
	public static synchronized int delectFile(String path) {
		int result = -1;
		File file = new File(path);
		if (!file.exists()) {
			return result;
		}
		File[] files = file.listFiles();
		for (int i = 0; i < files.length; i++) {
			// Subdirectories are recursed into but not removed themselves, so the folder structure
			// remains.
			if (files[i].isDirectory()) {
				delectFile(files[i].getPath() + File.separator);
			} else {
				File fi = new File(files[i].getPath());
				if (fi.exists()) {
					// A failed delete is only logged and does not change the return value.
					if (fi.delete()) {
						if (DEBUG)
							System.out.println("删除" + files[i].getPath() + "成功");
					} else {
						if (DEBUG)
							System.out.println("删除" + files[i].getPath() + "失败");
					}

				} else {
					if (DEBUG)
						System.out.println(files[i].getPath() + "该文件夹不存在");
				}
			}
		}
		// Returns 0 whenever the start path existed.
		return result = 0;
	}
}
