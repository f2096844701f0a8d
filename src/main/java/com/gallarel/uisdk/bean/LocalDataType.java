/*
 * Enumerates local data stores, each tied to the file name returned by getFileName;
 * HISTORY_UPLOAD_RECORD uses upload_record.log.
 */
package com.gallarel.uisdk.bean;

/**
 * 本地数据存储类型对象
 */
public enum LocalDataType {

    // 历史上传记录
    HISTORY_UPLOAD_RECORD("upload_record.log");
    private String fileName; // 文件名

    LocalDataType(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
