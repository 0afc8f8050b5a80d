/*
 * Carries a search-result click: keyword, clicked item type, comic id and comic name. build casts
 * the model KKTrackAgent returns for EventType.SearchResultClk, and each setter updates one field
 * and returns this for chaining.
 */
package com.fenvidor.library.tracker.entity;

import android.text.TextUtils;

import com.fenvidor.library.tracker.EventType;
import com.fenvidor.library.tracker.manager.KKTrackAgent;

/**
 * Built by BaseModel.newInstance for EventType.SearchResultClk.
 */
public class SearchResultClkModel extends BaseModel {
    /**
     * 搜索关键词
     */
    private String SearchKeyword = "无";
    /**
     * 点击的结果类型
     */
    private String ClkItemType = "无";
    /**
     * Stays 0 until setComicId is called; setComicId stores any long, 0 and negatives included.
     */
    private long ComicID = 0;
    private String ComicName = "无";

    public static SearchResultClkModel build() {
        return (SearchResultClkModel) KKTrackAgent.getInstance().getModel(EventType.SearchResultClk);
    }

    public SearchResultClkModel(EventType eventType) {
        super(eventType);
    }

    public SearchResultClkModel setSearchKeyword(String searchKeyword) {
        // Null or empty keywords become "无": setSearchKeyword("") stores "无", while " " is kept
        // since TextUtils.isEmpty checks only null and zero length.
        SearchKeyword = TextUtils.isEmpty(searchKeyword) ? "无" : searchKeyword;
        return this;
    }

    public SearchResultClkModel setClkItemType(String clkItemType) {
        ClkItemType = TextUtils.isEmpty(clkItemType) ? "无" : clkItemType;
        return this;
    }

    public SearchResultClkModel setComicId(long comicId) {
        ComicID = comicId;
        return this;
    }

    public SearchResultClkModel setComicName(String comicName) {
        ComicName = TextUtils.isEmpty(comicName) ? "无" : comicName;
        return this;
    }
}
