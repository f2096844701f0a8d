/*
 * Response to the file-upload request; its RspData holds only the task id returned by the server.
 */
package com.gallarel.uisdk.remote.rsp;

import java.io.Serializable;

public class FileUploadRsp extends BasicRsp {

    /**
     * Null when absent; toString then prints data=null.
     */
    private RspData data;

    @Override
    public String toString() {
        return "FileUploadRsp{" +
                "data=" + data +
                '}';
    }

    public RspData getData() {
        return data;
    }

    public void setData(RspData data) {
        this.data = data;
    }

    public static class RspData implements Serializable {
        /**
         * Boxed Long that is null when omitted, so unboxing it to long would throw
         * NullPointerException.
         */
        private Long taskId;

        @Override
        public String toString() {
            return "RspData{" +
                    "taskId=" + taskId +
                    '}';
        }

        public Long getTaskId() {
            return taskId;
        }

        public void setTaskId(Long taskId) {
            this.taskId = taskId;
        }

    }
}
