/*
 * Upload chain step that sends the request's app package and MD5 to the server check, and hands
 * the request to the next step only when the answer passes.
 */
package com.gallarel.uisdk.service.upload;

import com.gallarel.uisdk.application.CommonService;
import com.gallarel.uisdk.bo.CheckAppBO;
import com.gallarel.uisdk.remote.rsp.FileCheckRsp;
import com.gallarel.uisdk.utils.LogKit;

/**
 * APP 上传检查
 */
public class CheckAppHandle extends Uploader {

    public CheckAppHandle(String task) {
        super(task);
    }

    @Override
    public void handle(UploadRequest req, CommonService commonService) {
        CheckAppBO checkAppBO = new CheckAppBO();
        checkAppBO.setAppPackage(req.getAppPackage());
        checkAppBO.setMd5(req.getMd5());
        FileCheckRsp rsp = null;
        try {
            rsp = commonService.checkApp(checkAppBO);
        } catch (Exception e) {
            LogKit.e(getClass(), e, "APP上传检查请求异常");
        }
        // The chain ends silently here if the call threw, the code is not 0, no next step is set
        // or safeCheck is false.
        if (rsp != null && rsp.getCode() == 0 && next != null && rsp.getData().isSafeCheck()) {
            req.setRsp(rsp);
            next.handle(req, commonService);
        }

    }
}
