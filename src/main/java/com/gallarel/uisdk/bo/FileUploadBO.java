/*
 * Business-side form for putting one server-held file onto the instance: its name, its server
 * paths for file and icon, and its MD5. dstFilePath has a getter but no setter here, so an object
 * built in Java code leaves it null.
 */
package com.gallarel.uisdk.bo;

/**
 * Puts a file that the server holds (filePath, fileIconPath) onto the instance.
 */
public class FileUploadBO extends BaseBO {
    private String fileName;
    private String filePath;
    private String fileIconPath;
    private String md5;
    private String dstFilePath;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileIconPath() {
        return fileIconPath;
    }

    public void setFileIconPath(String fileIconPath) {
        this.fileIconPath = fileIconPath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getDstFilePath() {
        return dstFilePath;
    }
}
