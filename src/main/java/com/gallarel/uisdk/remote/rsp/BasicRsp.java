package com.gallarel.uisdk.remote.rsp;

/**
 * Envelope of every platform API reply: {"code", "msg", "data"}; code 0 is success.
 */
public class BasicRsp {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
