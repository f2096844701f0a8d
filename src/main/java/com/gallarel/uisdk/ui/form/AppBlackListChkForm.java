/*
 * Serializable holder for one blacklist check request: an APK's MD5, its base package name and the
 * name of the app being checked. The constructor fills all three at once, setters change them one
 * by one, and toString prints each value in single quotes for logging.
 */
package com.gallarel.uisdk.ui.form;

import java.io.Serializable;

public class AppBlackListChkForm implements Serializable {
    /**
     * apk文件的md5值
     */
    private String md5;


    /**
     * apk文件的基础包名
     */
    private String packageName;


    /**
     * 检测的应用名称
     */
    private String checkAppName;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getCheckAppName() {
        return checkAppName;
    }

    public void setCheckAppName(String checkAppName) {
        this.checkAppName = checkAppName;
    }


    /**
     * This is the only constructor, so every instance is built with all three values. None of them
     * is checked, so nulls are kept as given.
     */
    public AppBlackListChkForm(String md5, String packageName, String checkAppName) {
        this.md5 = md5;
        this.packageName = packageName;
        this.checkAppName = checkAppName;
    }

    @Override
    public String toString() {
        return "AppBlackListChkForm{" +
                "md5='" + md5 + '\'' +
                ", packageName='" + packageName + '\'' +
                ", checkAppName='" + checkAppName + '\'' +
                '}';
    }
}
