package com.gallarel.uisdk.remote.rsp;

/**
 * Reply of the reset call: the id of the reset task, which task-result follows.
 */
public class ResetRsp extends BasicRsp {
    private RspData data;

    public RspData getData() {
        return data;
    }

    public static class RspData extends FileUploadRsp.RspData {
    }
}
