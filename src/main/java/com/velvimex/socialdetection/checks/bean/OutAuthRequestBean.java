package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Body of the external authorization request.
 */
public class OutAuthRequestBean implements Serializable {
    public String ShopMemberCode;
    public String Appkey;
    public String SecretKey;
    public String Mobile;
}
