package com.lanvitor.android.sdk.panoramiccamera.bean;

/**
 * Answer of the VR task server: data is the task id (create) or the result zip URL (query).
 */
public class NewVrTaskBean {

    public boolean success;
    public String data;
}
