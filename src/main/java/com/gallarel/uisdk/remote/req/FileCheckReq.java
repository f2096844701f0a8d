/*
 * Request body that pairs an app package string with an md5 string through plain accessors;
 * CommonApiService.checkApp posts it as JSON.
 */
package com.gallarel.uisdk.remote.req;

public class FileCheckReq extends BaseReq {
    private String appPackage;
    private String md5;

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
