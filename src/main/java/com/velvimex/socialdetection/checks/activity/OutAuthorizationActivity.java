/*
 * Routed at "/cloudcheck/authorization", this screen asks the user to confirm an outside
 * authorization, then exchanges credentials taken from the intent for a login and opens the next
 * screen. init binds the views, copies the ShopMemberCode, Appkey, SecretKey and Mobile extras
 * into a JSON body, picks the title by app code and wires the two buttons. The confirm button
 * posts that body; on code "0" the returned user data is written to shared preferences and
 * pageType chooses the follow-up screen. pageType, orderNumber and dbHelper are static, so they
 * outlive the instance and are shared by the static helpers that find or create a
 * tb_drivingLicense row before opening detection.
 */
package com.velvimex.socialdetection.checks.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.SharedPrefersUtils;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.checks.bean.OutAuthRequestBean;
import com.velvimex.socialdetection.checks.bean.outAuthorizationValidataBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/cloudcheck/authorization")
public class OutAuthorizationActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    /**
     * Assigned by OutAuthorizationActivity_ViewBinding and null until ButterKnife.bind runs in
     * init.
     */
    ImageView authorization_icon_iv;
    TextView authorization_title_tv;
    RelativeLayout logoTitle;
    TextView cancelBtn;
    TextView doneBtn;
    LinearLayout btnlay;
    /**
     * Static and created lazily in init, then reassigned in insertLicenseIfAbsent; the other
     * static helpers use it directly, so one of those two must have run first.
     */
    private static CYPDBHelper dbHelper;
    /**
     * Nothing in this class reassigns it, so every license query, insert and detection launch uses
     * this initial value.
     */
    private static String orderNumber = "";
    /**
     * Selects the route after a successful login: 1 opens the license flow, 3 starts a reservation
     * detection, 2 (the default) opens the garage, and any other value just finishes. Because it
     * is static, a value set by one launch carries over to the next launch that brings no nonzero
     * pagetype extra.
     */
    private static int pageType = 2;

    @Override
    protected int bindLayoutID() {
        return R.layout.activty_outthor;
    }

    /**
     * requestBean2 holds the credentials from the intent; requestBean is its JSON form, sent by
     * the confirm button. requestBean stays null when the intent has no extras or the conversion
     * fails.
     */
    OutAuthRequestBean requestBean2;
    JSONObject requestBean;

    @Override
    protected void init() {
        // Order matters: views must be bound before updateTitleView and bindClickListeners
        // dereference them, and loadIntentData fills requestBean before the confirm button can
        // send it.
        setToolBarVisible(false);
        ButterKnife.bind(OutAuthorizationActivity.this, this);

        loadIntentData();
        updateTitleView();
        bindClickListeners();

        if (dbHelper == null) {
            dbHelper = CYPDBHelper.getHelper(this);
        }
    }

    private void loadIntentData() {
        requestBean2 = new OutAuthRequestBean();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            requestBean2.ShopMemberCode = bundle.getString("ShopMemberCode");
            requestBean2.Appkey = bundle.getString("Appkey");
            requestBean2.SecretKey = bundle.getString("SecretKey");
            requestBean2.Mobile = bundle.getString("Mobile");

            // getInt returns 0 when the key is missing, and only a nonzero value replaces
            // pageType. For example, pagetype 3 switches to the reservation path, while an absent
            // extra keeps the previous static value.
            int pt = bundle.getInt("pagetype");
            if (!(pt + "").equals("") && pt != 0) {
                pageType = pt;
            }
            try {
                Gson gson = new Gson();
                // gson is always a Gson, so the NBS-instrumented toJson serializes the bean. A
                // JSONException from the parse is only logged and leaves requestBean null.
                String requestBeanString = !(gson instanceof Gson) ? gson.toJson(requestBean2) : NBSGsonInstrumentation.toJson((Gson) gson, requestBean2);
                requestBean = new JSONObject(requestBeanString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void updateTitleView() {
        String appCode = CypAppUtils.getAppCode();
        // App code "190" selects the alternate icon and slogan; an empty, null or any other code
        // falls back to the default pair.
        if (!TextUtils.isEmpty(appCode) && appCode.equals("190")) {
            authorization_icon_iv.setImageResource(R.mipmap.xing_ren_zheng_icon);
            authorization_title_tv.setText("二手车 只买“行”的");
        } else {
            authorization_icon_iv.setImageResource(R.mipmap.twosix);
            authorization_title_tv.setText("有保障的二手测检测服务");
        }
    }

    @Override
    protected void statuEdit() {
        // The header fills the parent's width, and its height is 253dp passed through
        // SystemUtils.dip2px plus calculheight(), so the logo area grows by whatever extra height
        // calculheight reports.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(OutAuthorizationActivity.this, 253) + calculheight());
        logoTitle.setLayoutParams(params2);
    }

    private void bindClickListeners() {
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Sends requestBean as loadIntentData left it, which may be null.
                requestRepower(OutAuthorizationActivity.this, requestBean);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Copies the login result into shared preferences under nine keys. The mobile number is stored
     * twice, as "UMobile" and "Phone", and UID is turned into a string by concatenation.
     * model.getData() must be non-null, or the first call throws.
     */
    public static void saveUserInfo(Context context, outAuthorizationValidataBean model) {
        SharedPrefersUtils.putValue(context, "uid", model.getData().getUID() + "");
        SharedPrefersUtils.putValue(context, "mbCode", model.getData().getMemberCode());
        SharedPrefersUtils.putValue(context, "SpMbCode", model.getData().getShopMemberCode());
        SharedPrefersUtils.putValue(context, "ShopId", model.getData().getShopId());
        SharedPrefersUtils.putValue(context, "RId", model.getData().getRoleId());
        SharedPrefersUtils.putValue(context, "uname", model.getData().getUName());
        SharedPrefersUtils.putValue(context, "UMobile", model.getData().getUMobile());
        SharedPrefersUtils.putValue(context, "StoreName", model.getData().getShopName());
        SharedPrefersUtils.putValue(context, "Phone", model.getData().getUMobile());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // A second ButterKnife binding, made after super.onCreate; it targets the same fields as
        // the one in init.
        ButterKnife.bind(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 如果有则不重复
     *
     * @param activity
     * @param orderNumber      订单编号
     * @param orderPhoneNumber 预约车手机号
     * @param carSeries        车型
     */
    private static void insertLicenseIfAbsent(Activity activity,
                                              String orderNumber, String orderPhoneNumber, String carSeries) {
        // Refreshes the static helper from this activity. Only when the query finds no row for
        // orderNumber does it delete by that key and insert a fresh row, so an existing record is
        // never replaced.
        dbHelper = CYPDBHelper.getHelper(activity);
        String sql = "SELECT  * FROM 'tb_drivingLicense' WHERE orderNumber = '" + orderNumber + "' ORDER BY _id DESC LIMIT 20";
        ArrayList<HashMap<String, Object>> orderNumberList = dbHelper.queryList(sql);
        if (orderNumberList.size() <= 0) {
            deleteLicenseRecords(orderNumber);
            insertLicenseRecord(orderNumber, orderPhoneNumber, carSeries);
        }
    }

    private static void checkLicenseAndOpen(Context context) {
        // Passes an empty phone and series, so a row created here has blank orderPhoneNumber and
        // licenseModel. The second query confirms a row exists before opening it; if none was
        // inserted, nothing opens.
        insertLicenseIfAbsent((Activity) context, orderNumber, "", "");
        String sql = "SELECT  * FROM 'tb_drivingLicense' WHERE orderNumber = '" + orderNumber + "' ORDER BY _id DESC LIMIT 20";
        ArrayList<HashMap<String, Object>> orderNumberList = dbHelper.queryList(sql);
        if (orderNumberList.size() > 0) {
            openLicenseDetail(context, orderNumber);
        }
    }

    /**
     * 根据 orderNumber插入一条行驶证记录
     *
     * @param orderNumber
     */
    private static void insertLicenseRecord(String orderNumber, String orderPhoneNumber, String carSeries) {
        // The random UUID becomes uu_id, the value openLicenseDetail later hands to detection as
        // the item id.
        String uuId = UUID.randomUUID().toString();

        ContentValues values = new ContentValues();
        values.put("uu_id", uuId);// UUID
        // The member code comes from the "mbCode" preference that saveUserInfo writes, read
        // through the basecomponents SharedPrefersUtils rather than the core one imported above;
        // it falls back to empty when nothing was saved.
        values.put("memberCode", com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", ""));//会员编号
        values.put("memberName", "");//会员名称
        values.put("carRegDate", "");//初次登记日期
        values.put("licensePhotoPath", "");//行驶证图片
        values.put("carOwerName", "");//车主姓名
        values.put("carOwerPhoneNo", "");//车主手机号码
        values.put("CarLocationProvinceCode", "");//车所在省代码
        values.put("CarLocationCityCode", "");//车所在市代码
        values.put("CarLocationProvince", "");//车所在省名称
        values.put("CarLocationCity", "");//车所在市名称
        values.put("vin", "");//vin
        values.put("license", "");//车牌号码
        values.put("licenseModel", carSeries);//车型
        values.put("engineNo", "");//发动机编号
        values.put("purpose", "");//使用性质
        values.put("reportCode", "");//检测备案证编码
        values.put("createDate", System.currentTimeMillis());//创建日期 Long 类型
        values.put("homePicture", "");//首页大图
        values.put("sCarSourceID", "");//车源编码
        values.put("sLongName", "");
        values.put("userMemberCode", "");
        values.put("uid", "");
        values.put("isTransferTicket", "");
        values.put("isCarTicket", "");
        values.put("isInvoice", "");
        values.put("sourceChannelId", "");//来源渠道
        values.put("orderPhoneNumber", orderPhoneNumber);//预约车手机号码
        values.put("orderNumber", orderNumber);// 订单号
        // The table is checked again right before inserting, so a call that finds a row already
        // present adds no duplicate.
        String sql = "SELECT  * FROM 'tb_drivingLicense' WHERE orderNumber = '" + orderNumber + "' ORDER BY _id DESC LIMIT 20";
        ArrayList<HashMap<String, Object>> orderNumberList = dbHelper.queryList(sql);
        if (orderNumberList.size() <= 0) {
            dbHelper.insert(values, "tb_drivingLicense");// 创建一条数据库数据
        }
    }

    /**
     * orderNumber  删除行驶证记录
     *
     * @param orderNumber orderNumber为订单编号
     */
    private static void deleteLicenseRecords(String orderNumber) {
        // An empty or null order number returns early, so no delete ever runs keyed on a blank
        // value.
        if (TextUtils.isEmpty(orderNumber)) {
            return;
        }
        try {
            HashMap<String, String> conditionMap = new HashMap<>();
            conditionMap.put("key", "orderNumber");
            conditionMap.put("keyValue", orderNumber);
            // deleteByKey takes the column name under "key" and its value under "keyValue"; a
            // FileNotFoundException is only logged.
            dbHelper.deleteByKey(conditionMap, "tb_drivingLicense");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    //重新获取授权令牌，带会员编码过去
    private void requestRepower(final Context context, JSONObject pJSONObject) {
        // The request shows a loading indicator and leaves out the common parameters; its URL
        // comes from the out_authrozation_repower string resource.
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .postJsonObject(context.getString(R.string.out_authrozation_repower), pJSONObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        String responseInfo = null;
                        try {
                            // The body is decoded with the platform default charset and parsed
                            // into outAuthorizationValidataBean through the instrumented Gson.
                            responseInfo = new String(responseBody.bytes());
                            Type type = new TypeToken<outAuthorizationValidataBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            outAuthorizationValidataBean validataBean = (outAuthorizationValidataBean) (!(gson instanceof Gson) ? gson.fromJson(responseInfo, type) : NBSGsonInstrumentation.fromJson((Gson) gson, responseInfo, type));
                            // Only code "0" counts as success. Any other or empty code shows the
                            // server message and keeps this screen open.
                            if (!TextUtils.isEmpty(validataBean.getCode()) && validataBean.getCode().equals("0")) {//登陆成功
                                saveUserInfo(context, validataBean);
                                // For example, with pageType 1 the license row for orderNumber is
                                // found or created and detection opens with its uu_id; with 2 the
                                // garage opens and the message is shown as a toast; a value
                                // outside 1 to 3 just closes this screen.
                                if (pageType == 1) {//首检
                                    checkLicenseAndOpen(context);
                                } else if (pageType == 3) {//预约车
                                    CloudDetectionEntryActivity.startDetection(((Activity) context), "", "", "1", 102);
                                } else if (pageType == 2) {//车库
                                    CloudGarageCarsVauleActivity.launch((Activity) context, 1);
                                    ToastHelper.getInstance().showToast(validataBean.getMsg());
                                } else {
                                    OutAuthorizationActivity.this.finish();
                                }
                            } else {
                                ToastHelper.getInstance().showToast(validataBean.getMsg());
                            }
                        } catch (IOException e) {
                            // Only a failure while reading the body lands here, and it shows a
                            // retry prompt.
                            e.printStackTrace();
                            ToastHelper.getInstance().showToast("授权失败，请重试");
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {

                    }
                });
    }

    private static void openLicenseDetail(Context context, String orderNumber) {
        // Rows come newest first (_id DESC), so get(0) is the most recently inserted record for
        // this order. Its uu_id is cast to String and passed with mode "4" and the order number.
        String sql = "SELECT  * FROM 'tb_drivingLicense' WHERE orderNumber = '" + orderNumber + "' ORDER BY _id DESC LIMIT 20";
        ArrayList<HashMap<String, Object>> dbList = dbHelper.queryList(sql);
        if (dbList.size() > 0) {
            String itemID = (String) dbList.get(0).get("uu_id");
            CloudDetectionEntryActivity.startDetectionWithReservation(((Activity) context), itemID, "", "4", orderNumber);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Unlike the tutorial screen, back is passed to super here, so it closes the screen
        // normally.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override brackets its super call with the matching NBS hooks and adds no
        // behaviour of its own.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
