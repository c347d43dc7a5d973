/*
 * Fetches and submits cloud-detection data for a car report over HTTP, turning each raw JSON
 * response into a bean and reporting the outcome to a caller-supplied callback. Each public method
 * builds a parameter map or JSON body, gets a client from RetrofitClinetImpl, and passes an
 * anonymous ResponseCallBack. That callback reads the body as a string, parses it with Gson,
 * checks the server code and then calls a success or failure method. Success codes differ by
 * endpoint: some beans use an int code of 0, others a string code of "1". Report-info responses go
 * through fillAdditionalTypeItems, which groups extra photos under their matching extra-photo
 * types in place; no state is kept between calls.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.bean.CarValuationStatusBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.ErrorMessageBean;
import com.velvimex.socialdetection.checks.bean.SaveCloudDetectionBean;
import com.velvimex.socialdetection.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.SkuBean;
import com.velvimex.socialdetection.checks.bean.WeiBaoSearchBean;
import com.velvimex.socialdetection.checks.contract.CloudDetectionPhotoContract;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Model (云检相关模型)
 */
public class CloudDetectionPhotoModel implements CloudDetectionPhotoContract.Model {

    /**
     * Requests the valuation status for evaluationNo. Success needs a parsed bean, code 0 and
     * non-null data; e.g. {"code":0,"data":null,"msg":"busy"} reaches the failure method with
     * "busy", and a non-zero code also sends msg. A null bean, which Gson returns for an empty
     * body, gives a fixed retry message.
     */
    @Override
    public void getCarValuationStatusModel(Context context, String evaluationNo, String thirdMemberCode, final InterfaceManage.CallBackCarValuationStatus callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("evaluationNo", evaluationNo);
        params.put("thirdMemberCode", thirdMemberCode);
        // The shop member code is filled from the same thirdMemberCode argument, so both keys
        // always carry one value.
        params.put("shopMemberCode", thirdMemberCode);

        // The client hands back the raw ResponseBody, so parsing and code checks all happen in
        // this callback rather than in the client.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false)
                .newRetrofitClient().getL(context.getString(R.string.get_report_car_valuation_status_api), params,
                new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody body) {
                        try {
                            // Reads the whole body into memory as one string; body.bytes() may
                            // throw IOException, which the catch below turns into a fixed failure
                            // message. Only IOException is caught here, while getReportInfoModel
                            // also catches JsonParseException.
                            String json = new String(body.bytes());
                            LogComUtil.logInfoChunked("cloudCheck", " -> getCarValuationStatusModel：" + json);
                            Type type = new TypeToken<CarValuationStatusBean>() {
                            }.getType();
                            CarValuationStatusBean carValuationStatusBean = new Gson().fromJson(json, type);
                            if (null != carValuationStatusBean) {
                                int code = carValuationStatusBean.getCode();
                                String msg = carValuationStatusBean.getMsg();
                                if (code == 0) {
                                    CarValuationStatusBean.DataBean valuationListBean = carValuationStatusBean.getData();
                                    if (null != valuationListBean) {
                                        if (null != callBack) {
                                            callBack.onCallBackCarValuationStatusSuccess(valuationListBean);
                                        }
                                    } else {
                                        if (null != callBack) {
                                            // The "" + msg concatenation turns a null msg into the
                                            // text "null" rather than passing null to the
                                            // callback.
                                            callBack.onCallBackCarValuationStatusFailure("" + msg);
                                        }
                                    }
                                } else {
                                    if (null != callBack) {
                                        callBack.onCallBackCarValuationStatusFailure("" + msg);
                                    }
                                }
                            } else {
                                // Reached when Gson yields no bean, as for an empty body, so there
                                // is no server message to forward.
                                if (null != callBack) {
                                    callBack.onCallBackCarValuationStatusFailure("未获取到估价信息，请重试！");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (null != callBack) {
                                callBack.onCallBackCarValuationStatusFailure("获取估价信息异常，请重试！");
                            }
                        }
                    }

                    // Network or transport errors end here; the throwable's message is only
                    // logged, and the listener always gets the same fixed text, so the cause is
                    // not passed on.
                    @Override
                    public void onFailure(Throwable throwable) {
                        if (null != throwable) {
                            LogComUtil.logInfoChunked("throwable-->", "onFailure: " + throwable.getMessage());
                        }

                        if (null != callBack) {
                            callBack.onCallBackCarValuationStatusFailure("获取估价信息出错，请重试！");
                        }
                    }
                });
    }

