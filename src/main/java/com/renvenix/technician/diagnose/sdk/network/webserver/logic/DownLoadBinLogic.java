package com.renvenix.technician.diagnose.sdk.network.webserver.logic;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;
import com.renvenix.technician.diagnose.sdk.network.config.InterfaceConfig;
import com.renvenix.technician.diagnose.sdk.network.logic.BaseLogic;
import com.renvenix.technician.diagnose.sdk.network.tools.FileUtils;
import com.renvenix.technician.diagnose.sdk.network.tools.L;
import com.renvenix.technician.diagnose.sdk.network.tools.MD5Util;
import com.renvenix.technician.diagnose.sdk.network.webserver.download.DownloadTask;
import com.renvenix.technician.diagnose.sdk.network.webserver.download.Unzip;
import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;
import com.renvenix.technician.diagnose.sdk.network.webserver.tool.DiagUtils;
import com.renvenix.technician.diagnose.sdk.network.webserver.tool.MyAndroidHttpTransport;
import com.renvenix.technician.diagnose.sdk.network.webserver.tool.TechnicianConfig;
import com.renvenix.technician.diagnose.sdk.network.webserver.tool.ThreadPoolManager;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.ksoap2clone.serialization.SoapObject;
import org.ksoap2clone.serialization.SoapSerializationEnvelope;

/**
 * downloadbin (接头固件) version check and update. Events, each {code, payload} but the first:
 * 1 {local version}, 2 {code, DiagSoftBaseInfoDTO or message}, 3 {code, message}.
 * The firmware of a serial number is unpacked below <unzipPath><serialNo>/DOWNLOADBIN/<versionNo>/.
 */
public class DownLoadBinLogic extends BaseLogic {

    public static final int READ_LOCAL_VERSION = 1;
    public static final int GET_NET_VERSION = 2;
    public static final int DOWNLOAD_BIN = 3;

    private static final String BIN_PACKAGE_ID = "DOWNLOADBIN";

    public DownLoadBinLogic(Context mContext) {
        super(mContext);
    }

    private static String getBinPath(String serialNo) {
        return DownloadTask.unzipPath + serialNo + File.separator + BIN_PACKAGE_ID + File.separator;
    }

    /**
     * 读取本地downloadbin版本: the highest version folder, without its "V"; "0" when none.
     */
    public void readLoaclBinVersion(String serialNo) {
        String version = "0";
        double highest = 0;
        File[] folders = new File(getBinPath(serialNo)).listFiles();
        if (folders != null) {
            for (File folder : folders) {
                if (!folder.isDirectory()) {
                    continue;
                }
                String name = folder.getName().replace("V", "");
                try {
                    double value = Double.parseDouble(name);
                    if (value > highest) {
                        highest = value;
                        version = name;
                    }
                } catch (NumberFormatException e) {
                    L.e("downloadbin", "not a version folder: " + folder.getName());
                }
            }
        }
        fireEvent(READ_LOCAL_VERSION, new Object[]{version});
    }

