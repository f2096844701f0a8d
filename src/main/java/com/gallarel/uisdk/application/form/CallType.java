/*
 * Lists the two call types, each with a fixed string code that getCode returns.
 */
package com.gallarel.uisdk.application.form;

import java.io.Serializable;

public enum CallType implements Serializable {

    CALL_TYPE_CLOUD_GAME("CloudGame"),

    CALL_TYPE_CLOUD_PHONE("CloudPhone");


    private String code;

    public String getCode() {
        return code;
    }

    CallType(String code) {
        this.code = code;
    }
}
