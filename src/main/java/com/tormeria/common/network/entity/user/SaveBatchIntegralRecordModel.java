/*
 * Record of one completed task: when it finished, which task it was and the points earned.
 */
package com.tormeria.common.network.entity.user;

public class SaveBatchIntegralRecordModel {
    private long appTime;   //任务完成时间戳
    private int taskId;   //任务唯一标识
    private int taskScore;   //任务完成积分

    /**
     * Because this is the only constructor, the implicit no-argument one does not exist, so every
     * instance is created with all three values.
     */
    public SaveBatchIntegralRecordModel(long appTime, int taskId, int taskScore){
        this.appTime = appTime;
        this.taskId = taskId;
        this.taskScore = taskScore;
    }


    public long getAppTime() {
        return appTime;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getTaskScore() {
        return taskScore;
    }

    public void setAppTime(long appTime) {
        this.appTime = appTime;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskScore(int taskScore) {
        this.taskScore = taskScore;
    }
}
