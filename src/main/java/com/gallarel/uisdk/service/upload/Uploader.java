/*
 * Base of a chain of steps: each step keeps its task name and an optional next step, linked by
 * next() before handle() runs.
 */
package com.gallarel.uisdk.service.upload;

import com.gallarel.uisdk.application.CommonService;

public abstract class Uploader {
    String task;



    Uploader next;

    public Uploader(String task) {
        this.task = task;
    }

    public void next(Uploader next) {
        this.next = next;
    }

    public abstract void handle(UploadRequest req, CommonService commonService);


}
