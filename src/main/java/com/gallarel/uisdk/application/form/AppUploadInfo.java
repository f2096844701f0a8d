package com.gallarel.uisdk.application.form;

import java.io.Serializable;

/**
 * Names one file for uploadApp: an installed app by its package name (FileTypeEnum.APP) or an
 * APK file by its path (FileTypeEnum.APK).
 */
public class AppUploadInfo implements Serializable {
    private String packageName;
    private String apkPath;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }
}
