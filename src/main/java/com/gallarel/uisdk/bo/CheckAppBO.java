/*
 * BaseBO carrying an app package name and a file MD5 value, each exposed through a plain getter
 * and setter with no validation.
 */
package com.gallarel.uisdk.bo;

public class CheckAppBO extends BaseBO {
    private String appPackage; // app包名
    private String md5; // 文件md5值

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
