/*
 * Downloads and installs the diagnostic software packages passed in the launching intent, and
 * shows the progress of each one. initUI reads the device serial number and the package list,
 * fills a status map keyed by softId and binds it to the adapter. initData then queues one
 * DownloadTask per package on the shared DownloadTaskManager and runs the manager thread. Each
 * task reports back through the handler, which replaces that package's status entry, keeps a list
 * of failed packages for retry, and stores installed versions. isDownLoad decides whether leaving
 * the screen asks for confirmation, and onDestroy stops the download work.
 */
package com.renvenix.technician.diagnose.sdk.ui.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.technician.diagnose.sdk.R;
import com.renvenix.technician.diagnose.sdk.network.dao.GreenDaoManager;
import com.renvenix.technician.diagnose.sdk.network.tools.L;
import com.renvenix.technician.diagnose.sdk.network.tools.SharedPreferencesUtils;
import com.renvenix.technician.diagnose.sdk.network.webserver.download.DownloadTask;
import com.renvenix.technician.diagnose.sdk.network.webserver.download.DownloadTaskManager;
import com.renvenix.technician.diagnose.sdk.network.webserver.download.DownloadTaskManagerThread;
import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;
import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DownloadStatus;
import com.renvenix.technician.diagnose.sdk.ui.adapter.DownloadSoftwareAdapter;
import com.renvenix.technician.diagnose.sdk.ui.base.BaseActivity;
import com.renvenix.technician.diagnose.sdk.ui.event.RefreshMessage;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 厂商软件下载界面
 */


