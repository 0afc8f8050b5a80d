/*
 * Gson fills the topic and its spoiler; favourite alone has a setter, so it is the only field that
 * changes after reading, and convert2Topic hands a bare Topic to code that takes one.
 */
package com.fenvidor.comic.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * A topic on the preview page, with the spoiler of its coming chapter and whether the user
 * subscribes to it.
 */
public class PredictionTopic {

    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("vertical_image_url")
    private String verticalImageUrl;
    @SerializedName("is_favourite")
    private boolean favourite;
    @SerializedName("spoiler_description")
    private String spoilerDescription;
    @SerializedName("spoiler_comic_title")
    private String spoilerComicTitle;
    /**
     * A String exactly as the server sends it; nothing here parses it.
     */
    @SerializedName("spoiler_update_time")
    private String spoilerUpdateTime;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVerticalImageUrl() {
        return verticalImageUrl;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public String getSpoilerDescription() {
        return spoilerDescription;
    }

    public String getSpoilerComicTitle() {
        return spoilerComicTitle;
    }

    public String getSpoilerUpdateTime() {
        return spoilerUpdateTime;
    }

    /**
     * Builds a new Topic and copies only id and title; the spoiler, image and favourite flag are
     * dropped, and later changes to this object don't reach the Topic.
     */
    public Topic convert2Topic() {
        Topic topic = new Topic();
        topic.setId(id);
        topic.setTitle(title);
        return topic;
    }
}
