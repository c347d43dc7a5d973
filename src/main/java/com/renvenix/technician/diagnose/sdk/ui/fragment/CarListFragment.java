/*
 * Shows a three-column grid of diagnostic software packages, loaded from GreenDaoManager by the
 * tab's dataType argument and the device serial number. Tapping a package either launches an
 * external diagnosis app through an explicit intent with a bundle of car and technician fields, or
 * offers a download through DownloadSoftwareActivity. The fragment listens for RefreshMessage on
 * EventBus from onCreateView until onDestroyView. On each message it reloads its list, and it may
 * offer diagnosis for a package that has just finished downloading. When the diagnosis app is
 * missing or unreachable, CheckUpdateLogic and UpdateManager fetch and download it.
 */
package com.renvenix.technician.diagnose.sdk.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.technician.diagnose.sdk.R;
import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;
import com.renvenix.technician.diagnose.sdk.network.dao.GreenDaoManager;
import com.renvenix.technician.diagnose.sdk.network.entity.UpdateInfo;
import com.renvenix.technician.diagnose.sdk.network.http.HttpResponseEntityCallBack;
import com.renvenix.technician.diagnose.sdk.network.logic.CheckUpdateLogic;
import com.renvenix.technician.diagnose.sdk.network.tools.ApkUtils;
import com.renvenix.technician.diagnose.sdk.network.tools.SharedPreferencesUtils;
import com.renvenix.technician.diagnose.sdk.network.tools.StringUtils;
import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;
import com.renvenix.technician.diagnose.sdk.network.webserver.tool.TechnicianConfig;
import com.renvenix.technician.diagnose.sdk.ui.activity.DownloadSoftwareActivity;
import com.renvenix.technician.diagnose.sdk.ui.adapter.CarListAdapter;
import com.renvenix.technician.diagnose.sdk.ui.base.BaseFragment;
import com.renvenix.technician.diagnose.sdk.ui.event.RefreshMessage;
import com.renvenix.technician.diagnose.sdk.ui.update.UpdateManager;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.OnItemClickListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述: 车型列表
 *
 */


public class CarListFragment extends BaseFragment {

    public NBSTraceUnit _nbs_trace;
    private RecyclerView mRecyclerView;
    private List<DiagSoftBaseInfoDTO> mDatas = new ArrayList<>();
    private CarListAdapter mAdapter;
    /**
     * Read once in initUI; it is used both as a query key and to check that a package path belongs
     * to this device.
     */
    private String currentSerialNo = null;
    /**
     * Stays -1 when the argument is absent. That value skips every database query, and it is
     * compared with a package's applicable area id in onEvent.
     */
    private int dataType;//区分是哪个tab
    private String areaName;
    private MaterialDialog mMaterialDialog;
    private List<DiagSoftBaseInfoDTO> carsoftList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.renvenix.technician.diagnose.sdk.ui.fragment.CarListFragment", container);
        // Registration is balanced by unregister in onDestroyView, so each recreated view
        // registers exactly once.
        EventBus.getDefault().register(this);
        // The fragment must be created with an arguments bundle; a missing "dataType" key falls
        // back to -1.
        dataType = getArguments().getInt("dataType", -1);
        areaName = getArguments().getString("areaName");
        View view = inflater.inflate(R.layout.framement_carlist_layout, null, true);
        initUI(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.renvenix.technician.diagnose.sdk.ui.fragment.CarListFragment");
        return view;
    }

    private void initUI(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.carlist_recycleview);
        // getInstance is called only for its effect and its result is discarded, before the static
        // serial number read.
        SharedPreferencesUtils.getInstance(getActivity());
        currentSerialNo = SharedPreferencesUtils.getSerialNo();
        // An empty serial stops setup here. The recycler gets no adapter, mAdapter stays null and
        // no click listener is set.
        if (TextUtils.isEmpty(currentSerialNo)) {
            showToast("未识别到序列号");
            return;
        }
        mDatas.clear();
        if (dataType != -1) {//各个不同车型Fragment数据通过dataType区分
            // Only a non-empty query result is copied in, so the grid stays empty when nothing
            // matches.
            List<DiagSoftBaseInfoDTO> carSoftListByTypeAndSn = GreenDaoManager.getInstance().getCatListByTypeAndSn(dataType, currentSerialNo);
            if (carSoftListByTypeAndSn != null && !carSoftListByTypeAndSn.isEmpty()) {
                mDatas.addAll(carSoftListByTypeAndSn);
            }
        }
        // The adapter holds mDatas itself, so later clear, addAll and notifyDataSetChanged calls
        // on that list update the grid.
        mAdapter = new CarListAdapter(getContext(), mDatas, R.layout.item_car_list);
        mRecyclerView.setAdapter(mAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);