    /**
     * Loads a report's detection info by reportCode. Success needs a non-empty code equal to "1".
     * The data is first run through fillAdditionalTypeItems, and only a non-null result reaches
     * onCallBackReportInfoSuccess. Any other code sends the server message, and a null bean or
     * null data sends a fixed retry message.
     */
    @Override
    public void getReportInfoModel(Context context, String reportCode, final InterfaceManage.CallBackReportInfo callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("reportCode", reportCode);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false)
                .newRetrofitClient().getL(context.getString(R.string.get_report_info_api), params,
                new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody body) {
                        try {
                            String json = new String(body.bytes());
                            LogComUtil.logInfoChunked("cloudCheck", " -> getReportInfoModel：" + json);
                            Type type = new TypeToken<ShowCloudDetectionInfoBean>() {
                            }.getType();
                            ShowCloudDetectionInfoBean showCloudDetectionInfoBean = new Gson().fromJson(json, type);
                            if (null != showCloudDetectionInfoBean) {
                                String code = showCloudDetectionInfoBean.getCode();
                                String msg = showCloudDetectionInfoBean.getMessage();

                                // TextUtils.isEmpty guards the equals call, so a missing code is
                                // treated as failure instead of throwing.
                                if (!TextUtils.isEmpty(code) && code.equals("1")) {
                                    ShowCloudDetectionInfoBean.DataBean dataBean = showCloudDetectionInfoBean.getData();
                                    // Runs before the null check below: it returns its argument
                                    // unchanged when data is null, and otherwise fills each
                                    // extra-photo type's item list in place.
                                    dataBean = fillAdditionalTypeItems(dataBean);
                                    if (null != dataBean) {
                                        if (null != callBack) {
                                            callBack.onCallBackReportInfoSuccess(dataBean);
                                        }
                                    } else {
                                        if (null != callBack) {
                                            callBack.onCallBackReportInfoFailure("未获取到检测信息，请重试！");
                                        }
                                    }
                                } else {
                                    if (null != callBack) {
                                        callBack.onCallBackReportInfoFailure("" + msg);
                                    }
                                }
                            } else {
                                if (null != callBack) {
                                    callBack.onCallBackReportInfoFailure("未获取到检测信息，请重试！");
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (null != callBack) {
                                callBack.onCallBackReportInfoFailure("检测信息获取异常，请重试！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (null != throwable) {
                            LogComUtil.logInfoChunked("throwable-->", "onFailure: " + throwable.getMessage());
                        }

                        if (null != callBack) {
                            callBack.onCallBackReportInfoFailure("检测信息获取出错，请重试！");
                        }
                    }
                });
    }

    /**
     * Fetches SKU data using buyType and shopMemberCode. Code 0 counts as success and the data
     * bean is passed on as is, even when null, so onCallBackSkuSuccess must cope with a null
     * argument. Any other code sends msg, and a null bean sends a fixed retry text.
     */
    @Override
    public void getSkuModel(Context context, String buyType, String shopMemberCode, String orgId, String orgLevel, String linkId, String linkLevel, final InterfaceManage.CallBackSku callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("buyType", buyType);
        params.put("shopMemberCode", shopMemberCode);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false)
                .newRetrofitClient().getL(context.getString(R.string.get_getSku_info_api), params,
                new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody body) {
                        try {
                            String json = new String(body.bytes());
                            LogComUtil.logInfoChunked("cloudCheck", " -> getSkuModel：" + json);
                            Type type = new TypeToken<SkuBean>() {
                            }.getType();
                            SkuBean skuBean = new Gson().fromJson(json, type);
                            if (null != skuBean) {
                                int code = skuBean.getCode();
                                String msg = skuBean.getMsg();

                                // Unlike the report endpoints, this bean's code is an int and 0
                                // means success.
                                if (code == 0) {
                                    SkuBean.DataBean dataBean = skuBean.getData();
                                    if (null != callBack) {
                                        callBack.onCallBackSkuSuccess(dataBean);
                                    }
                                } else {
                                    if (null != callBack) {
                                        callBack.onCallBackSkuFailure("" + msg);
                                    }
                                }
                            } else {
                                if (null != callBack) {
                                    callBack.onCallBackSkuFailure("sku信息获取失败，请重试!");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (null != callBack) {
                                callBack.onCallBackSkuFailure("sku信息获取异常，请重试！");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (null != throwable) {
                            LogComUtil.logInfoChunked("throwable-->", "onFailure: " + throwable.getMessage());
                        }

                        if (null != callBack) {
                            callBack.onCallBackSkuFailure("sku信息获取出错，请重试！");
                        }
                    }
                });
    }

    /**
     * Queries the weibao search endpoint for reportCode and reports through the generic
     * ICallBackResult listener.
     */
    @Override
    public void getWeiBaoSearchModel(Context context, String reportCode, final InterfaceManage.ICallBackResult callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("reportCode", reportCode);
        // Unlike the status, report-info, SKU and init requests, this one passes true to
        // setRetrofitLoading.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true)
                .newRetrofitClient().getL(context.getString(R.string.get_wei_bao_search_api), params,
                new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody body) {
                        try {
                            String json = new String(body.bytes());
                            LogComUtil.logInfoChunked("cloudCheck", " -> getWeiBaoSearchModel：" + json);
                            Type type = new TypeToken<WeiBaoSearchBean>() {
                            }.getType();
                            WeiBaoSearchBean weiBaoSearchBean = new Gson().fromJson(json, type);

                            if (null != weiBaoSearchBean) {
                                String code = weiBaoSearchBean.getCode();
                                String msg = weiBaoSearchBean.getMessage();

                                // On code "1" the data bean is passed to onCallBackResultSuccess;
                                // on any other code the server message goes to the failure method.
                                if (!TextUtils.isEmpty(code) && code.equals("1")) {
                                    WeiBaoSearchBean.DataBean resultBean = weiBaoSearchBean.getData();
                                    if (null != callBack) {
                                        callBack.onCallBackResultSuccess(resultBean);
                                    }
                                } else {
                                    if (null != callBack) {
                                        // Here msg is passed without the "" + prefix, so a null
                                        // server message reaches the failure method as null.
                                        callBack.onCallBackResultFailure(msg);
                                    }
                                }
                            } else {
                                if (null != callBack) {
                                    callBack.onCallBackResultFailure("未获取到维保查询信息，请重试！");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (null != callBack) {
                                callBack.onCallBackResultFailure("维保查询信息查询异常，请重试！");
                            }
                        }

                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (null != throwable) {
                            LogComUtil.logInfoChunked("throwable-->", "onFailure: " + throwable.getMessage());
                        }

                        if (null != callBack) {
                            callBack.onCallBackResultFailure("维保查询信息查询出错，请重试！");
                        }
                    }
                });
    }

    /**
     * Loads the initial cloud-detection photo info for reportCode. A non-empty code of "1" passes
     * the data bean to onSuccess even when it is null. Every failure path in this method passes
     * null as the second argument.
     */
    @Override
    public void initCloudInfoMode(Context context, String reportCode, final ICommonDataCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("reportCode", reportCode);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false)
                .newRetrofitClient().getL(context.getString(R.string.get_cloud_detection_entry_init_api), params,
                new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody body) {
                        try {
                            String json = new String(body.bytes());
                            LogComUtil.logInfoChunked("cloudCheck", " -> initCloudInfoMode：" + json);
                            Type type = new TypeToken<CloudDetectionInfoBean>() {
                            }.getType();
                            CloudDetectionInfoBean cloudBackInfoBean = new Gson().fromJson(json, type);

                            // A null bean, as Gson gives for an empty body, produces a fixed
                            // message with no server text.
                            if (null != cloudBackInfoBean) {
                                String code = cloudBackInfoBean.getCode();
                                String msg = cloudBackInfoBean.getMsg();
                                String message = cloudBackInfoBean.getMessage();

                                if (!TextUtils.isEmpty(code) && code.equals("1")) {
                                    CloudDetectionInfoBean.DataBean dataBean = cloudBackInfoBean.getData();
                                    if (null != callBack) {
                                        callBack.onSuccess(dataBean);
                                    }
                                } else {
                                    if (null != callBack) {
                                        // Joins both server message fields with a newline, writing
                                        // each null as empty; e.g. msg "busy" and message null
                                        // give "busy\n", and both null give just "\n".
                                        callBack.onFailure((null != msg ? msg : "") + "\n" + (null != message ? message : ""), null);
                                    }
                                }
                            } else {
                                if (null != callBack) {
                                    callBack.onFailure("未获取到照片信息！", null);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (null != callBack) {
                                callBack.onFailure("获取照片信息异常，请重试！", null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (null != throwable) {
                            LogComUtil.logInfoChunked("throwable-->", "onFailure: " + throwable.getMessage());
                        }

                        if (null != callBack) {
                            callBack.onFailure("获取照片信息出错，请重试！", null);
                        }
                    }
                });

    }

    /**
     * Posts the filled-in detection form as a JSON object and, on success, hands back the
     * evaluation number from the response. It is the only request here that calls
     * setRetrofitBaseURL, setting a fixed base before newRetrofitClient builds the client, and it
     * passes true to setRetrofitLoading.
     */
    @Override
    public void saveCloudDetectionModel(Context context, JSONObject jsonObject, final InterfaceManage.CallBackSaveCloudDetection callBack) {
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true)
                .setRetrofitBaseURL("https://cloud-api.example/detect/cloud/")
                .newRetrofitClient().postJsonObject(context.getString(R.string.get_cloud_detection_entry_save_api),
                jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

                    @Override
                    public void onSucceess(ResponseBody body) {
                        try {
                            String json = new String(body.bytes());
                            LogComUtil.logInfoChunked("cloudCheck", " -> saveCloudDetectionModel " + json);
                            Type type = new TypeToken<SaveCloudDetectionBean>() {
                            }.getType();
                            SaveCloudDetectionBean saveCloudDetectionBean = new Gson().fromJson(json, type);
                            // Both the bean and its data must be present to take this branch;
                            // otherwise the same body is read again as an error payload below.
                            if (null != saveCloudDetectionBean && null != saveCloudDetectionBean.getData()) {
                                int code = saveCloudDetectionBean.getCode();
                                String msg = saveCloudDetectionBean.getMsg();
                                SaveCloudDetectionBean.DataBean dataBean = saveCloudDetectionBean.getData();
                                String evaluationNo = "";
                                if (null != dataBean) {
                                    LogComUtil.logInfoChunked("cloudCheck", " -> evaluationNo：" + dataBean.getEvaluationNo());
                                    evaluationNo = dataBean.getEvaluationNo();
                                }

                                // A non-empty msg is shown as a toast whether or not the save
                                // succeeded, so the user sees the server text along with whatever
                                // the callback then does.
                                if (!TextUtils.isEmpty(msg)) {
                                    DialogUtils.showToast(context, msg);
                                }

                                // Success needs code 0 and a non-empty evaluationNo; e.g. code 0
                                // with evaluationNo "" falls to onFailure with msg, or with ""
                                // when msg is null.
                                if (code == 0 && !TextUtils.isEmpty(evaluationNo)) {
                                    if (null != callBack) {
                                        callBack.onCallBackSaveCloudDetection(evaluationNo);
                                    }
                                } else if (null != callBack) {
                                    callBack.onFailure("" + (null != msg ? msg : ""));
                                }
                            } else {
                                // Fallback when the bean or its data is missing: the same JSON is
                                // parsed again as ErrorMessageBean, and a non-empty errorMessage
                                // is reported and ends the method early through return.
                                if (null != callBack) {
                                    if (!TextUtils.isEmpty(json)) {
                                        Type style = new TypeToken<ErrorMessageBean>() {
                                        }.getType();
                                        ErrorMessageBean errorMessageBean = new Gson().fromJson(json, style);
                                        if (null != errorMessageBean) {
                                            String errorMessage = errorMessageBean.getErrorMessage();
                                            if (!TextUtils.isEmpty(errorMessage)) {
                                                callBack.onFailure("" + errorMessage);
                                                return;
                                            }
                                        }

                                    }
                                    // Reached when no usable errorMessage was found; a null bean
                                    // gives "", while a null msg on a parsed bean gives the text
                                    // "null".
                                    callBack.onFailure("" + (null != saveCloudDetectionBean ? saveCloudDetectionBean.getMsg() : ""));
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();

                            if (null != callBack) {
                                callBack.onFailure("提交检测车辆信息异常，请重试！");
                            }
                        }

                    }

                    // Only the log tag differs from the other onFailure handlers; the listener
                    // gets a fixed submit-failure message.
                    @Override
                    public void onFailure(Throwable throwable) {
                        if (null != throwable) {
                            LogComUtil.logInfoChunked("cloudCheck", " -> onFailure: " + throwable.getMessage());
                        }

                        if (null != callBack) {
                            callBack.onFailure("提交检测车辆信息出错，请重试！");
                        }
                    }
                });
    }


    /**
     * 数据填充
     */
    private ShowCloudDetectionInfoBean.DataBean fillAdditionalTypeItems(ShowCloudDetectionInfoBean.DataBean dataBean) {
        // Returns the same dataBean it was given, changed in place, and null for null input. For
        // each extra-photo type it collects, in photo-list order, a new item for every extra photo
        // whose non-empty photoType equals the type's non-empty code; e.g. types A and B with
        // photos A1, B1, A2 give A the items A1, A2 and B the item B1. Nothing changes when either
        // list is null or empty.
        if (null != dataBean) {
            // The photo and type lists sit in the nested reportImageInfo data, so a missing
            // reportImageInfo or a null data inside it stops the fill.
            CloudDetectionInfoBean.DataBean cloudDetectionInfoBean = null != dataBean.getReportImageInfo() ? dataBean.getReportImageInfo().getData() : null;
            if (null != cloudDetectionInfoBean) {
                List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> additionalPhotoListBeans = cloudDetectionInfoBean.getAdditionalPhotoList();
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeListBeans = cloudDetectionInfoBean.getAdditionalTypeList();

                if (null != additionalPhotoListBeans && additionalPhotoListBeans.size() > 0) {
                    if (null != additionalTypeListBeans && additionalTypeListBeans.size() > 0) {
                        for (int i = 0; i < additionalTypeListBeans.size(); i++) {
                            CloudDetectionInfoBean.DataBean.AdditionalTypeListBean additionalTypeListBean = additionalTypeListBeans.get(i);
                            String typeCode = additionalTypeListBeans.get(i).getAdditionalTypeCode();
                            // A new list per type, so items never mix between types; the fill
                            // makes one comparison for each type and photo pair.
                            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> itemList = new ArrayList<>();
                            for (int j = 0; j < additionalPhotoListBeans.size(); j++) {
                                CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean additionalPhotoListBean = additionalPhotoListBeans.get(j);
                                String photoType = additionalPhotoListBean.getPhotoType();

                                if (!TextUtils.isEmpty(photoType) && !TextUtils.isEmpty(typeCode)) {
                                    // The match is an exact, case-sensitive String.equals on the
                                    // type code.
                                    if (photoType.equals(typeCode)) {
                                        // Each matching photo becomes a new item bean, filled
                                        // through its setters with the values read from the
                                        // photo's getters.
                                        CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean itemBean = new CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean();
                                        itemBean.setSourcePhotoId(additionalPhotoListBean.getSourcePhotoId());
                                        itemBean.setPhotoCode(additionalPhotoListBean.getPhotoCode());
                                        itemBean.setPhotoDesc(additionalPhotoListBean.getPhotoDesc());
                                        itemBean.setPhotoType(additionalPhotoListBean.getPhotoType());
                                        itemBean.setIsExtend(additionalPhotoListBean.isIsExtend());
                                        itemBean.setPhotoPath(additionalPhotoListBean.getPhotoPath());
                                        itemBean.setFullPhotoPath(additionalPhotoListBean.getFullPhotoPath());
                                        itemBean.setSmallPhotoPath(additionalPhotoListBean.getSmallPhotoPath());
                                        itemBean.setPhotoLabelPath(additionalPhotoListBean.getPhotoLabelPath());
                                        itemBean.setFullPhotoLabelPath(additionalPhotoListBean.getFullPhotoLabelPath());
                                        itemBean.setSmallPhotoLabelPath(additionalPhotoListBean.getSmallPhotoLabelPath());
                                        itemBean.setSort(additionalPhotoListBean.getSort());
                                        itemBean.setRequire(additionalPhotoListBean.getRequire());
                                        itemBean.setSamplePhotoUrl(additionalPhotoListBean.getSamplePhotoUrl());
                                        itemBean.setHelpPhotoUrl(additionalPhotoListBean.getHelpPhotoUrl());
                                        itemBean.setDisplay(additionalPhotoListBean.getDisplay());
                                        itemBean.setImageRemarks(additionalPhotoListBean.getImageRemarks());
                                        itemBean.setRemark(additionalPhotoListBean.getRemark());
                                        itemBean.setAxisList(additionalPhotoListBean.getAxisList());
                                        itemBean.setRepairRemark(additionalPhotoListBean.getRepairRemark());
                                        itemBean.setPhotoDefect(additionalPhotoListBean.getPhotoDefect());
                                        itemList.add(itemBean);
                                        // The list is attached on every match and is the same list
                                        // object each time, so the type ends with all its matches;
                                        // a type with no match is never touched and keeps whatever
                                        // item list it already had.
                                        additionalTypeListBean.setAdditionalTypeListItem(itemList);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getReportInfoModel reassigns its variable to this returned reference and only then
        // null-checks it.
        return dataBean;
    }
}
