/*
 * Serializable record of one app install task. It holds the file name, preview icon URL, execution
 * status, task result and creation time as strings, each with a plain getter and setter. The
 * static convertStatus turns a raw status code into a Chinese label and needs no instance.
 */
package com.gallarel.uisdk.bean;

import android.graphics.Bitmap;

import cn.hutool.core.util.StrUtil;

import java.io.Serializable;

/**
 * APP安装记录对象
 */
public class AppInstallRecord implements Serializable {
    private String fileName; // 文件名
    private String previewIconUrl; // app预览图标URL
    private Bitmap previewIcon; // app预览图标
    private String executeStatus; // 执行状态
    private String taskResult; // 任务结果
    private String createTime; // 创建时间

    /**
     * Blank input (null, empty or whitespace only) returns the processing label before the switch,
     * because switching on a null String would throw NullPointerException.
     */
    public static String convertStatus(String executeStatus) {
        if (StrUtil.isBlank(executeStatus)) return "处理中";
        // This default label is kept for any code that matches no case. Matching is
        // case-sensitive, so "success" yields "处理成功" but "SUCCESS" yields "处理中".
        String result = "处理中";
        switch (executeStatus) {
            case "success":
                result = "处理成功";
                break;
            case "fail":
                result = "处理失败";
                break;
            case "skip":
                result = "跳过执行";
                break;
            case "timeout":
                result = "执行超时";
                break;
        }
        return result;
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
}
