/*
 * Holds the task id, received amount, task value and free days of a reward-claim event; the fields
 * are public and can also be set through chained methods that return the same model.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * @type 领取奖励任务
 */
public class TaskReceiveModel extends BaseModel {
    /**
     * 任务id
     */
    public long NewTaskID = 0;
    /**
     * 领取数量
     */
    public int ReceiveNumber = 0;
    /**
     * 任务值
     */
    public String TaskValue = "无";
    /**
     * 领取天数
     */
    public int ReceiveFreeDays = 0;

    /**
     * Calls BaseModel.create with T inferred as TaskReceiveModel, so a model of another class from
     * the agent fails with ClassCastException here.
     */
    public static TaskReceiveModel create() {
        return create(EventType.TaskReceive);
    }

    public TaskReceiveModel(EventType eventType) {
        super(eventType);
    }

    public TaskReceiveModel taskId(long taskId) {
        NewTaskID = taskId;
        return this;
    }

    public TaskReceiveModel receiveNumber(int receiveNumber) {
        ReceiveNumber = receiveNumber;
        return this;
    }

    /**
     * Stored as given, so passing null replaces the "无" default with null.
     */
    public TaskReceiveModel taskValue(String taskValue) {
        TaskValue = taskValue;
        return this;
    }

    public TaskReceiveModel receiveFreeDays(int freeDays) {
        ReceiveFreeDays = freeDays;
        return this;
    }
}