    /**
     * 获取downloadbin网络版本 (SOAP queryLatestDownloadBin)
     */
    public void getDownloadBinNetVersion(final String serialNo) {
        final String url = queryConfigUrl(InterfaceConfig.GET_DOWNLOAD_BIN);
        if (TextUtils.isEmpty(url)) {
            fireEvent(GET_NET_VERSION, new Object[]{String.valueOf(-9997), "请求地址错误"});
            return;
        }
        ThreadPoolManager.getInstance(DownLoadBinLogic.class.getName()).startTaskThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> params = new LinkedHashMap<String, String>();
                    params.put("lanId", TechnicianConfig.chinese_Lan);
                    params.put("defaultLanId", TechnicianConfig.chinese_Lan);
                    params.put("clientType", TechnicianConfig.clientType);
                    params.put("serialNo", serialNo);
                    params.put("cc", ApplicationConfig.getUserId());
                    SoapObject request = new SoapObject("http://www.vendor.example", "queryLatestDownloadBin");
                    // The sign covers the values in the order above.
                    StringBuilder data = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        request.addProperty(entry.getKey(), entry.getValue());
                        data.append(entry.getValue());
                    }
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                    envelope.headerOut = DiagUtils.createHead(data.toString());
                    envelope.bodyOut = request;
                    envelope.setOutputSoapObject(request);
                    MyAndroidHttpTransport ht = new MyAndroidHttpTransport(url, 30000);
                    ht.call("", envelope);
                    SoapObject so = (SoapObject) envelope.getResponse();
                    if (so == null || !so.hasProperty("code")) {
                        fireEvent(GET_NET_VERSION, new Object[]{String.valueOf(-9997), "请求数据异常"});
                        return;
                    }
                    int code = Integer.valueOf(so.getPropertyAsString("code"));
                    if (code != 0 || !so.hasProperty("downloadBinInfo")) {
                        fireEvent(GET_NET_VERSION, new Object[]{String.valueOf(code == 0 ? -9996 : code), "暂无固件信息"});
                        return;
                    }
                    SoapObject info = (SoapObject) so.getProperty("downloadBinInfo");
                    DiagSoftBaseInfoDTO dto = new DiagSoftBaseInfoDTO();
                    dto.setSoftId(info.getPropertyAsString("softId"));
                    dto.setSoftName(info.getPropertyAsString("softName"));
                    dto.setSoftPackageId(info.getPropertyAsString("softPackageID"));
                    dto.setVersionNo(info.getPropertyAsString("versionNo"));
                    dto.setVersionDetailId(info.getPropertyAsString("versionDetailId"));
                    dto.setFileSize(info.getPropertyAsString("fileSize"));
                    dto.setLanId(info.getPropertyAsString("lanId"));
                    dto.setSerialNo(serialNo);
                    fireEvent(GET_NET_VERSION, new Object[]{String.valueOf(0), dto});
                } catch (Exception e) {
                    e.printStackTrace();
                    fireEvent(GET_NET_VERSION, new Object[]{String.valueOf(-9997), "请求数据异常"});
                }
            }
        });
    }

    /**
     * 下载并解压downloadbin固件 through the breakpoint download action, as car software is.
     */
    public void downloadBinFile(final DiagSoftBaseInfoDTO dto) {
        final String url = queryConfigUrl("diagsoft_breakpoint_action");
        if (TextUtils.isEmpty(url)) {
            fireEvent(DOWNLOAD_BIN, new Object[]{String.valueOf(-9997), "请求地址错误"});
            return;
        }
        ThreadPoolManager.getInstance(DownLoadBinLogic.class.getName()).startTaskThread(new Runnable() {
            @Override
            public void run() {
                String serialNo = dto.getSerialNo();
                String versionDetailId = dto.getVersionDetailId();
                File zip = new File(DownloadTask.sotrePath + BIN_PACKAGE_ID + "_" + dto.getVersionNo().replace(".", "_") + ".zip");
                try {
                    FormBody body = new FormBody.Builder()
                            .add("serialNo", serialNo)
                            .add("versionDetailId", versionDetailId)
                            .build();
                    Request request = new Request.Builder().tag(mContext).url(url)
                            .header("cc", ApplicationConfig.getUserId())
                            .header("sign", MD5Util.getMD5Str(serialNo + versionDetailId + ApplicationConfig.getToken()))
                            .post(body)
                            .build();
                    Response response = mOkHttpClient.newCall(request).execute();
                    if (!response.isSuccessful() || response.body() == null) {
                        response.close();
                        fireEvent(DOWNLOAD_BIN, new Object[]{String.valueOf(-9997), "固件下载失败"});
                        return;
                    }
                    FileUtils.getFile4In(zip.getAbsolutePath(), response.body().byteStream());
                    String result = Unzip.unZip(zip.getAbsolutePath(), getBinPath(serialNo) + dto.getVersionNo() + File.separator, true);
                    if (Unzip.SUCCESS.equals(result)) {
                        fireEvent(DOWNLOAD_BIN, new Object[]{String.valueOf(0), "固件更新成功"});
                    } else {
                        fireEvent(DOWNLOAD_BIN, new Object[]{String.valueOf(-9997), "固件解压失败"});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fireEvent(DOWNLOAD_BIN, new Object[]{String.valueOf(-9997), "固件下载失败"});
                } finally {
                    if (zip.exists()) {
                        zip.delete();
                    }
                }
            }
        });
    }
}
