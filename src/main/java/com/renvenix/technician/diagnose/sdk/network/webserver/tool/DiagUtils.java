/*
 * Builds SOAP header elements for web-service calls and reports free external storage. createHead
 * hashes the caller's string together with the stored token using MD5. It puts that hash in a sign
 * child, with an optional cc child holding the user id, under one authenticate element.
 * createHeadNoSign builds the same header without the sign child.
 */
package com.renvenix.technician.diagnose.sdk.network.webserver.tool;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;
import com.renvenix.technician.diagnose.sdk.network.tools.MD5Util;

import java.io.File;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class DiagUtils {
	private static final String DIAG_SERIAL_SP = "diagnose_data";
	
	public static Element[] createHead(String str) {
		// authenticate
		str = MD5Util.MD5(str + ApplicationConfig.getToken());
		Element[] headerList = new Element[1];
		headerList[0] = new Element().createElement(
				"http://www.x431.com",
				"authenticate");
		String userId = ApplicationConfig.getUserId();
		// The cc child is left out when the user id is null or empty.
		if (!TextUtils.isEmpty(userId)) {
			Element elementSsid = new Element().createElement(
					"http://www.x431.com",
					"cc");
			elementSsid.addChild(Node.TEXT, userId);
			headerList[0].addChild(Node.ELEMENT, elementSsid);
		}

		Element elementSign = new Element().createElement(
				"http://www.x431.com",
				"sign");
		elementSign.addChild(Node.TEXT, str);
		headerList[0].addChild(Node.ELEMENT, elementSign);
		return headerList;
	}

	
	public static Element[] createHeadNoSign(String str) {
		// authenticate
		MD5Util.MD5(str + ApplicationConfig.getToken());
		Element[] headerList = new Element[1];
		headerList[0] = new Element().createElement(
				"http://www.x431.com",
				"authenticate");
		String userId = ApplicationConfig.getUserId();
		if (!TextUtils.isEmpty(userId)) {
			Element elementSsid = new Element().createElement(
					"http://www.x431.com",
					"cc");
			elementSsid.addChild(Node.TEXT, userId);
			headerList[0].addChild(Node.ELEMENT, elementSsid);
		}

		return headerList;
	}
	public static long getSDFreeSize() {
		// 取得SD卡文件路径
		File path = Environment.getExternalStorageDirectory();
		// freeBlocks * blockSize is computed in long bytes and then divided down to whole MB with
		// truncation: 1000 blocks of 4096 bytes is 4,096,000 bytes, giving 3.
		StatFs sf = new StatFs(path.getPath());
		// 获取单个数据块的大小(Byte)
		long blockSize = sf.getBlockSize();
		// 空闲的数据块的数量
		long freeBlocks = sf.getAvailableBlocks();
		// 返回SD卡空闲大小
		return (freeBlocks * blockSize) / 1024 / 1024; // 单位MB
	}

	
}
