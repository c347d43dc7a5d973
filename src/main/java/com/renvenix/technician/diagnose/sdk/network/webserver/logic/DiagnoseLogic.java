/*
 * Requests the latest diagnostic software list for a device serial number from a SOAP web service.
 * Each returned entry becomes a DiagSoftBaseInfoDTO, and a pulled-data marker and the list are
 * stored through GreenDaoManager. Outcomes are reported through fireEvent under GET_CAR_LIST_DATA
 * with a two-element array: a status code string ("0" on success, "-9996" or "-9997" otherwise)
 * and either the list or a message. getCarListByProSerialNo runs the call on a pooled background
 * thread, so results arrive as events rather than return values. The built list stays in a field
 * until release clears it.
 */
package com.renvenix.technician.diagnose.sdk.network.webserver.logic;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;
import com.renvenix.technician.diagnose.sdk.network.config.InterfaceConfig;
import com.renvenix.technician.diagnose.sdk.network.dao.GreenDaoManager;
import com.renvenix.technician.diagnose.sdk.network.dao.SerialNoEntity;
import com.renvenix.technician.diagnose.sdk.network.logic.BaseLogic;
import com.renvenix.technician.diagnose.sdk.network.tools.L;
import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;
import com.renvenix.technician.diagnose.sdk.network.webserver.tool.DiagUtils;
import com.renvenix.technician.diagnose.sdk.network.webserver.tool.MyAndroidHttpTransport;
import com.renvenix.technician.diagnose.sdk.network.webserver.tool.TechnicianConfig;
import com.renvenix.technician.diagnose.sdk.network.webserver.tool.ThreadPoolManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2clone.serialization.SoapObject;
import org.ksoap2clone.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class DiagnoseLogic extends BaseLogic {
    /**
     * pad最新软件信息查询
     */
    public static final int GET_CAR_LIST_DATA = 1;
    /**
     * 拉取数据
     */
    private ArrayList<DiagSoftBaseInfoDTO> mDiagSoftBaseInfoDTOList;

    /**
     * Only hands the context to BaseLogic; no request starts until getCarListByProSerialNo is
     * called.
     */
    public DiagnoseLogic(Context mContext) {
        super(mContext);
    }

    /**
     * Does not block on the network. With a non-empty configured url it queues the work and
     * returns at once. With an empty url it fires the -9997 address error on the caller's thread.
     * serialNo is sent as is, copied into entries only when non-empty, and saved as pulled even
     * when null or empty.
     */
    public void getCarListByProSerialNo(final String serialNo) {
        String url = queryConfigUrl(InterfaceConfig.GET_CAR_LIST_DATA);
        if (!TextUtils.isEmpty(url)) {
            final String urlPath = url;
            // The runnable catches every Exception and converts it into a -9997 event, so network,
            // cast and number-format failures are all still reported.
            ThreadPoolManager.getInstance(DiagnoseLogic.class.getName()).startTaskThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // HashMap iteration order is unspecified, so the properties and the header
                        // data below follow the map's order, not the order of these put calls.
                        Map<String, String> params = new HashMap<String, String>();
                        //语言ID
                        params.put("lanId", TechnicianConfig.chinese_Lan);
                        //默认语言ID
                        params.put("defaultLanId", TechnicianConfig.chinese_Lan);
                        //客户端类型
                        params.put("clientType", TechnicianConfig.clientType);
                        //序列号
                        params.put("serialNo", serialNo);
                        //用户ID
                        params.put("cc", ApplicationConfig.getUserId());
                        String name = "queryLatestDiagSofts";
                        SoapObject request = new SoapObject("http://www.vendor.example", name);
                        // The values are joined with no separator in the same loop that adds the
                        // request properties, so the string given to DiagUtils.createHead matches
                        // the property order.
                        StringBuffer data = new StringBuffer();
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            request.addProperty(entry.getKey(), entry.getValue());
                            data.append(entry.getValue());
                        }
                        // 110: SOAP 1.1
                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                        envelope.headerOut = DiagUtils.createHead(data.toString());
                        envelope.bodyOut = request;
                        envelope.setOutputSoapObject(request);
                        // A new transport is created on every call with the resolved url and 30000
                        // as its second argument; the call below passes an empty SOAPAction.
                        MyAndroidHttpTransport ht = new MyAndroidHttpTransport(urlPath, 30000);
                        ht.call("", envelope);
                        // Any incoming SOAP header is treated as an error reply: the body is not
                        // read, and the event carries -9997 with text taken from the header.
                        Element[] headesElements = envelope.headerIn;
                        if (headesElements != null && headesElements.length > 0) {
                            String error_msg = null;
                            // Each pass reads the header's first child and then that child's first
                            // child; error_msg is overwritten on every pass, so with several
                            // headers only the last one's text is sent.
                            for (Element e : headesElements) {
                                //获取描述
                                e = (Element) e.getChild(0);
                                error_msg = e.getChild(0).toString();
                            }
                            fireEvent(GET_CAR_LIST_DATA, new Object[]
                                    {String.valueOf(-9997), error_msg});
                        } else {
                            if (envelope.getResponse() != null) {
                                // The response is cast to SoapObject; any other type throws
                                // ClassCastException, which the catch reports as -9997.
                                SoapObject so = (SoapObject) envelope.getResponse();
                                if (so.hasProperty("code")) {
                                    // Integer.valueOf throws on non-numeric code text, which ends
                                    // as -9997. Code 0 is success, and any other number gives
                                    // -9996 with the no-data message.
                                    int code_anasy = Integer.valueOf(so.getPropertyAsString("code"));
                                    if (code_anasy == 0) {
                                        // A fresh list replaces the field on each successful
                                        // reply, so an earlier result is dropped rather than
                                        // appended to.
                                        mDiagSoftBaseInfoDTOList=new ArrayList<>();
                                        SoapObject so_info = (SoapObject) so.getProperty("x431PadSoftList");
                                        // Each child property of x431PadSoftList is one entry. An
                                        // empty list still counts as success: the marker is saved
                                        // and "0" is fired with an empty list.
                                        for (int i = 0; i < so_info.getPropertyCount(); i++) {
                                            SoapObject so_detail = (SoapObject) so_info.getProperty(i);
                                            DiagSoftBaseInfoDTO mDiagSoftBaseInfoDTO=new DiagSoftBaseInfoDTO();
                                            mDiagSoftBaseInfoDTO.setSoftId(so_detail.getPropertyAsString("softId"));
                                            mDiagSoftBaseInfoDTO.setSoftName(so_detail.getPropertyAsString("softName"));
                                            String softPackageID=so_detail.getPropertyAsString("softPackageID");
                                            mDiagSoftBaseInfoDTO.setSoftPackageId(softPackageID);
                                            // Icon name and area name come from the local database
                                            // keyed by the package id, and are set only when the
                                            // lookup is non-empty.
                                            String iconUrl=GreenDaoManager.getInstance().getCarIconName(softPackageID);
                                            if(!TextUtils.isEmpty(iconUrl)){
                                                mDiagSoftBaseInfoDTO.setIconName(iconUrl);
                                            }
                                            String areaName= GreenDaoManager.getInstance().getCarIconArea(softPackageID);
                                            if(!TextUtils.isEmpty(areaName)){
                                                mDiagSoftBaseInfoDTO.setAreaName(areaName);
                                            }
                                            //赋值序列号
                                            if(!TextUtils.isEmpty(serialNo)){
                                                mDiagSoftBaseInfoDTO.setSerialNo(serialNo);
                                            }
                                            mDiagSoftBaseInfoDTO.setSoftUpdateTime(so_detail.getPropertyAsString("softUpdateTime"));
                                            // The package id prefix decides the area id: RESET
                                            // gives "5", DEMO gives "2", and anything else takes
                                            // the server's softApplicableArea. For example, a
                                            // package id of "DEMO_X" gets "2" whatever the server
                                            // sent.
                                            if(softPackageID.startsWith("RESET")){
                                                mDiagSoftBaseInfoDTO.setSoftApplicableAreaId(String.valueOf(5));

                                            }else{
                                                if(softPackageID.startsWith("DEMO")){
                                                    mDiagSoftBaseInfoDTO.setSoftApplicableAreaId(String.valueOf(2));
                                                }else{
                                                    mDiagSoftBaseInfoDTO.setSoftApplicableAreaId(so_detail.getPropertyAsString("softApplicableArea"));
                                                }
                                            }
                                            mDiagSoftBaseInfoDTO.setLanId(so_detail.getPropertyAsString("lanId"));
                                            mDiagSoftBaseInfoDTO.setVersionDetailId(so_detail.getPropertyAsString("versionDetailId"));
                                            mDiagSoftBaseInfoDTO.setVersionNo(so_detail.getPropertyAsString("versionNo"));
                                            mDiagSoftBaseInfoDTO.setFileSize(so_detail.getPropertyAsString("fileSize"));
                                            mDiagSoftBaseInfoDTO.setServerCurrentTime(so_detail.getPropertyAsString("serverCurrentTime"));
                                            // Logs name, id and serial number for every parsed
                                            // entry under the techlog tag.
                                            L.e("techlog","软件名称=="+mDiagSoftBaseInfoDTO.getSoftName()+"softID=="+mDiagSoftBaseInfoDTO.getSoftId()+"序列号=="+mDiagSoftBaseInfoDTO.getSerialNo());
                                            mDiagSoftBaseInfoDTOList.add(mDiagSoftBaseInfoDTO);
                                        }
                                        //标记该序列号已拉取过数据
                                        SerialNoEntity serialNoEntity=new SerialNoEntity();
                                        // The pulled marker for this serialNo (isPullData 1) is
                                        // saved before the list and before the success event is
                                        // fired.
                                        serialNoEntity.setSerialNo(serialNo);
                                        serialNoEntity.setIsPullData(1);
                                        GreenDaoManager.getInstance().saveSerialNoEntity(serialNoEntity);
                                        GreenDaoManager.getInstance().saveDiagSoftBaseInfoDTOList(mDiagSoftBaseInfoDTOList);
                                        // The success event carries the same list object held in
                                        // the field, so a later release empties the list the
                                        // listener received.
                                        fireEvent(GET_CAR_LIST_DATA, new Object[]
                                                {String.valueOf(0), mDiagSoftBaseInfoDTOList});
                                    } else {
                                        fireEvent(GET_CAR_LIST_DATA, new Object[]
                                                {String.valueOf(-9996), "暂无数据"});
                                    }
                                } else {
                                    fireEvent(GET_CAR_LIST_DATA, new Object[]
                                            {String.valueOf(-9997), "请求数据异常"});
                                }

                            } else {
                                fireEvent(GET_CAR_LIST_DATA, new Object[]
                                        {String.valueOf(-9997), "请求数据异常"});
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        fireEvent(GET_CAR_LIST_DATA, new Object[]
                                {String.valueOf(-9997), "请求数据异常"});
                    }

                }
            });
        } else {
            fireEvent(GET_CAR_LIST_DATA, new Object[]
                    {String.valueOf(-9997), "请求地址错误"});
        }


    }

    /**
     * Empties the last successful list and drops the field. A listener still holding that list
     * sees it emptied. Calling this again, or before any success, does nothing because the field
     * is then null. A request still running can set the field again afterwards.
     */
    public void release() {
        if (null != mDiagSoftBaseInfoDTOList) {
            mDiagSoftBaseInfoDTOList.clear();
            mDiagSoftBaseInfoDTOList=null;
        }
    }


}
