package com.gallarel.uisdk.bo;

/**
 * Asks for the state of one task by its id.
 */
public class TaskResultBO extends BaseBO {
    private Long taskId;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }
}