        //item点击事件
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                if (mDatas == null || mDatas.isEmpty()) {
                    return;
                }
                final DiagSoftBaseInfoDTO diagSoftBaseInfoDTO = mDatas.get(position);
                // A tapped package goes straight to diagnosis only when all three hold: a
                // non-empty localPath, isDownloadable equal to 1, and localPath containing this
                // serial. With isDownloadable 0, the download dialog shows even if a path exists.
                if (!StringUtils.isEmpty(diagSoftBaseInfoDTO.getLocalPath()) && 1 == diagSoftBaseInfoDTO.getIsDownloadable() && diagSoftBaseInfoDTO.getLocalPath().contains(currentSerialNo)) {//此车型可下载并且软件路径中包含此台机器的序列号
                    toDiagnose(diagSoftBaseInfoDTO, 0);
                } else {
                    showDownlaodDialog(diagSoftBaseInfoDTO);
                }
            }
        });
    }

    /**
     * 提示是否下载对话框
     *
     * @param diagSoftBaseInfoDTO
     */
    private void showDownlaodDialog(final DiagSoftBaseInfoDTO diagSoftBaseInfoDTO) {
        // Only the positive button acts: it sends a one-element list under "downloadList".
        // ArrayList is Serializable, but the DTO must be as well for the extra to be written.
        mMaterialDialog = new MaterialDialog.Builder(getActivity())
                .title("提示")
                .content(R.string.diag_soft_is_no_exit)
                .negativeText("取消")
                .negativeColor(getResources().getColor(R.color.green_normal))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(getActivity(), DownloadSoftwareActivity.class);
                        List<DiagSoftBaseInfoDTO> diagSoftBaseInfoList = new ArrayList<>();
                        diagSoftBaseInfoList.add(diagSoftBaseInfoDTO);
                        intent.putExtra("downloadList", (Serializable) diagSoftBaseInfoList);
                        startActivity(intent);
                    }
                })
                .positiveText("立即下载")
                .positiveColor(getResources().getColor(R.color.green_normal))
                .build();
        // The field keeps only the most recently built dialog.
        mMaterialDialog.show();
    }

    /**
     * 组装数据并跳转车诊断
     */
    private void toDiagnose(DiagSoftBaseInfoDTO car, int diagnoseType) {
        // The diagnosis app is detected by package name; if it is absent, the install prompt below
        // is shown instead.
        if (ApkUtils.isInstall(getActivity(), "com.renvenix.golomasterdiag")) {//诊断软件已安装
            try {
                // localPath is appended directly to the external storage root, so it must begin
                // with a path separator to form a valid file path.
                String path = Environment.getExternalStorageDirectory() + car.getLocalPath();
                File file = new File(path);
                // A recorded path whose file is gone sends the user back to the download dialog.
                if (file.exists()) {
                    Intent intent = new Intent();
                    // An explicit component in the other package, plus a custom action, selects
                    // the receiving activity.
                    intent.setComponent(new ComponentName("com.renvenix.golomasterdiag", "com.renvenix.x431pro.activity.diagnose.DiagnoseActivity"));
                    intent.setAction("golomaster.diagnostic.request");
                    //如果想要在activity堆栈中没有，需要设置如下flag
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    // Both callers in this class pass 0.
                    bundle.putInt("DiagnoseType", diagnoseType);

                    bundle.putString("diag_input_type", "0");
                    //--车辆信息
                    bundle.putString("car_name", car.getSoftPackageId());//软件包id编码
                    bundle.putString("car_name_zh", car.getSoftName());//软件包名称
                    bundle.putString("serial_num", currentSerialNo);//序列号
                    bundle.putString("softpackage_id", car.getSoftPackageId());
                    // When version_list is empty, the single versionNo is sent under the same key.
                    if (!StringUtils.isEmpty(car.getVersion_list())) {
                        bundle.putString("version_list", car.getVersion_list());
                    } else {
                        bundle.putString("version_list", car.getVersionNo());
                    }
                    // lanId "1001" gives "EN" here and flag "1" below. Any other value, null
                    // included, gives "CN" and "0".
                    bundle.putString("soft_lan", "1001".equals(car.getLanId()) ? "EN" : "CN");//语言
                    bundle.putString("path", car.getLocalPath());//软件路径
                    //--技工信息
                    bundle.putString("technician_lat", TechnicianConfig.technician_lat);//技工信息--纬度
                    bundle.putString("technician_lon", TechnicianConfig.technician_lon);//技工信息--经度
                    bundle.putString("user_id", ApplicationConfig.getUserId());//用户id
                    bundle.putString("token", ApplicationConfig.getToken());//token
                    bundle.putString("app_id", ApplicationConfig.APP_ID);//app id
                    bundle.putString("ver_value", ApplicationConfig.APP_VERSION);//app 版本号
                    bundle.putString("flag", "1001".equals(car.getLanId()) ? "1" : "0");

                    bundle.putBoolean("isVelvimex", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    showDownlaodDialog(car);
                }
            } catch (ActivityNotFoundException e) {
                checkDiagnoseUpdate();
            }
        } else {
            // Shown when the diagnosis app is not installed; the positive button starts the update
            // check that downloads it.
            new MaterialDialog.Builder(getActivity())
                    .title("提示")
                    .content("此功能缺少汽车诊断软件,请下载并安装。")
                    .negativeText("取消")
                    .negativeColor(getResources().getColor(R.color.green_normal))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            checkDiagnoseUpdate();
                        }
                    })
                    .positiveText("立即下载")
                    .positiveColor(getResources().getColor(R.color.green_normal))
                    .build().show();
        }
    }

    /**
     * 检测更新
     */
    public void checkDiagnoseUpdate() {
        CheckUpdateLogic checkUpdateLogic = new CheckUpdateLogic(getActivity());
        // UI work in the callback is moved onto the main thread with runOnUiThread.
        checkUpdateLogic.checkDiagnoseUpdate(new HttpResponseEntityCallBack<UpdateInfo>() {
            @Override
            public void onResponse(int code, final String message, final UpdateInfo obj) {
                final Activity activity = getActivity();
                // A detached fragment silently drops the response.
                if (activity == null) {
                    return;
                }
                // Code 0 with an UpdateInfo starts the download. Code 0 without one does nothing.
                // Any other code shows the server message as a toast.
                if (code == 0) {
                    if (obj != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UpdateManager updateManager = new UpdateManager(activity, obj);
                                updateManager.startDownload();
                            }
                        });
                    }
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(message);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in onCreateView, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    // 刷新车型列表，并提示下载结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMessage refreshMessage) {
        // Every registered list fragment reloads its own dataType. A query that now returns
        // nothing leaves the previous rows on screen.
        if (dataType != -1) {//更新分类型数据
            carsoftList = GreenDaoManager.getInstance().getCatListByTypeAndSn(dataType, currentSerialNo);
            if (carsoftList != null && !carsoftList.isEmpty()) {
                mDatas.clear();
                mDatas.addAll(carsoftList);
                mAdapter.notifyDataSetChanged();
            }
        }
        // Type 0 is a plain notice. Type 1 names a freshly downloaded package; other types only
        // trigger the reload above.
        if (refreshMessage.getMessageType() == 0) {
            showToast(refreshMessage.getMessage());
        } else if (refreshMessage.getMessageType() == 1) {

            final DiagSoftBaseInfoDTO diagSoftBaseInfoDTO = refreshMessage.getDiagSoftBaseInfoDTO();
            if (diagSoftBaseInfoDTO == null) {
                return;
            }
            //下载下来的车型和当前车型一致，弹窗提示立即诊断
            if (Integer.parseInt(diagSoftBaseInfoDTO.getSoftApplicableAreaId()) == dataType) {
                MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                        .title("提示")
                        .content("车型" + diagSoftBaseInfoDTO.getSoftName() + "的诊断软件已经下载，是否立即进行检测?")
                        .negativeText("取消")
                        .negativeColor(getResources().getColor(R.color.green_normal))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The dialog is dismissed before diagnosis starts, so it does not
                                // remain over the launched app.
                                dialog.dismiss();
                                toDiagnose(diagSoftBaseInfoDTO, 0);
                            }
                        })
                        .positiveText("立即诊断")
                        .positiveColor(getResources().getColor(R.color.green_normal))
                        .build();
                materialDialog.show();
            }
        }
    }

    /**
     * The lifecycle overrides below add no state of their own; each wraps the super call in NBS
     * tracing and session calls, and tracing starts before super.onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.renvenix.technician.diagnose.sdk.ui.fragment.CarListFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.renvenix.technician.diagnose.sdk.ui.fragment.CarListFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.renvenix.technician.diagnose.sdk.ui.fragment.CarListFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.renvenix.technician.diagnose.sdk.ui.fragment.CarListFragment");
    }

}
