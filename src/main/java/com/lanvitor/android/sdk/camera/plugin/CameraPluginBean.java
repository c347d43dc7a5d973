package com.lanvitor.android.sdk.camera.plugin;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One plugin asked for by the caller of the camera screen: its id, tool ids (null keeps the
 * plugin's defaults), result protocol and custom parameters.
 */
public class CameraPluginBean implements Parcelable {

    private String cameraPluginID;
    private List<String> toolsList;
    private String resultProtocol;
    private Map<String, Object> customParam;

    public CameraPluginBean(String cameraPluginID) {
        this.cameraPluginID = cameraPluginID;
    }

    protected CameraPluginBean(Parcel in) {
        cameraPluginID = in.readString();
        if (in.readInt() == 1) {
            toolsList = new ArrayList<>();
            in.readStringList(toolsList);
        }
        resultProtocol = in.readString();
        String custom = in.readString();
        if (custom != null) {
            customParam = JSON.parseObject(custom);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cameraPluginID);
        dest.writeInt(toolsList == null ? 0 : 1);
        if (toolsList != null) {
            dest.writeStringList(toolsList);
        }
        dest.writeString(resultProtocol);
        dest.writeString(customParam == null ? null : JSON.toJSONString(customParam));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CameraPluginBean> CREATOR = new Creator<CameraPluginBean>() {
        @Override
        public CameraPluginBean createFromParcel(Parcel in) {
            return new CameraPluginBean(in);
        }

        @Override
        public CameraPluginBean[] newArray(int size) {
            return new CameraPluginBean[size];
        }
    };

    public String getCameraPluginID() {
        return cameraPluginID;
    }

    public List<String> getToolsList() {
        return toolsList;
    }

    public void setToolsList(List<String> toolsList) {
        this.toolsList = toolsList;
    }

    public String getResultProtocol() {
        return resultProtocol;
    }

    public void setResultProtocol(String resultProtocol) {
        this.resultProtocol = resultProtocol;
    }

    public Map<String, Object> getCustomParam() {
        return customParam;
    }

    public void setCustomParam(Map<String, Object> customParam) {
        this.customParam = customParam;
    }
}
