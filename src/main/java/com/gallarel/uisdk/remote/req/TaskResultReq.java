package com.gallarel.uisdk.remote.req;

/**
 * Body of the task-result call: {"taskId"}.
 */
public class TaskResultReq extends BaseReq {
    private Long taskId;

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }
}
