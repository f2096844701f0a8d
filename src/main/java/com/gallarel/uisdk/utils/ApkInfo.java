package com.gallarel.uisdk.utils;

/**
 * Package, version code and version name of an APK, as ApkKit reads them.
 */
public class ApkInfo {
    private String appPackage;
    private int versionCode;
    private String versionName;

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
