package com.gallarel.uisdk.remote.rsp;

/**
 * Reply of the reboot call: the id of the reboot task.
 */
public class RebootRsp extends BasicRsp {
    private RspData data;

    public RspData getData() {
        return data;
    }

    public static class RspData extends FileUploadRsp.RspData {
    }
}
