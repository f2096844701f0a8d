package com.gallarel.uisdk.service.upload;

import com.gallarel.uisdk.application.form.UpProgressEnum;

/**
 * Callback for upload progress, reported per task.
 */
public interface UploadListener {


    /**
     * 任务进度
     * @param status
     * @param task
     * @param currentLoading
     * @param totalLoading
     */
    void progress(UpProgressEnum status, String task, int currentLoading, int totalLoading);
}
