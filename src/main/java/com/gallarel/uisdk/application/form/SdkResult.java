package com.gallarel.uisdk.application.form;

/**
 * Result handed to an SdkResultCallBack: code 0 is success, msg the server's or the transport's
 * message, data the reply's data. The builder is raw, so its result fits any SdkResult<T>.
 */
public class SdkResult<T> {
    private int code;
    private String msg;
    private T data;

    public static Builder builder() {
        return new Builder();
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public static class Builder {
        private final SdkResult result = new SdkResult();

        public Builder code(int code) {
            result.code = code;
            return this;
        }

        public Builder msg(String msg) {
            result.msg = msg;
            return this;
        }

        public Builder data(Object data) {
            result.data = data;
            return this;
        }

        public SdkResult build() {
            return result;
        }
    }
}
