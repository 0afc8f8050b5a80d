/*
 * Gson fills the task list, each a Task with id, title, bonus and done flag, in the order of the
 * tasks array; nothing here changes them.
 */
package com.fenvidor.comic.rest.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Today's tasks of the account.
 */
public class TaskListResponse {

    @SerializedName("tasks")
    private List<Task> tasks;

    public List<Task> getTasks() {
        return tasks;
    }

    public static class Task {
        @SerializedName("id")
        private long id;
        @SerializedName("title")
        private String title;
        @SerializedName("bonus")
        private int bonus;
        /**
         * Whether the task is already finished today; a missing key reads as false.
         */
        @SerializedName("done")
        private boolean done;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getBonus() {
            return bonus;
        }

        public boolean isDone() {
            return done;
        }
    }
}
