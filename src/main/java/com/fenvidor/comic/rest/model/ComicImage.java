/*
 * Built either by Gson from a reply or through the constructor, which
 * WidgetImage.convert2ComicImage uses; width and height are stored as given and never checked.
 */
package com.fenvidor.comic.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * One page image of a chapter and its size in pixels.
 */
public class ComicImage {

    @SerializedName("url")
    private String url;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;

    public ComicImage(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
