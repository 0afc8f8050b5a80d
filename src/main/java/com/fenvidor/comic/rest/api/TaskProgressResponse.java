/*
 * Gson fills the three counts from the progress reply; done and total are stored separately, so a
 * caller showing a ratio has to handle total 0 itself.
 */
package com.fenvidor.comic.rest.api;

import com.google.gson.annotations.SerializedName;

/**
 * Today's task progress: tasks done, tasks in all and the coins they gave.
 */
public class TaskProgressResponse {

    @SerializedName("done")
    private int done;
    @SerializedName("total")
    private int total;
    @SerializedName("bonus")
    private int bonus;

    public int getDone() {
        return done;
    }

    public int getTotal() {
        return total;
    }

    public int getBonus() {
        return bonus;
    }
}