public class DownloadSoftwareActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    private  RecyclerView mRecyclerView;
    private  DownloadSoftwareAdapter mAdapter;
    /**
     * Read from SharedPreferencesUtils in initUI; if it is null, no list is loaded and no
     * downloads start.
     */
    private  String currentSerialNo=null;//当前选择的设备序列号
    /**
     * Keyed by softId and handed to the adapter, so a put here changes what the list row for that
     * package shows once the adapter refreshes.
     */
    private Map<String,DownloadStatus> downloadStatusMap=new HashMap<>();
    private ArrayList<DiagSoftBaseInfoDTO> downloadList;//要下载的软件列表
    private DownloadTaskManagerThread downloadTaskManagerThread;//下载任务管理线程
    private DownloadTaskManager downloadTaskMananger;//下载任务管理器
    private DownloadTask downloadTask;//下载任务
    /**
     * Filled by the failure cases of the handler and emptied per package on a successful install;
     * case 6 turns every entry into a retry row and case 7 re-queues matching entries.
     */
    private  ArrayList<DiagSoftBaseInfoDTO> failTaskList=new ArrayList<>();//下载失败的任务列表
    private boolean isSuccess;//是否整个界面都下载成功
    /**
     * Set by each handler case; when false, leaving the screen finishes it immediately instead of
     * asking for confirmation.
     */
    private boolean isDownLoad=true;//标识下载是否正在进行中，true正在下载，false 长时间无网络连接或服务器干扰
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * the message handling below runs on that thread. Tasks pass softId in obj, the downloaded
     * byte count in arg1 and the total size in arg2, and the switch replaces the map entry for
     * that softId with a fresh status.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String softId= (String) msg.obj;
            int downloadSize=msg.arg1;
            int fileSize=msg.arg2;
            L.e("download","状态码 =="+msg.what+" softId=="+softId+" fileSize=="+fileSize+" downloadSize=="+downloadSize);
            switch (msg.what){
                // A zero length from the server is treated like a failed download: the package is
                // also added to failTaskList, but only if it is not already there.
                case 0://服务器返回的软件长度为0
                    L.e("download", "获取服务器的软件长度为0,下载失败");
                    isDownLoad=false;
                    DownloadStatus errorStatus=new DownloadStatus();//当前下载的软件状态
                    errorStatus.setStatus("下载失败");
                    errorStatus.setFileSize(fileSize);
                    errorStatus.setDownloadSize(downloadSize);
                    errorStatus.setStatusRedownload(false);
                    downloadStatusMap.put(softId,errorStatus);
                    if(mAdapter!=null){
                        mAdapter.setDownloadStatusMap(downloadStatusMap);
                    }
                    for(DiagSoftBaseInfoDTO diagSoftBaseInfoDTO:downloadList){
                        if(diagSoftBaseInfoDTO.getSoftId().equals(softId)&&!failTaskList.contains(diagSoftBaseInfoDTO)){//获取下载失败的任务,方便重新下载用
                            failTaskList.add(diagSoftBaseInfoDTO);
                        }
                    }
                    break;
                case 1://正在下载
                    L.e("download", "正在下载...");
                    isDownLoad=true;
                    DownloadStatus downloadingStatus=new DownloadStatus();//当前下载的软件状态
                    downloadingStatus.setStatus("正在下载");
                    downloadingStatus.setFileSize(fileSize);
                    downloadingStatus.setDownloadSize(downloadSize);
                    downloadingStatus.setStatusRedownload(false);
                    downloadStatusMap.put(softId,downloadingStatus);
                    if(mAdapter!=null){
                        mAdapter.setDownloadStatusMap(downloadStatusMap);
                    }
                    break;
                case 2://下载完成
                    L.e("download", "下载完成,开始解压...");
                    isDownLoad=true;
                    DownloadStatus completeStatus=new DownloadStatus();//当前下载的软件状态
                    completeStatus.setStatus("下载完成");
                    completeStatus.setFileSize(fileSize);
                    completeStatus.setDownloadSize(downloadSize);
                    completeStatus.setStatusRedownload(false);
                    downloadStatusMap.put(softId,completeStatus);
                    if(mAdapter!=null){
                        mAdapter.setDownloadStatusMap(downloadStatusMap);
                    }
                    break;
                case 3://正在解压
                    L.e("download","正在解压...");
                    isDownLoad=true;
                    DownloadStatus unzipStatus=new DownloadStatus();//当前下载的软件状态
                    unzipStatus.setStatus("正在安装");
                    unzipStatus.setFileSize(fileSize);
                    // Unzip, install and unzip-failure statuses set downloadSize to fileSize, so
                    // those rows show a full download whatever arg1 carried.
                    unzipStatus.setDownloadSize(fileSize);
                    unzipStatus.setStatusRedownload(false);
                    downloadStatusMap.put(softId,unzipStatus);
                    if(mAdapter!=null){
                        mAdapter.setDownloadStatusMap(downloadStatusMap);
                    }
                    break;
                case 4://安装完成
                    L.e("download", "安装完成");
                    isDownLoad=false;
                    DownloadStatus unzippedStatus=new DownloadStatus();//当前下载的软件状态
                    unzippedStatus.setStatus("安装成功");
                    unzippedStatus.setFileSize(fileSize);
                    unzippedStatus.setDownloadSize(fileSize);
                    unzippedStatus.setStatusRedownload(false);
                    downloadStatusMap.put(softId,unzippedStatus);
                    if(mAdapter!=null){
                        mAdapter.setDownloadStatusMap(downloadStatusMap);
                    }
                    // Copies the remote version into the local version, marks the item as
                    // downloadable, saves and refreshes it through GreenDaoManager, then posts
                    // RefreshMessage with code 1 for other screens.
                    for(DiagSoftBaseInfoDTO diagSoftBaseInfoDTO:downloadList){
                        if(diagSoftBaseInfoDTO.getSoftId().equals(softId)){
                            L.e("download", "安装完成的软件对象信息diagSoftBaseInfoDTO==" + diagSoftBaseInfoDTO.toString());
                            diagSoftBaseInfoDTO.setLocalVersionNo(diagSoftBaseInfoDTO.getVersionNo());//更新本地版本号为远程版本号
                            diagSoftBaseInfoDTO.setIsDownloadable(1);//解压成功
                            GreenDaoManager.getInstance().updateDiagSoftBaseInfoDTO(diagSoftBaseInfoDTO);
                            GreenDaoManager.getInstance().refresh(diagSoftBaseInfoDTO);

                            EventBus.getDefault().post(new RefreshMessage(1,diagSoftBaseInfoDTO));
                        }
                    }
                    // Walks backwards so that removing index i does not shift entries that have
                    // not been checked yet.
                    for(int i=failTaskList.size()-1;i>=0;i--){
                        if(failTaskList.get(i).getSoftId().equals(softId)){
                            failTaskList.remove(i);
                        }
                    }
                    // Starts as true and turns false if any entry still holds a pending or failed
                    // status. For example, with three packages where two are installed and one is
                    // still waiting, the loop finds the waiting entry and isSuccess stays false.
                    isSuccess=true;//全部下载安装成功标识
                    for(String key:downloadStatusMap.keySet()){
                        DownloadStatus item=downloadStatusMap.get(key);
                        if("下载失败".equals(item.getStatus())
                                ||"安装失败".equals(item.getStatus())
                                ||"正在下载".equals(item.getStatus())
                                ||"请等待".equals(item.getStatus())
                                ||"正在安装".equals(item.getStatus())
                                ||"下载完成".equals(item.getStatus())
                                ||"重新下载".equals(item.getStatus())) {
                            isSuccess=false;
                            break;
                        }
                    }
                    //下载完所有的才会更改标题右边的状态
                    if(isSuccess&&downloadStatusMap.size()==downloadList.size()){
                        resetTitleRightMenu(getResources().getString(R.string.btn_confirm));
                    }
                    break;
                case 5://解压失败
                    L.e("download", "解压失败");
                    isDownLoad=false;
                    DownloadStatus unzipFailStatus=new DownloadStatus();//当前下载的软件状态
                    unzipFailStatus.setStatus("安装失败");
                    unzipFailStatus.setFileSize(fileSize);
                    unzipFailStatus.setDownloadSize(fileSize);
                    unzipFailStatus.setStatusRedownload(false);
                    downloadStatusMap.put(softId,unzipFailStatus);
                    if(mAdapter!=null){
                        mAdapter.setDownloadStatusMap(downloadStatusMap);
                    }
                    break;
                case 8://下载失败
                    L.e("download", "下载失败");
                    isDownLoad=false;
                    DownloadStatus failStatus=new DownloadStatus();//当前下载的软件状态
                    failStatus.setStatus("下载失败");
                    failStatus.setFileSize(fileSize);
                    failStatus.setDownloadSize(downloadSize);
                    failStatus.setStatusRedownload(false);
                    downloadStatusMap.put(softId,failStatus);
                    if(mAdapter!=null){
                        // Unlike the other cases, this one refreshes the adapter directly; the
                        // adapter already holds this same map object, so the new entry is shown.
                        mAdapter.notifyDataSetChanged();
                    }
                    for(DiagSoftBaseInfoDTO diagSoftBaseInfoDTO:downloadList){
                        if(diagSoftBaseInfoDTO.getSoftId().equals(softId)&&!failTaskList.contains(diagSoftBaseInfoDTO)){
                            failTaskList.add(diagSoftBaseInfoDTO);
                        }
                    }
                    Toast.makeText(DownloadSoftwareActivity.this,"下载失败",Toast.LENGTH_SHORT).show();
                    break;
                case 7://重新连接上网络，继续执行下载任务
                    L.e("download", "建立连接，开始下载...");
                    isDownLoad=true;
                    DownloadTaskManager.getInstance();
                    // run() is called directly, so the manager thread's loop runs on the handler's
                    // thread rather than on a new thread. After that, each failed package matching
                    // softId is given a new task with the same handler and serial number.
                    new DownloadTaskManagerThread(DownloadSoftwareActivity.this).run();
                    for(DiagSoftBaseInfoDTO diagSoftBaseInfoDTO:failTaskList){
                        if(diagSoftBaseInfoDTO.getSoftId().equals(softId)){//获取下载失败的任务,方便重新下载用
                            downloadTaskMananger=DownloadTaskManager.getInstance();
                            downloadTaskMananger.addDownloadTask(new DownloadTask(DownloadSoftwareActivity.this,handler,diagSoftBaseInfoDTO,currentSerialNo));
                        }
                    }
                    break;
                case 6://任务结束，失败的任务改为可重新下载
                    isDownLoad=false;
                    //清除任务管理器的任务记录
                    if(downloadTaskMananger!=null){
                        // Clears the manager's record of task ids before the failed entries are
                        // turned into retry rows.
                        downloadTaskMananger.taskIdSet.clear();
                    }

                    for(DiagSoftBaseInfoDTO diagSoftBaseInfoDTO:failTaskList){
                        // Assumes every failed package already has a map entry. The waiting rows
                        // from initData guarantee this for items in downloadList. The 0 of 1 sizes
                        // match those initial waiting rows.
                        DownloadStatus statusRedownload=downloadStatusMap.get(diagSoftBaseInfoDTO.getSoftId());
                        statusRedownload.setStatus("重新下载");
                        statusRedownload.setFileSize(1);
                        statusRedownload.setDownloadSize(0);
                        statusRedownload.setStatusRedownload(true);
                    }
                    if(mAdapter!=null){
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // initUI must run before initData because it loads downloadList and currentSerialNo, which
        // initData needs to build tasks.
        initView(R.mipmap.six_back, R.string.title_software_download, R.layout.activity_download_software);
        initUI();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }
    private void initUI() {
        mRecyclerView = (RecyclerView) findViewById(R.id.download_recycleview);
        // getInstance is called with the context before the static getSerialNo read, which depends
        // on it.
        SharedPreferencesUtils.getInstance(mBaseContext);
        currentSerialNo= SharedPreferencesUtils.getSerialNo();
        if (getIntent().hasExtra("downloadList")&&currentSerialNo!=null){
            // The list arrives as a Serializable extra, so these items are separate from any
            // objects held elsewhere; case 4 saves changes to them through GreenDaoManager.
            downloadList = (ArrayList<DiagSoftBaseInfoDTO>) getIntent().getSerializableExtra("downloadList");
                if(downloadList!=null&&downloadList.size()>0){//初始化下载状态为请等待给用户默认的UI
                    for(int m=0;m<downloadList.size();m++){
                        DownloadStatus downloadStatus=new DownloadStatus();//下载状态
                        downloadStatus.setDownloadSize(0);
                        downloadStatus.setFileSize(1);
                        downloadStatus.setStatus("请等待");
                        downloadStatusMap.put(downloadList.get(m).getSoftId(),downloadStatus);
                    }
                }
            // The adapter is only created on this branch. If the extra or serial number is
            // missing, mAdapter stays null, which the handler checks for before each update.
            mAdapter = new DownloadSoftwareAdapter(getBaseContext(), downloadList, R.layout.item_download_software);
            mAdapter.setDownloadStatusMap(downloadStatusMap);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setHasFixedSize(true);

            mRecyclerView.setAdapter(mAdapter);
        }else{
            showToast("未获取到下载任务列表");
        }
    }

    /**
     * 初始化下载的数据
     */
    void initData(){
        // Resets every entry to the waiting status with sizes 0 of 1. This overwrites the entries
        // initUI made, but keeps the same map object the adapter holds. A null or empty list skips
        // queuing and starting entirely.
        if(downloadList!=null&&downloadList.size()>0){
            for(int m=0;m<downloadList.size();m++){
                DownloadStatus downloadStatus=new DownloadStatus();//下载状态
                downloadStatus.setDownloadSize(0);
                downloadStatus.setFileSize(1);
                downloadStatus.setStatus("请等待");
                downloadStatusMap.put(downloadList.get(m).getSoftId(),downloadStatus);
            }
            String sdcardStatus = Environment.getExternalStorageState();
            // Tasks are queued only when external storage is mounted; otherwise a toast is shown,
            // nothing is queued, and isDownLoad stays true.
            if (sdcardStatus.equals(Environment.MEDIA_MOUNTED)) {
                DownloadTaskManager.getInstance();
                //循环添加下载任务
                for(int i=0;i<downloadList.size();i++){
                    DiagSoftBaseInfoDTO diagSoftBaseInfoDTO=downloadList.get(i);
                    downloadTaskMananger=DownloadTaskManager.getInstance();
                    // Every task shares this activity's handler and the current serial number. The
                    // field keeps only the last task created, which onDestroy stops.
                    downloadTask= new DownloadTask(this,handler,diagSoftBaseInfoDTO,currentSerialNo);
                    downloadTask.setStop(false);
                    downloadTaskMananger.addDownloadTask(downloadTask);
                }
                downloadTaskManagerThread =new DownloadTaskManagerThread(this);
                downloadTaskManagerThread.setStop(false);
                // run() runs the manager's loop on the current thread, and only after every task
                // has been added to the manager.
                downloadTaskManagerThread.run();
            } else {// 手机没有SD卡
                showToast(R.string.sdcard_not_available);
            }
        }
    }


    @Override
    protected void leftClick(View v) {
            // The toolbar back button goes through the same confirmation as the hardware back key.
            showExitDialog();
    }

    /**
     * 显示退出提示框
     */
    private void showExitDialog(){
        // While a download is considered active, the user has to confirm leaving; only the
        // positive button finishes the activity.
        if(isDownLoad){
            new MaterialDialog.Builder(DownloadSoftwareActivity.this)
                    .title("提示")
                    .content(R.string.diag_soft_downloading_is_stop)
                    .negativeText("取消")
                    .negativeColor(getResources().getColor(R.color.green_normal))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            finish();
                        }
                    })
                    .positiveText("确定")
                    .positiveColor(getResources().getColor(R.color.green_normal))
                    .build().show();
        }else{
            finish();
        }
    }

    @Override
    protected void rightClick(int index, View v) {
        super.rightClick(index, v);
        // Finishes without confirmation; this is the right menu that case 4 relabels once all
        // packages are installed.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        //按下键盘上返回按钮
        if(keyCode == KeyEvent.KEYCODE_BACK){
                // Returning true consumes the back key, so the default back behavior never runs
                // and showExitDialog alone decides whether to finish.
                showExitDialog();
            return  true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        if(downloadTask!=null){
            // Stops only the last task created in initData; the other queued tasks are handled by
            // stopDownload through the manager thread.
            downloadTask.setStop(true);//停止下载
        }
        stopDownload();
        super.onDestroy();
    }

    /**
     * 停止所有软件下载，并清理资源
     */
    private void stopDownload(){
        // Nothing is stopped or cleared if the manager thread was never created, for example when
        // storage was not mounted or the list was empty. The manager reference is dropped only on
        // this path.
        if(downloadTaskManagerThread!=null){
            downloadTaskManagerThread.setStop(true);//停止任务管理器的线程
            // The thread is stopped before its task collection is cleared, and then the reference
            // is released.
            downloadTaskManagerThread.clearTask();//清空任务管理器任务集合的任务
            downloadTaskManagerThread=null;//置空，方便系统回收资源
            if(downloadTaskMananger!=null){
                downloadTaskMananger=null;//置空，方便系统回收资源
            }
        }
    }

    @Override
    protected void onRestart() {
        // The activity lifecycle callbacks from here on wrap the superclass call with the NBS
        // instrumentation begin and end hooks and do no other work.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
