/*
 * Gson fills the task id and the bonus from the completion reply, so the answer can be matched to
 * the task that was reported.
 */
package com.fenvidor.comic.rest.api;

import com.google.gson.annotations.SerializedName;

/**
 * A task's completion: the coins it gave (0 when it was already done today).
 */
public class TaskCompleteResponse {

    @SerializedName("task_id")
    private long taskId;
    @SerializedName("bonus")
    private int bonus;

    public long getTaskId() {
        return taskId;
    }

    public int getBonus() {
        return bonus;
    }
}
