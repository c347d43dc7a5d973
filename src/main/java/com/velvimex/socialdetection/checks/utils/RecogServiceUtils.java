/*
 * Runs image recognition on one file path through a bound RecogService and hands the recognized
 * values back on the main thread. recogByPath sets static flags on the service and binds it with a
 * connection from prepareConnection, which stores the path, callback and a main-looper Handler in
 * the shared singleton. When the service connects, the binder is saved, a parameter message naming
 * the file is filled in, and a RecogThread calls getRecogResult off the main thread. handleResult
 * then either posts the result array to the Handler, which calls the callback, or shows a toast
 * for the first failing stage, and finally unbinds the service.
 */
package com.velvimex.socialdetection.checks.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.velvimex.core.base.wintone.utils.Devcode;
import com.velvimex.core.base.wintone.utils.SharedPreferencesHelper;
import com.velvimex.socialdetection.R;

import kernal.idcard.android.RecogParameterMessage;
import kernal.idcard.android.RecogService;
import kernal.idcard.android.ResultMessage;

public class RecogServiceUtils {

    private static RecogServiceUtils instance = null;

    public RecogService.recogBinder binder; // 引用
    private RecogCallBack callBack;
    public ServiceConnection serviceConnection = null; // 链接
    public Handler handler;
    private Context context;

    private String fileName = null;
    /**
     * Text form of recognized fields as "name:value," pairs, appended to by handleResult.
     */
    private String resultBuffer = "";

    public interface RecogCallBack{
        void setResultBack(String[] result);
    }

    /**
     * 单例
     *
     * @return 单例对象
     */
    public static RecogServiceUtils getInstance() {
        // Created on first call; every caller then shares one instance, so the last prepared path
        // and callback are the ones used.
        if (instance == null) {
            instance = new RecogServiceUtils();
        }
        return instance;
    }

