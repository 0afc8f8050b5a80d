/*
 * Holds one feed module read from JSON. The @SerializedName fields take their values from the
 * matching JSON keys, while dailyUpdateType, tagList and pageNum have no key names and are filled
 * through their setters. The IAction getters expose the module's type, URL, title and id, and
 * return fixed values for the target id and hybrid URL. Helper methods return titles that are
 * never null, check tag selection through TagUtils, and prepare an action URL so query parameters
 * can be appended to it.
 */
package com.fenvidor.comic.rest.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenvidor.comic.features.guide.TagUtils;
import com.fenvidor.comic.util.GsonUtils;

import java.util.List;

public class ActionModule implements IAction {
    /**
     * The type codes share one int space: 1 to 13 run without gaps and -1 sits outside that run,
     * so a new code must not reuse any of these values.
     */
    public static final int ITEM_TYPE_SELECT_INTEREST_LABEL = -1;
    public static final int ITEM_TYPE_BANNER = 1;
    public static final int ITEM_TYPE_QUADRUPLE = 2;//一行4个
    public static final int ITEM_TYPE_DAILY_UPDATE = 3;//每日更新
    public static final int ITEM_TYPE_3_CARD = 4;
    public static final int ITEM_TYPE_6_CARD = 5;//每行两列
    public static final int ITEM_TYPE_RANK_CARD = 6;
    public static final int ITEM_TYPE_VERTICAL_2_CARD = 7;
    public static final int ITEM_TYPE_4_TEXT_MODULE = 8;
    public static final int ITEM_TYPE_ONE_THREE = 9;
    public static final int ITEM_TYPE_HORIZONTAL_CARD = 10;//横排3个轮询
    public static final int ITEM_TYPE_ONE_THREE_RANK = 11;
    public static final int ITEM_TYPE_HORIZONTAL_SCROLL = 12;
    public static final int ITEM_TYPE_THREE_BANNER = 13;

    @SerializedName("module_id")
    private long id = -1;
    @SerializedName("action_type")
    private int actionType;
    @SerializedName("item_type")
    private int itemType;
    @SerializedName("action_url")
    private String actionUrl;
    @SerializedName("title")
    private String title;

    @SerializedName("sub_title")
    private String subTitle;

    @SerializedName("ai_recommend_type")
    private String aiRecommendType;

    @SerializedName("banners")
    private List<Banner> banners;
    @SerializedName("topics")
    private List<Topic> topics;
    @SerializedName("today_topics")
    private List<Topic> today;
    @SerializedName("yesterday_topics")
    private List<Topic> yesterday;
    @SerializedName("day_before_yesterday_topics")
    private List<Topic> dayBeforeYesterday;

    @SerializedName("is_today_more")
    private boolean isTodayMore;
    @SerializedName("is_yesterday_more")
    private boolean isYesterdayMore;
    @SerializedName("is_day_before_yesterday_more")
    private boolean isDayBeforeYesterdayMore;

    @Expose
    private int dailyUpdateType;

    @Expose
    private List<Tag> tagList;

    @Expose
    private int pageNum;


    @Override
    public int getActionType() {
        return actionType;
    }

    @Override
    public int getItemType() {
        return itemType;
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
        // Always returns 0, whatever was parsed; the module's own id comes from getId instead.
        return 0;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getHybridUrl() {
        // Always null; a module supplies its link only through getActionUrl.
        return null;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getAiRecommendType() {
        return aiRecommendType;
    }

    public void setAiRecommendType(String aiRecommendType) {
        this.aiRecommendType = aiRecommendType;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public List<Topic> getToday() {
        return today;
    }

    public void setToday(List<Topic> today) {
        this.today = today;
    }

    public List<Topic> getYesterday() {
        return yesterday;
    }

    public void setYesterday(List<Topic> yesterday) {
        this.yesterday = yesterday;
    }

    public List<Topic> getDayBeforeYesterday() {
        return dayBeforeYesterday;
    }

    public void setDayBeforeYesterday(List<Topic> dayBeforeYesterday) {
        this.dayBeforeYesterday = dayBeforeYesterday;
    }

    public int getDailyUpdateType() {
        return dailyUpdateType;
    }

    public void setDailyUpdateType(int dailyUpdateType) {
        this.dailyUpdateType = dailyUpdateType;
    }

    public String getTitleSafely() {
        // Returns "" instead of null so callers can show or join the title without a null check;
        // getSubTitleSafely does the same for subTitle.
        return title == null ? "" : title;
    }


    public boolean isTodayMore() {
        return isTodayMore;
    }

    public boolean isYesterdayMore() {
        return isYesterdayMore;
    }

    public boolean isDayBeforeYesterdayMore() {
        return isDayBeforeYesterdayMore;
    }

    @Override
    public String toString() {
        // Delegates to GsonUtils to render the module as JSON text.
        return GsonUtils.toJson(this);
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSubTitleSafely() {
        return subTitle == null ? "" : subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }


    public void setTagList(List<Tag> tagList) {
        this.tagList = tagList;
    }

    public List<Tag> getTagList() {
        return tagList;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageNum() {
        return pageNum;
    }

    public boolean hasSelectedTags() {
        // Passes the current tagList to TagUtils; the list stays null until setTagList is called.
        return TagUtils.anyTagHasSelection(tagList);
    }

    public static String formatActionUrl(String actionUrl) {
        // Null or empty input gives "" right away, so the steps below never see an empty string.
        if (TextUtils.isEmpty(actionUrl)) return "";
        if (actionUrl.startsWith("/")) {
            // Only one leading slash is removed, so "//x" becomes "/x".
            actionUrl = actionUrl.substring(1);
        }

        if (actionUrl.contains("?")) {
            // If a query already exists, '&' is added unless the URL already ends in '&' or '?'.
            // For example, "list?a=1" becomes "list?a=1&", while "list?a=1&" and "list?" stay as
            // they are.
            char c = actionUrl.charAt(actionUrl.length() - 1);
            if (c != '&' && c != '?') {
                actionUrl += "&";
            }
        } else {
            // If there is no query yet, '?' starts one, so "/list" ends up as "list?".
            actionUrl += "?";
        }
        return actionUrl;
    }
}
