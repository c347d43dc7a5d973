/*
 * Holds a code and name pair as strings, null until set.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class DetectionLocationBaseBean implements Serializable{


    /**
     * Code : string
     * Name : string
     */

    String Code;
    /**
     * Package-private like Code, so code in the same package can read and write both without the
     * setters.
     */
    String Name;

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setName(String name) {
        Name = name;
    }


}
