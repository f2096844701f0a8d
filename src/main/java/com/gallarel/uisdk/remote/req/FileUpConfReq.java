/*
 * Write-only request body. The four setters fill fields that only a serializer reads back;
 * businessType is an Integer and stays null when it is not set.
 */
package com.gallarel.uisdk.remote.req;

/**
 * Body of the file-upload-config call.
 */
public class FileUpConfReq extends BaseReq {
    private String fileName;
    private Integer businessType;
    private String md5;
    private String iconMd5;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setIconMd5(String iconMd5) {
        this.iconMd5 = iconMd5;
    }
}
