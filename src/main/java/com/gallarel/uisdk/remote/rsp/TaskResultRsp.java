/*
 * Response to the task-result query. RspData carries the instance number, the task id, a status
 * string, and an execution code and message, all kept as plain strings except the boxed task id.
 */
package com.gallarel.uisdk.remote.rsp;

public class TaskResultRsp extends BasicRsp {

    private RspData data;

    public RspData getData() {
        return data;
    }

    public void setData(RspData data) {
        this.data = data;
    }

    /**
     * Unlike the sibling RspData classes, this one does not implement Serializable and keeps
     * Object's toString.
     */
    public static class RspData {
        private String instanceNo;
        private Long taskId;
        /**
         * Raw status text; no mapping to known states is done here.
         */
        private String taskStatus;
        /**
         * The code is kept as a String, so compare it with equals rather than as a number.
         */
        private String executeCode;
        private String executeMsg;

        public String getInstanceNo() {
            return instanceNo;
        }

        public void setInstanceNo(String instanceNo) {
            this.instanceNo = instanceNo;
        }

        public Long getTaskId() {
            return taskId;
        }

        public void setTaskId(Long taskId) {
            this.taskId = taskId;
        }

        public String getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(String taskStatus) {
            this.taskStatus = taskStatus;
        }

        public String getExecuteCode() {
            return executeCode;
        }

        public void setExecuteCode(String executeCode) {
            this.executeCode = executeCode;
        }

        public String getExecuteMsg() {
            return executeMsg;
        }

        public void setExecuteMsg(String executeMsg) {
            this.executeMsg = executeMsg;
        }

    }


}
