/*
 * Write-only request body with the same five fields as FileUploadBO. Each setter fills one field,
 * there are no getters, and any field left unset, dstFilePath included, stays null.
 */
package com.gallarel.uisdk.remote.req;

/**
 * Body of the file-upload call.
 */
public class FileUploadReq extends BaseReq {
    private String fileName;
    private String filePath;
    private String md5;
    private String fileIconPath;
    private String dstFilePath;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setFileIconPath(String fileIconPath) {
        this.fileIconPath = fileIconPath;
    }

    public void setDstFilePath(String dstFilePath) {
        this.dstFilePath = dstFilePath;
    }
}
