/*
 * Holds a code and name pair as strings, both null until set.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Its fields are package-private, so code in the same package can bypass the setters.
 */
public class CarLocationBean  implements Serializable {


    /**
     * Code : string
     * Name : string
     */

    String Code;
    String Name;

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public void setName(String Name) {
        this.Name = Name;
    }



}
