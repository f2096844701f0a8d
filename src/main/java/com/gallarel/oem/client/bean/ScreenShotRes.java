/*
 * Holds a screenshot's picture address and the number of the instance it belongs to, as two string
 * properties that are null until set.
 */
package com.gallarel.oem.client.bean;

public class ScreenShotRes {
    private String picUrl;// 截图地址
    private String instanceNo;// 实例no

    public String getInstanceNo() {
        return instanceNo;
    }

    public void setInstanceNo(String instanceNo) {
        this.instanceNo = instanceNo;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
