/*
 * Hands a diagnosis to an external SDK screen, collects the result file that screen reports by
 * broadcast, and uploads the file's text to the server. One process-wide instance is set up with
 * init2, which registers a permission-guarded receiver and fixes the local result path from the
 * report code; startDiagnose then launches the SDK activity. On the success broadcast the receiver
 * copies the reported file to that path and uploads it, and each outcome goes to the single
 * listener stored by startDiagnose. release unregisters the receiver.
 */
package com.velvimex.socialdetection.diagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.bean.CheckApiBean;
import com.renvenix.technician.diagnose.sdk.init.DiagnoseSdkManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class CheckDiagnoseManager {

    private Context        context;
    ECUBroadcastReceiver   receiver;
    private String         reportCode;
    private EcuCallBackLisener callBackListener;
    private String ecuDirPath;
    private String ecuFilePath;

    private CheckDiagnoseManager() {
        // Resolved once for the singleton's lifetime, so every report file lives in this one
        // directory.
        ecuDirPath = CypAppUtils.getContext().getExternalFilesDir("ecuFile/").getAbsolutePath();
    }

    private static volatile CheckDiagnoseManager instance;

    /**
     * Double-checked locking; the volatile field keeps another thread from seeing a partly built
     * instance.
     */
    public static CheckDiagnoseManager getInstance() {
        if (instance == null) {
            synchronized (CheckDiagnoseManager.class) {
                if (instance == null) {
                    instance = new CheckDiagnoseManager();
                }
            }
        }
        return instance;
    }

    public void release() {
        // The context is cleared but the receiver is kept, so calling release again does nothing
        // until init2 runs again.
        if (receiver != null && context != null) {
            context.unregisterReceiver(receiver);
            context = null;
        }
    }

    public void init2(Context context, String reportCode) {
        // Unregisters any receiver left by an earlier screen before the new context is stored.
        release();
        this.context = context;
        DiagnoseSdkManager.getInstance().init(context);
        this.reportCode = reportCode;
        // For example, report code "1" gives ecuDirPath + "/1.txt", the file that copyEcuFile
        // writes and readEcuData reads.
        ecuFilePath = ecuDirPath + "/" + reportCode + ".txt";
        receiver = new ECUBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("send.cyp.action.save.diagnosedata.success");
        intentFilter.addAction("send.cyp.action.save.diagnosedata.fail");
        // Only senders holding this package-scoped permission can deliver the two actions.
        context.registerReceiver(receiver, intentFilter, context.getPackageName() + ".permission.DIAGNOSE_DATA", null);
    }

    /**
     * init2 must have run first, since its context is used for the launch; each call replaces the
     * previous listener.
     */
    public void startDiagnose(String serialNum, String loginAccount, String loginPwd, EcuCallBackLisener callBackLisener) {
        this.callBackListener = callBackLisener;
        Intent intent = new Intent();
        intent.putExtra("serial_num", serialNum);    // 序列号
        intent.putExtra("login_account", loginAccount);    //登录账号
        intent.putExtra("login_pwd", loginPwd);    //登录密码
        // Allows the launch to succeed from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName(context, "com.renvenix.technician.diagnose.sdk.ui.activity.DiagnoseMainActivity");
        context.startActivity(intent);
    }

    /**
     * 读取ECU文件的内容
     */
    public String readEcuData() {
        if (ecuFilePath == null) {
            return null;
        }
        String content = ""; //文件内容数据
        File file = new File(ecuFilePath);
        // A path naming a directory returns the empty string; a missing file throws
        // FileNotFoundException, an IOException, so the result is null.
        if (!file.isDirectory()) {
            try (InputStream instream = new FileInputStream(file);
                 InputStreamReader inputreader = new InputStreamReader(instream);
                 BufferedReader reader = new BufferedReader(inputreader)) {
                String line = "";
                while ((line = reader.readLine()) != null) {
                    // Line breaks are dropped: a file holding "a" and "b" on two lines yields
                    // "ab".
                    content += line;
                }
                return content;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return content;
    }

    /**
     * 上传ECU文件
     */
    private void uploadEcuData() {
        String ecuData = readEcuData();
        // null means init2 has not run yet or the file is missing or unreadable; either way the
        // failure callback fires and no request is sent.
        if (ecuData == null) {
            if (callBackListener != null) {
                callBackListener.ecuUpLoadCheckDataFailed();
            }
            return;
        }
        JSONObject resquestBody = new JSONObject();
        try {
            resquestBody.put("reportCode", reportCode);
            resquestBody.put("ecuJsonData", ecuData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClinetImpl
                .getInstance(context)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .postJsonObject(context.getString(R.string.check_save_ecu_json_data_api), resquestBody, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody response) {
                        CheckApiBean mRespBean = null;
                        try {
                            // Decodes the body with the platform default charset.
                            String logString = new String(response.bytes());
                            LogComUtil.logInfoChunked("DrivingLicenseOcr->", logString);
                            Type t = new TypeToken<CheckApiBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            mRespBean = (CheckApiBean) NBSGsonInstrumentation.fromJson(gson, logString, t);
                            // Only code "200" counts as success; any other code, including a null
                            // one, reports failure.
                            if("200".equals(mRespBean.getCode())){
                                if(callBackListener != null) {
                                    callBackListener.ecuUpLoadCheckDataSuccess();
                                }
                            }else{
                                if(callBackListener != null) {
                                    callBackListener.ecuUpLoadCheckDataFailed();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An empty body parses to null, getCode then throws while mRespBean is
                            // still null, so failure is reported; an exception thrown by the
                            // listener after parsing is only logged.
                            if (callBackListener != null && mRespBean == null) {
                                callBackListener.ecuUpLoadCheckDataFailed();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            LogComUtil.logInfoChunked("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if(callBackListener != null) {
                            callBackListener.ecuUpLoadCheckDataFailed();
                        }
                    }
                });


    }

    /**
     * newPath is only created as a directory; the bytes always go to ecuFilePath.
     */
    private void copyEcuFile(String oldPath, String newPath) {
        try {
            File oldfile = new File(oldPath);
            // A missing, non-regular or unreadable source returns without any callback, and the
            // upload that follows reads whatever already sits at ecuFilePath.
            if (!oldfile.exists()) {
                return;
            }
            if (!oldfile.isFile()) {
                return;
            }
            if (!oldfile.canRead()) {
                return;
            }
            File fileNewPath = new File(newPath);
            if (!fileNewPath.exists()) {
                fileNewPath.mkdirs();
            }
            if (oldfile.exists()) {
                try (InputStream inStream = new FileInputStream(oldPath);
                     FileOutputStream fs = new FileOutputStream(ecuFilePath)) {
                    LogComUtil.logErrorChunked("filePath", ecuFilePath);
                    int byteread = 0;
                    byte[] buffer = new byte[1024];
                    // read returns -1 at end of stream, which ends the loop; each pass writes at
                    // most 1024 bytes.
                    while ((byteread = inStream.read(buffer)) > 0) {
                        fs.write(buffer, 0, byteread);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a null path extra (new File(null) throws
            // NullPointerException), shows a message and deletes the possibly partial target file.
            Toast.makeText(context, "复制ECU出错", Toast.LENGTH_LONG).show();
            System.out.println("复制ECU出错");
            deleteFile(ecuFilePath);
            e.printStackTrace();
        }
    }

    /**
     * 删除ecu文件
     */
    private boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Only an existing regular file is deleted; a directory or missing path returns false.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * ECU的广播
     */
    private class ECUBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter passes only the two registered actions, so every other action is ignored
            // here.
            if (intent.getAction().equals("send.cyp.action.save.diagnosedata.fail")) {
                if (callBackListener != null){
                    callBackListener.ecuCheckFailed();
                }
                Toast.makeText(context, "失败了", Toast.LENGTH_LONG).show();
            } else if (intent.getAction().equals("send.cyp.action.save.diagnosedata.success")) {
                String path = intent.getStringExtra("path");
                // The upload runs after the copy returns, whether or not the copy wrote anything.
                copyEcuFile(path, ecuDirPath);
                uploadEcuData();
            }

        }
    }

    /**
     * ecuCheckFailed comes from the failure broadcast; the other two methods report the result of
     * the upload.
     */
    public interface EcuCallBackLisener{
        void ecuUpLoadCheckDataSuccess();

        void ecuUpLoadCheckDataFailed();

        void ecuCheckFailed();
    }
}
