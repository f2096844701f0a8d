/*
 * Mutable request carried through the upload chain: file name, app package, icon MD5 and file MD5
 * going in, plus the latest server reply.
 */
package com.gallarel.uisdk.service.upload;

import com.gallarel.uisdk.remote.rsp.BasicRsp;

/**
 * 上传请求对象
 */
public class UploadRequest {

    private String fileName;

    private String appPackage;

    private String iconMd5;

    private String md5;

    /**
     * Filled by CheckAppHandle with its check reply just before it calls the next step, so that
     * step can read it.
     */
    private BasicRsp rsp;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getIconMd5() {
        return iconMd5;
    }

    public void setIconMd5(String iconMd5) {
        this.iconMd5 = iconMd5;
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

    public BasicRsp getRsp() {
        return rsp;
    }

    public void setRsp(BasicRsp rsp) {
        this.rsp = rsp;
    }
}