    /**
     * 保存参数并创建服务连接，结果通过主线程回调
     */
    public ServiceConnection prepareConnection(final Context context, String imgPath, RecogCallBack callBack) {
        this.fileName = imgPath;
        this.callBack = callBack;
        this.context = context;
        // Bound to the main looper so the callback runs on the UI thread even though the result is
        // produced on RecogThread.
        this.handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only messages carrying a result array reach the callback; the array is passed
                // unchanged, indexed like the field names.
                if (msg.obj!=null) {
                    RecogServiceUtils.this.callBack.setResultBack((String[]) msg.obj);
                }

            }
        };
        return createServiceConnection();
    }

    /***
     * 识别线程，将参数传入线程执行识别
     */
    class RecogThread extends Thread {

        private RecogParameterMessage param;
        private ResultMessage result;

        public RecogThread(RecogParameterMessage param) {
            this.param = param;
        }

        @Override
        public void run() {
            try {
                // Gives this worker thread a looper, which Toast.show in handleResult needs on the
                // calling thread.
                Looper.prepare();
                result = binder.getRecogResult(param);
                handleResult();
                // A toast from handleResult is shown and hidden through this looper, so it quits
                // only after a short toast (2 s) is over.
                final Looper looper = Looper.myLooper();
                new Handler(looper).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        looper.quitSafely();
                    }
                }, 5000);
                // Blocks here until the delayed quitSafely above runs after 5000 ms.
                Looper.loop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 处理返回结果
         */
        private void handleResult() {
            String errorMsg = null;
            try {
                // Success needs all three earlier stages to return 0 and the recognition call to
                // return a positive value.
                if (result.ReturnAuthority == 0 && result.ReturnInitIDCard == 0 && result.ReturnLoadImageToMemory == 0 && result.ReturnRecogIDCard > 0) {
                    String[] name;
                    String[] strResult;
                    name = result.GetFieldName;
                    strResult = result.GetRecogResult;
                    Message msg = new Message();
                    msg.obj = strResult;

                    // Starts at 1, so element 0 is never added, and null values are skipped; names
                    // {a,b,c} with results {x,null,z} append only "c:z,".
                    for (int i = 1; i < name.length; i++) {
                        if (strResult[i] != null) {
                            if (resultBuffer.equals("")) {
                                resultBuffer = name[i] + ":" + strResult[i] + ",";
                            } else {
                                resultBuffer += name[i] + ":" + strResult[i] + ",";
                            }
                        }
                    }
                    handler.sendMessage(msg);

                } else if (result.ReturnAuthority == -100000) {
                    errorMsg = context.getString(R.string.exception) + result.ReturnAuthority;
                } else if (result.ReturnAuthority != 0) {
                    errorMsg = context.getString(R.string.exception1) + result.ReturnAuthority;
                } else if (result.ReturnInitIDCard != 0) {
                    errorMsg = context.getString(R.string.exception2) + result.ReturnInitIDCard;
                } else if (result.ReturnLoadImageToMemory != 0) {
                    if (result.ReturnLoadImageToMemory == 3) {
                        errorMsg = context.getString(R.string.exception3) + result.ReturnLoadImageToMemory;
                    } else if (result.ReturnLoadImageToMemory == 1) {
                        errorMsg = context.getString(R.string.exception4) + result.ReturnLoadImageToMemory;
                    } else {
                        errorMsg = context.getString(R.string.exception5) + result.ReturnLoadImageToMemory;
                    }
                } else if (result.ReturnRecogIDCard <= 0) {
                    // For -6 the message is shown without the code, unlike the other cases.
                    if (result.ReturnRecogIDCard == -6) {
                        errorMsg = context.getString(R.string.exception9);
                    } else {
                        errorMsg = context.getString(R.string.exception6) + result.ReturnRecogIDCard;
                    }
                }
                // A failed stage is reported to the user with its code.
                if (errorMsg != null) {
                    Toast.makeText(context.getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context.getApplicationContext(), context.getString(R.string.recognized_failed), Toast.LENGTH_SHORT).show();
            } finally {
                // Runs after success, failure or an exception; binder is null only after
                // onServiceDisconnected, and then no unbind is attempted.
                if (binder != null) {
                    context.unbindService(serviceConnection);
                }
            }

        }
    }

    /**
     * 创建监听服务器接口
     *
     * @return 服务连接
     */
    private ServiceConnection createServiceConnection() {
        // Stored in the field so handleResult unbinds with the same connection object that was
        // bound.
        return serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Saved before the thread starts because RecogThread reads binder to run
                // recognition.
                binder = (RecogService.recogBinder) service;
                // 填参数
                RecogParameterMessage parameter = new RecogParameterMessage();
                // load image type
                parameter.nTypeLoadImageToMemory = 0;
                parameter.nMainID = 6;
                parameter.nSubID = null;
                parameter.GetSubID = true;

                parameter.GetVersionInfo = true;
                parameter.logo = "";
                parameter.userdata = "";
                parameter.sn = "";
                parameter.authfile = "";
                parameter.isCut = true;
                parameter.triggertype = 0;
                parameter.devcode = Devcode.devcode;
                parameter.nProcessType = 7;
                parameter.nSetType = 1;
                // The path saved by prepareConnection for this request.
                parameter.lpFileName = fileName;
                parameter.isSaveCut = true;

                // exe recog
                RecogThread thread = new RecogThread(parameter);
                thread.start();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                binder = null;
            }
        };
    }

    /**
     * 通过图片识别
     */
    public void recogByPath(Context context, String imgPath, RecogCallBack callBack) {
        // Uses the last saved module id, or 6 when none is stored, through a static field read by
        // the service.
        RecogService.nMainID = SharedPreferencesHelper.getInt(
                context.getApplicationContext(), "nMainId",
                6);// 取上次功能模块
        // 设置图片识别
        RecogService.isRecogByPath = true;
        Intent intent = new Intent(context, RecogService.class);
        // The connection comes from getInstance(), so the singleton's state is set even when this
        // method is called on another instance.
        context.bindService(intent, getInstance().prepareConnection(context, imgPath, callBack),
                Context.BIND_AUTO_CREATE);
    }
}
