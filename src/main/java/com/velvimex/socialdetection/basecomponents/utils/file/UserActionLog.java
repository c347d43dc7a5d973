/*
 * Sends the buffered statistics to a server. uploadStatistics checks connectivity, and startUpload
 * loads the list through FileHelper. When "cyptemp" exists under the cache directory, startUpload
 * posts the list as JSON through the inner UserLogUploadRequest. If the request fails, the same
 * list is written back to the log file. The single shared instance keeps the list in a field
 * between the request and its error callback.
 */
package com.velvimex.socialdetection.basecomponents.utils.file;

import androidx.fragment.app.Fragment;

import com.velvimex.core.base.activity.AbsBaseFragment;
import com.velvimex.core.base.utils.NetUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.businesscomponents.api.BaseRetrofitRequest;
import com.velvimex.socialdetection.checks.bean.CYPBaseEntity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.ArrayList;
import java.util.Map;

/**
 *  * 上报用户操作行为日志
 */

public class UserActionLog {
    private Fragment fragment;
    private ArrayList<Statistics> statisticsList;
    private static UserActionLog instance;

    /**
     * 获取单例
     * @return
     */
    public static UserActionLog getInstance() {
        // Created on first use, and CheckFilePutUtils reaches it from a pool thread.
        if (instance == null) {
            instance = new UserActionLog();
        }
        return instance;
    }
    /**
     * 私有化构造方法
     */
    private UserActionLog() {
        if (null == fragment) {
            fragment = new Fragment();
        }
    }

    /**
     * 判断文件缓存是否存在当前目录
     * @return true：存在；false：不存在
     */
    private boolean isCacheDirExists() {
        return FileHelper.isFileExists(FileHelper.getCacheDirPath(), "cyptemp");
    }

    /**
     * 网络已连接时上传缓存的统计数据
     */
    public void uploadStatistics() {
        // Without a connection, nothing is sent and the file is left as it is.
        if (NetUtil.isConnnected()) {
            startUpload();
        } else {
            LogComUtil.logInfoChunked("BuryPoint", " -> please_check_net_connected");
        }
    }

    /**
     * 获取缓存的统计数据，缓存目录存在时通过网络请求上传到服务器
     */
    private void startUpload() {
        //获取缓存文件，判断统计文件是否存在，存在则网络请求上传
        statisticsList = loadStatistics();
        // The list is kept in a field so onError can write it back after the request fails.
        if (null == statisticsList || statisticsList.size() == 0) {
            LogComUtil.logInfoChunked("BuryPoint", " -> no_data");
            return;
        }
        //判断缓存目录是否存在，存在则上传服务器
        if (isCacheDirExists()) {
            // The request is built with null in place of a fragment. If the cyptemp check fails,
            // nothing is sent.
            UserLogUploadRequest userLogUploadRequest = new UserLogUploadRequest(null);
            userLogUploadRequest.upload(statisticsList);
        }
    }

    /**
     * 从缓存文件中获取数据，构建成List<Statistics>结构并返回。
     * @return
     */
    private ArrayList<Statistics> loadStatistics() {
        ArrayList<Statistics> statistics = FileHelper.readStatistics();
        int size = 0;
        // size serves only the log line, so a null list logs 0 and is returned as it is.
        if (statistics != null && statistics.size() != 0) {
            size = statistics.size();
        }
        LogComUtil.logInfoChunked("BuryPoint", " -> statistics.size():" + size);
        return statistics;
    }


    public class UserLogUploadRequest extends BaseRetrofitRequest<AbsBaseFragment,
            CYPBaseEntity> {

        private UserLogUploadRequest(AbsBaseFragment absBaseFragment) {
            super(absBaseFragment);
        }

        @Override
        protected BaseRetrofitRequest getCallback() {
            return this;
        }

        @Override
        public String getUrl() {
            return "/home/BuryingPointOfWebapiCompatibility";
        }

        @Override
        public Class getEntityClass() {
            return CYPBaseEntity.class;
        }
        /**
         * 将建造者中的数据传递过来，发送请求
         * @param statisticsList
         */
        private void upload(ArrayList<Statistics> statisticsList) {
            // buildParams runs first, so the JSON is in the request's params before postData sends
            // them.
            postData(buildParams(statisticsList), getBaseUrl(), false);
        }
        @Override
        protected void onSuccess(AbsBaseFragment absBaseFragment, CYPBaseEntity CYPBaseEntity) {
            LogComUtil.logInfoChunked("BuryPoint", " -> log_upload_success:" + CYPBaseEntity.getStateDescription());
        }

        /**
         * 上报失败返回的信息
         * @param absBaseFragment
         * @param message
         */
        @Override
        protected void onError(AbsBaseFragment absBaseFragment,String message) {
            LogComUtil.logInfoChunked("BuryPoint", " -> log_upload_failed:" + message);
            // statisticsList is the outer instance's field. If a later startUpload reloads it
            // before this error arrives, that newer list is the one written back. The write
            // replaces whatever the file holds at that moment.
            CheckFilePutUtils.saveStatisticsList(statisticsList);
        }

        /**
         * 构建参数列表
         * @param statisticsList
         */
        private Map buildParams(ArrayList<Statistics> statisticsList) {
            Gson gson = new Gson();
            String json;
            if (!(gson instanceof Gson)) {
                json = gson.toJson(statisticsList);
            } else {
                // gson is always a Gson here, so the instanceof test is false. Serialization
                // therefore goes through NBSGsonInstrumentation.toJson with this gson.
                json = NBSGsonInstrumentation.toJson(gson, statisticsList);
            }
            LogComUtil.logInfoChunked("BuryPoint", " -> params:" + json);
            // The whole list goes as one JSON string under the key "param". The returned map is
            // the request's inherited params field.
            addParam("param", json);
            return params;
        }

        private String getBaseUrl() {
            return "http://uniapi.example/";
        }
    }
}
