package com.gallarel.uisdk.bo;

/**
 * Asks for the upload config of one file: its name, its MD5 and the MD5 of its icon.
 */
public class FileUpConfBO extends BaseBO {
    private String fileName;
    private Integer businessType;
    private String md5;
    private String iconMd5;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Integer getBusinessType() {
        return businessType;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getIconMd5() {
        return iconMd5;
    }

    public void setIconMd5(String iconMd5) {
        this.iconMd5 = iconMd5;
    }
}
