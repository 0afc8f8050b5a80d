/*
 * Gson fills the row's images in the order of the images array; null when the key is absent.
 */
package com.fenvidor.comic.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One row of widget images.
 */
public class WidgetItem {

    @SerializedName("images")
    private List<WidgetImage> images;

    public List<WidgetImage> getImages() {
        return images;
    }
}
