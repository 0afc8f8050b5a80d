/*
 * Gson fills a widget image, and convert2ComicImage turns it into a ComicImage using the url for
 * the chosen state; the nested ActionType is the IAction a tap hands on. Width, height and
 * selected have setters, so the size and state can change after reading.
 */
package com.fenvidor.comic.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * A widget image with a second image for its selected state (e.g. subscribed) and the action a
 * tap runs.
 */
public class WidgetImage {

    @SerializedName("url")
    private String url;
    @SerializedName("selected_url")
    private String selectedUrl;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("selected")
    private boolean selected;
    /**
     * The JSON key is action, not action_type; the nested object's own action_type field holds the
     * type.
     */
    @SerializedName("action")
    private ActionType actionType;

    public String getUrl() {
        return url;
    }

    public String getSelectedUrl() {
        return selectedUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ActionType getActionType() {
        return actionType;
    }

    /**
     * The image of the given state at this widget image's size.
     */
    public ComicImage convert2ComicImage(boolean selected) {
        // Width and height are read at call time, so a size set through setWidth or setHeight
        // shows in the image; e.g. selected true gives selectedUrl at the current width and
        // height.
        return new ComicImage(selected ? selectedUrl : url, width, height);
    }

    /**
     * What a tap opens: Router's action type and its target.
     */
    public static class ActionType implements IAction {

        @SerializedName("action_type")
        private int actionType;
        @SerializedName("target_id")
        private long targetId;
        @SerializedName("title")
        private String title;
        @SerializedName("url")
        private String url;

        @Override
        public int getActionType() {
            return actionType;
        }

        /**
         * A widget's action has no feed item type.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        @Override
        public String getActionUrl() {
            return url;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public long getTargetId() {
            return targetId;
        }

        /**
         * Returns targetId, the same value as getTargetId, since the action has no id field of its
         * own.
         */
        @Override
        public long getId() {
            return targetId;
        }

        /**
         * The same url as getActionUrl; the JSON has one url field that serves both.
         */
        @Override
        public String getHybridUrl() {
            return url;
        }
    }
}
