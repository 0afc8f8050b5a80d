/*
 * Gson fills the id and title; the public setters let PredictionTopic.convert2Topic build a Topic
 * by hand from just those two fields.
 */
package com.fenvidor.comic.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * A comic topic (a series) as the server names it.
 */
public class Topic {

    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
