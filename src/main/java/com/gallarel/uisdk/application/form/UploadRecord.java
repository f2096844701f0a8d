/*
 * Holds one upload entry: file name, preview icon URL, execution status, task result and creation
 * time. Every value is a plain string, stored and returned with no parsing, validation or format
 * check, so createTime is kept exactly as supplied.
 */
package com.gallarel.uisdk.application.form;

public class UploadRecord {

    private String fileName;

    private String previewIconUrl;

    private String executeStatus;

    private String taskResult;

    private String createTime;

    /**
     * Takes its arguments in field order and stores each as given, keeping nulls.
     */
    public UploadRecord(String fileName, String previewIconUrl, String executeStatus, String taskResult, String createTime) {
        this.fileName = fileName;
        this.previewIconUrl = previewIconUrl;
        this.executeStatus = executeStatus;
        this.taskResult = taskResult;
        this.createTime = createTime;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPreviewIconUrl() {
        return previewIconUrl;
    }

    public void setPreviewIconUrl(String previewIconUrl) {
        this.previewIconUrl = previewIconUrl;
    }

    public String getExecuteStatus() {
        return executeStatus;
    }

    public void setExecuteStatus(String executeStatus) {
        this.executeStatus = executeStatus;
    }

    public String getTaskResult() {
        return taskResult;
    }

    public void setTaskResult(String taskResult) {
        this.taskResult = taskResult;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Wraps each value in single quotes. A null field prints as fileName='null', which looks the
     * same as the literal string "null", so this output cannot tell the two apart.
     */
    @Override
    public String toString() {
        return "UploadRecord{" +
                "fileName='" + fileName + '\'' +
                ", previewIconUrl='" + previewIconUrl + '\'' +
                ", executeStatus='" + executeStatus + '\'' +
                ", taskResult='" + taskResult + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
