/*
 * Gson fills the banner from a module's reply, and the banner serves as its own IAction: each
 * interface getter returns one of its fields, except getItemType, which is fixed at 0.
 */
package com.fenvidor.comic.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * One banner of a home-feed module: its picture, and the target it opens by action type.
 */
public class Banner implements IAction {

    @SerializedName("id")
    private long id;
    @SerializedName("pic")
    private String pic;
    @SerializedName("title")
    private String title;
    /**
     * Read only by getTargetTitle; it is separate from title, which getTitle returns for IAction.
     */
    @SerializedName("target_title")
    private String targetTitle;
    @SerializedName("action_type")
    private int actionType;
    @SerializedName("target_id")
    private long targetId;
    @SerializedName("action_url")
    private String actionUrl;
    @SerializedName("hybrid_url")
    private String hybridUrl;

    public String getPic() {
        return pic;
    }

    public String getTargetTitle() {
        return targetTitle;
    }

    /**
     * What the router opens for this banner: the banner itself, which names its target.
     */
    public IAction getValidRouterData() {
        return this;
    }

    @Override
    public int getActionType() {
        return actionType;
    }

    /**
     * A banner is not a feed module, so it has no item type of its own.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public String getActionUrl() {
        return actionUrl;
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
     * The banner's own id, not its target's; getTargetId gives the target.
     */
    @Override
    public long getId() {
        return id;
    }

    /**
     * Returns hybridUrl, a field separate from actionUrl; both are passed on exactly as sent.
     */
    @Override
    public String getHybridUrl() {
        return hybridUrl;
    }
}
