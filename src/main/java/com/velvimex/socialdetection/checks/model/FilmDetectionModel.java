/*
 * Holds one shared set of inspection state and wraps four backend calls that use it. Callers fill
 * in series, device and overlap readings through the setters. buildUploadParams then writes the
 * given point items into per-code repair-type fields on this object and packs everything, with the
 * logged-in member's code and store name, into the JSON that uploadFilmData posts. The other three
 * network methods send a report code or JSON body through RetrofitClinetImpl, parse the reply with
 * Gson, and hand either its data or a message string to the caller's callback. applyRepairTypes
 * goes the other way, copying per-code values from a server bean onto the point items. Values set
 * for one report stay on the shared instance until clear or resetInstance runs, so later uploads
 * see them.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.bean.FilmDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.FilmDetectionUpLoadResultBean;
import com.velvimex.socialdetection.checks.bean.FilmPointDataBean;
import com.velvimex.socialdetection.checks.bean.WeiBaoSearchBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FilmDetectionModel {

    /**
     * volatile so a thread that sees a non-null reference in the unsynchronized check also sees a
     * fully constructed object.
     */
    private static volatile FilmDetectionModel instance;
    /**
     * Readings keyed by uppercase codes such as "D", "LA" or "M5". buildUploadParams reads them
     * only when the map is present and its "D" entry is non-empty.
     */
    private HashMap<String,String> overlapData;

    private String remark = "";
    /**
     * Sent as seriesId and seriesNameCH in the upload. It starts as null, and a null value leaves
     * the key out of the JSON, because org.json's put removes the mapping for null.
     */
    private String seriesId;
    private String seriesNameCh;
    /**
     * A non-empty deviceType switches on the "device" block of the upload; deviceSn goes in as
     * that block's "sn".
     */
    private String deviceType;
    private String deviceSn = "";


    /**
     * One field per point code handled by setRepairTypeByCode, each -1 until a point with that
     * code is seen. clear does not reset these, so a code missing from a later item list is sent
     * with whatever an earlier call left.
     */
    private int repairTypeL = -1;
    private int repairTypeM = -1;
    private int repairTypeD = -1;
    private int repairTypeE = -1;
    private int repairTypeF = -1;
    private int repairTypeG = -1;
    private int repairTypeH = -1;
    private int repairTypeI = -1;
    private int repairTypeJ = -1;
    private int repairTypeK = -1;
    private int repairTypeN = -1;


    /**
     * Private so instances come only from getInstance.
     */
    private FilmDetectionModel() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an object.
     */
    public static FilmDetectionModel getInstance() {
        if (instance == null) {
            synchronized (FilmDetectionModel.class) {
                if (instance == null) {
                    instance = new FilmDetectionModel();
                }
            }
        }
        return instance;
    }

    /**
     * Dropping the static reference makes the next getInstance build a fresh object with every
     * field at its default, including the -1 repair types. Callers still holding the old reference
     * keep using the old object.
     */
    public void resetInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Resets the shared strings and drops the overlap map, so a following upload carries no
     * overlap or enhance block until setOverlapData runs again. The repair-type fields and the
     * instance itself are left as they are; resetInstance is the way to bring those back to -1.
     */
    public void clear() {
        if (this.overlapData != null) {
            this.overlapData = null;
        }
        // Only non-empty values are replaced by "", so a field that was never set stays null and
        // is still omitted from the upload JSON.
        if (!TextUtils.isEmpty(seriesId)) {
            seriesId = "";
        }
        if (!TextUtils.isEmpty(deviceType)) {
            deviceType = "";
        }
        if (!TextUtils.isEmpty(seriesNameCh)) {
            seriesNameCh = "";
        }
        if (!TextUtils.isEmpty(deviceSn)) {
            deviceSn = "";
        }
        if (!TextUtils.isEmpty(remark)) {
            remark = "";
        }
    }

    //region 请求后台
    /*
    * 请求漆膜数据
    * */
    public void requestFilmDetection(final Context c, JSONObject body, final ICommonDataCallBack callBack) {
        // Posts body as JSON to a URL held in a string resource, with the loading indicator on.
        // Only a reply whose code is exactly "200" counts as success and passes its data bean. Any
        // other code passes the server's message. An IOException while reading the body gives the
        // generic exception text, a transport failure gives the port-error text, and both pass
        // null as the second argument.
        String url = c.getString(R.string.vin_film_api);
        RetrofitClinetImpl.getInstance(c)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .postJsonObject(url, body, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody response) {
                        try {
                            // The whole body is read into memory and decoded with the platform
                            // default charset before Gson parses it.
                            String s = new String(response.bytes());
                            Type type = new TypeToken<FilmDetectionInfoBean>() {
                            }.getType();
                            FilmDetectionInfoBean infoBean = new Gson().fromJson(s, type);
                            // A missing or empty code goes to the failure branch, just like a code
                            // other than "200".
                            if (!TextUtils.isEmpty(infoBean.getCode()) && infoBean.getCode().equals("200")) {
                                FilmDetectionInfoBean.DataBean dataBean = infoBean.getData();
                                if (callBack != null) {
                                    callBack.onSuccess(dataBean);
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onFailure(infoBean.getMessage(),null);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onFailure(c.getString(R.string.toast_exception), null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (callBack != null) {
                            callBack.onFailure(c.getString(R.string.toast_port_error), null);
                        }
                    }
                });
    }

    /**
     * 查询违保信息
     *
     * @param context
     * @param reportCode
     * @param callBack
     */
    public void queryWeiBaoSearch(final Context context, String reportCode, final InterfaceManage.ICallBackResult callBack) {
        // Sends reportCode as a query parameter on a GET. Unlike the other calls, success here is
        // code "1", not "200". A failure while reading the body or in transport reports an empty
        // message, so the caller gets no text to show.
        Map<String, String> param = new HashMap<>();
        param.put("reportCode", reportCode);
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .getL(context.getString(R.string.get_wei_bao_search_api), param, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody response) {
                        try {
                            String s = new String(response.bytes());
                            // The raw reply is logged in chunks under the "cloudCheck" tag before
                            // it is parsed.
                            LogComUtil.logInfoChunked("cloudCheck"," -> getWeiBaoSearchModel："+s);
                            Type type = new TypeToken<WeiBaoSearchBean>() {
                            }.getType();
                            WeiBaoSearchBean weiBaoSearchBean = new Gson().fromJson(s, type);
                            if (!TextUtils.isEmpty(weiBaoSearchBean.getCode()) && weiBaoSearchBean.getCode().equals("1")) {
                                WeiBaoSearchBean.DataBean dataBean = weiBaoSearchBean.getData();
                                if (callBack != null) {
                                    callBack.onCallBackResultSuccess(dataBean);
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onCallBackResultFailure(weiBaoSearchBean.getMessage());
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onCallBackResultFailure("");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // The throwable's message is only logged and is not passed on to the
                        // callback.
                        if (t != null) {
                            LogComUtil.logInfoChunked("throwable-->", "onFailure: " + t.getMessage());
                        }
                        if(callBack != null){
                            callBack.onCallBackResultFailure("");
                        }
                    }
                });
    }

    /**
     * Builds the JSON body for requestFilmDetection. memberCode and memberName come from the
     * logged-in user and fall back to "" when there is no user or the field is null, so both keys
     * are present. A null vin or reportCode leaves that key out.
     */
    public JSONObject buildVinParams(String vin, String reportCode) {
        String memberCode ="";
        String memberName ="";
        if(CypGlobalBaseInfo.getLoginUserDataBean()!=null
                && CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode()!=null){
            memberCode =CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }
        if(CypGlobalBaseInfo.getLoginUserDataBean()!=null
                && CypGlobalBaseInfo.getLoginUserDataBean().getStoreName()!=null){
            memberName = CypGlobalBaseInfo.getLoginUserDataBean().getStoreName();
        }
        JSONObject jsonObject = new JSONObject();
        // On a JSONException the object built up to that point is still returned.
        try {
            jsonObject.put("vin", vin);
            jsonObject.put("reportCode", reportCode);
            jsonObject.put("memberCode", memberCode);
            jsonObject.put("memberName", memberName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /*
   * 上传漆膜数据
   * */
    public void uploadFilmData(final Context c, JSONObject body, final ICommonDataCallBack callBack) {
        // Posts the upload body with the loading indicator off. The reply has three outcomes: code
        // "200" passes the data bean to onSuccess, code "0" passes a fixed message from resources
        // instead of the server's, and any other code passes the server's message. Read and
        // transport failures map to the same exception and port-error texts as
        // requestFilmDetection.
        String url = c.getString(R.string.upload_film_data_api);
        RetrofitClinetImpl.getInstance(c)
                .setRetrofitLoading(false)
                .newRetrofitClient()
                .postJsonObject(url, body, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody response) {
                        try {
                            String s = new String(response.bytes());
                            Type type = new TypeToken<FilmDetectionUpLoadResultBean>() {
                            }.getType();
                            FilmDetectionUpLoadResultBean upLoadResultBean = new Gson().fromJson(s, type);
                            if (!TextUtils.isEmpty(upLoadResultBean.getCode()) && upLoadResultBean.getCode().equals("200")) {
                                FilmDetectionUpLoadResultBean.DataBean dataBean = upLoadResultBean.getData();
                                if(callBack!=null){
                                    callBack.onSuccess(dataBean);
                                }
                            } else if (!TextUtils.isEmpty(upLoadResultBean.getCode()) && upLoadResultBean.getCode().equals("0")) {
                                if (callBack != null) {
                                    callBack.onFailure(c.getString(R.string.toast_msg_null), null);
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onFailure(upLoadResultBean.getMessage(), null);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onFailure(c.getString(R.string.toast_exception), null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (callBack != null) {
                            callBack.onFailure(c.getString(R.string.toast_port_error), null);
                        }
                    }
                });
    }

    /**
     * Returns null, before touching any state, when the item list is null or empty, so callers
     * must check the result before uploading. Otherwise each item's code and repair type is first
     * written into this object's fields and then read back into "customize". Example on a fresh
     * instance with items L→2 and D→1: customize becomes {"l":2,"m":-1,"d":1,"e":-1,…,"n":-1}. If
     * two items share a code, the later one wins.
     */
    public JSONObject buildUploadParams(String reportCode, String bodyCode, List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> itemsBeanList) {
        JSONObject jsonObject = new JSONObject();
        if (itemsBeanList == null || itemsBeanList.size() == 0) {
            return null;
        }
        // This loop must run before the customize block below, since the getters there read what
        // it writes.
        for (int i=0;i<itemsBeanList.size();i++){
            setRepairTypeByCode(itemsBeanList.get(i).getPointCode(),itemsBeanList.get(i).getPointRepairType());
        }
        // Same member fallback as buildVinParams: "" when there is no logged-in user or the field
        // is null.
        String memberCode ="";
        String memberName ="";
        if(CypGlobalBaseInfo.getLoginUserDataBean()!=null
                && CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode()!=null){
            memberCode =CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }
        if(CypGlobalBaseInfo.getLoginUserDataBean()!=null
                && CypGlobalBaseInfo.getLoginUserDataBean().getStoreName()!=null){
            memberName = CypGlobalBaseInfo.getLoginUserDataBean().getStoreName();
        }



        try {
            jsonObject.put("reportCode",reportCode);
            jsonObject.put("bodyForm",bodyCode);
            jsonObject.put("memberCode",memberCode);
            jsonObject.put("memberName",memberName);
            // A null seriesId or seriesNameCh leaves its key out, since org.json removes a mapping
            // put with null. After clear, a field that had a value is "" and is sent as an empty
            // string.
            jsonObject.put("seriesId",getSeriesId());
            jsonObject.put("seriesNameCH",getSeriesNameCh());
            JSONObject jsonObjectCustomize = new JSONObject();
            jsonObjectCustomize.put("l", getRepairTypeL());
            jsonObjectCustomize.put("m", getRepairTypeM());
            jsonObjectCustomize.put("d", getRepairTypeD());
            jsonObjectCustomize.put("e", getRepairTypeE());
            jsonObjectCustomize.put("f", getRepairTypeF());
            jsonObjectCustomize.put("g", getRepairTypeG());
            jsonObjectCustomize.put("h", getRepairTypeH());
            jsonObjectCustomize.put("i", getRepairTypeI());
            jsonObjectCustomize.put("j", getRepairTypeJ());
            jsonObjectCustomize.put("k", getRepairTypeK());
            jsonObjectCustomize.put("n", getRepairTypeN());
            jsonObject.put("customize",jsonObjectCustomize);
            // The device block is sent only for a non-empty device type. Its id is fixed at 0 and
            // mac and ip are empty; only sn and type carry values.
            if(getDeviceType()!=null && !getDeviceType().equals("")){
                JSONObject jsonDevice = new JSONObject();
                jsonDevice.put("id",0);
                jsonDevice.put("mac","");
                jsonDevice.put("sn",getDeviceSn());
                jsonDevice.put("ip","");
                jsonDevice.put("type",getDeviceType());
                jsonObject.put("device",jsonDevice);
                // Overlap and enhance sit inside the device check, so they are never sent without
                // a device, and only when the map has a non-empty "D". Keys missing from the map
                // are dropped from the JSON rather than sent as null.
                if(getOverlapData()!=null && !TextUtils.isEmpty(overlapData.get("D"))){
                    JSONObject jsonObjectOverlap = new JSONObject();
                    jsonObjectOverlap.put("D",overlapData.get("D"));
                    jsonObjectOverlap.put("E",overlapData.get("E"));
                    jsonObjectOverlap.put("F",overlapData.get("F"));
                    jsonObjectOverlap.put("G",overlapData.get("G"));
                    jsonObjectOverlap.put("H",overlapData.get("H"));
                    jsonObjectOverlap.put("I",overlapData.get("I"));
                    jsonObjectOverlap.put("J",overlapData.get("J"));
                    jsonObjectOverlap.put("K",overlapData.get("K"));
                    jsonObjectOverlap.put("L",overlapData.get("L"));
                    jsonObjectOverlap.put("LA",overlapData.get("LA"));
                    jsonObjectOverlap.put("LB",overlapData.get("LB"));
                    jsonObjectOverlap.put("LC",overlapData.get("LC"));
                    jsonObjectOverlap.put("M",overlapData.get("M"));
                    jsonObjectOverlap.put("N",overlapData.get("N"));
                    jsonObjectOverlap.put("RA",overlapData.get("RA"));
                    jsonObjectOverlap.put("RB",overlapData.get("RB"));
                    jsonObjectOverlap.put("RC",overlapData.get("RC"));
                    jsonObject.put("overlap",jsonObjectOverlap);

                    // Enhance renames the map's uppercase keys to lowercase, so the map's "M3" is
                    // sent as "m3".
                    JSONObject jsonObjectEnhance = new JSONObject();
                    jsonObjectEnhance.put("d1",overlapData.get("D1"));
                    jsonObjectEnhance.put("d2",overlapData.get("D2"));
                    jsonObjectEnhance.put("f1",overlapData.get("F1"));
                    jsonObjectEnhance.put("h1",overlapData.get("H1"));
                    jsonObjectEnhance.put("j1",overlapData.get("J1"));
                    jsonObjectEnhance.put("l1",overlapData.get("L1"));
                    jsonObjectEnhance.put("l2",overlapData.get("L2"));
                    jsonObjectEnhance.put("m1",overlapData.get("M1"));
                    jsonObjectEnhance.put("m2",overlapData.get("M2"));
                    jsonObjectEnhance.put("m3",overlapData.get("M3"));
                    jsonObjectEnhance.put("m4",overlapData.get("M4"));
                    jsonObjectEnhance.put("m5",overlapData.get("M5"));
                    jsonObject.put("enhance",jsonObjectEnhance);
                }
            }


            // The full body is logged at error level under "upload" every time it is built.
            LogComUtil.logErrorChunked("upload",jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /*
   * 获取漆膜标准厚度
   * */
    public void queryFilmPointData(final Context context, String reportCode, final InterfaceManage.ICallBackResult callBack) {

        // Fetches by reportCode on a GET, and the caller receives the data bean only on code
        // "200"; other codes pass the server's message. Read failures pass the exception text and
        // transport failures the port-error text, both from resources. The CustomizeBean that
        // applyRepairTypes takes is a type nested in the bean parsed here.
        Map<String, String> param = new HashMap<>();
        param.put("reportCode", reportCode);
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .getL(context.getString(R.string.get_film_data_api), param, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody response) {
                        try {
                            String s = new String(response.bytes());
                            Type type = new TypeToken<FilmPointDataBean>() {
                            }.getType();
                            FilmPointDataBean filmPointDataBean = new Gson().fromJson(s, type);
                            if (!TextUtils.isEmpty(filmPointDataBean.getCode()) && filmPointDataBean.getCode().equals("200")) {
                                FilmPointDataBean.DataBean dataBean = filmPointDataBean.getData();
                                if (callBack != null) {
                                    callBack.onCallBackResultSuccess(dataBean);
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onCallBackResultFailure(filmPointDataBean.getMessage());
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onCallBackResultFailure(context.getString(R.string.toast_exception));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (callBack != null) {
                            callBack.onCallBackResultFailure(context.getString(R.string.toast_port_error));
                        }
                    }
                });
    }
    //endregion






    //region get - set
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Any non-empty value here turns on the device block in buildUploadParams.
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    /**
     * Sent as the device "sn" only when a device type is also set.
     */
    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesNameCh() {
        return seriesNameCh;
    }

    public void setSeriesNameCh(String seriesNameCh) {
        this.seriesNameCh = seriesNameCh;
    }

    public int getRepairTypeK() {
        return repairTypeK;
    }

    public int getRepairTypeL() {
        return repairTypeL;
    }

    public int getRepairTypeM() {
        return repairTypeM;
    }

    public int getRepairTypeN() {
        return repairTypeN;
    }

    public void setRepairTypeL(int repairTypeL) {
        this.repairTypeL = repairTypeL;
    }

    public void setRepairTypeM(int repairTypeM) {
        this.repairTypeM = repairTypeM;
    }

    public int getRepairTypeD() {
        return repairTypeD;
    }

    public void setRepairTypeD(int repairTypeD) {
        this.repairTypeD = repairTypeD;
    }

    public int getRepairTypeE() {
        return repairTypeE;
    }

    public void setRepairTypeE(int repairTypeE) {
        this.repairTypeE = repairTypeE;
    }

    public int getRepairTypeF() {
        return repairTypeF;
    }

    public void setRepairTypeF(int repairTypeF) {
        this.repairTypeF = repairTypeF;
    }

    public int getRepairTypeG() {
        return repairTypeG;
    }

    public void setRepairTypeG(int repairTypeG) {
        this.repairTypeG = repairTypeG;
    }

    public int getRepairTypeH() {
        return repairTypeH;
    }

    public void setRepairTypeH(int repairTypeH) {
        this.repairTypeH = repairTypeH;
    }

    public int getRepairTypeI() {
        return repairTypeI;
    }

    public void setRepairTypeI(int repairTypeI) {
        this.repairTypeI = repairTypeI;
    }

    public int getRepairTypeJ() {
        return repairTypeJ;
    }

    public void setRepairTypeJ(int repairTypeJ) {
        this.repairTypeJ = repairTypeJ;
    }

    public void setRepairTypeK(int repairTypeK) {
        this.repairTypeK = repairTypeK;
    }

    public void setRepairTypeN(int repairTypeN) {
        this.repairTypeN = repairTypeN;
    }

    public HashMap<String, String> getOverlapData() {
        return overlapData;
    }

    /**
     * Keeps the caller's map itself, so changes made to it after this call show up in the next
     * buildUploadParams.
     */
    public void setOverlapData(HashMap<String, String> overlapData) {
        this.overlapData = overlapData;
    }
    //endregion


    //region 维修类型
    /*
 * 记录维修类型
 * */
    private void setRepairTypeByCode(String itemCode, int repairType) {
        // Maps the eleven codes "D" through "N" onto their fields. A null or empty code, or any
        // other code such as "LA", changes nothing. Matching is case-sensitive, so "l" is ignored
        // too.
        if (!TextUtils.isEmpty(itemCode) && itemCode.equals("L")) {
            setRepairTypeL(repairType);
        } else if (!TextUtils.isEmpty(itemCode) && itemCode.equals("M")) {
            setRepairTypeM(repairType);
        } else if (!TextUtils.isEmpty(itemCode) && itemCode.equals("D")) {
            setRepairTypeD(repairType);
        } else if (!TextUtils.isEmpty(itemCode) && itemCode.equals("E")) {
            setRepairTypeE(repairType);
        } else if (!TextUtils.isEmpty(itemCode) && itemCode.equals("F")) {
            setRepairTypeF(repairType);
        } else if (!TextUtils.isEmpty(itemCode) && itemCode.equals("G")) {
            setRepairTypeG(repairType);
        } else if (!TextUtils.isEmpty(itemCode) && itemCode.equals("H")) {
            setRepairTypeH(repairType);
        } else if (!TextUtils.isEmpty(itemCode) && itemCode.equals("I")) {
            setRepairTypeI(repairType);
        } else if (!TextUtils.isEmpty(itemCode) && itemCode.equals("J")) {
            setRepairTypeJ(repairType);
        } else if (!TextUtils.isEmpty(itemCode) && itemCode.equals("K")) {
            setRepairTypeK(repairType);
        } else if (!TextUtils.isEmpty(itemCode) && itemCode.equals("N")) {
            setRepairTypeN(repairType);
        }
    }

    /*
* 把服务差的数据分配到各个机盖等.对应它的维修类型值
* */
    public void applyRepairTypes(List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> carInfoList, FilmPointDataBean.DataBean.DeviceDataBean.CustomizeBean customizeBean) {
        // Copies per-code repair types from a server bean onto the items, the reverse of what
        // buildUploadParams does, changing the items in place. A null bean or list returns without
        // any change. Items whose code is outside "D" to "N" keep their current value. Example: a
        // customize bean with L = 3 sets every item coded "L" to 3.
        if (customizeBean == null) {
            return;
        }
        if (carInfoList == null) {
            return;
        }
        // Uses the same case-sensitive codes as setRepairTypeByCode, so values applied here are
        // written back into this object's fields when buildUploadParams later runs on the same
        // list.
        for (int i = 0; i < carInfoList.size(); i++) {
            String itemCode = carInfoList.get(i).getPointCode();
            if (!TextUtils.isEmpty(itemCode) && itemCode.equals("L")) {
                carInfoList.get(i).setPointRepairType(customizeBean.getL());
            } else if (!TextUtils.isEmpty(itemCode) && itemCode.equals("M")) {
                carInfoList.get(i).setPointRepairType(customizeBean.getM());
            } else if (!TextUtils.isEmpty(itemCode) && itemCode.equals("D")) {
                carInfoList.get(i).setPointRepairType(customizeBean.getD());
            } else if (!TextUtils.isEmpty(itemCode) && itemCode.equals("E")) {
                carInfoList.get(i).setPointRepairType(customizeBean.getE());
            } else if (!TextUtils.isEmpty(itemCode) && itemCode.equals("F")) {
                carInfoList.get(i).setPointRepairType(customizeBean.getF());
            } else if (!TextUtils.isEmpty(itemCode) && itemCode.equals("G")) {
                carInfoList.get(i).setPointRepairType(customizeBean.getG());
            } else if (!TextUtils.isEmpty(itemCode) && itemCode.equals("H")) {
                carInfoList.get(i).setPointRepairType(customizeBean.getH());
            } else if (!TextUtils.isEmpty(itemCode) && itemCode.equals("I")) {
                carInfoList.get(i).setPointRepairType(customizeBean.getI());
            } else if (!TextUtils.isEmpty(itemCode) && itemCode.equals("J")) {
                carInfoList.get(i).setPointRepairType(customizeBean.getJ());
            } else if (!TextUtils.isEmpty(itemCode) && itemCode.equals("K")) {
                carInfoList.get(i).setPointRepairType(customizeBean.getK());
            } else if (!TextUtils.isEmpty(itemCode) && itemCode.equals("N")) {
                carInfoList.get(i).setPointRepairType(customizeBean.getN());
            }
        }
    }
    //endregion
}
