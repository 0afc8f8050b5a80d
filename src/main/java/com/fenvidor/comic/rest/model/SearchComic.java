/*
 * Gson fills one author result; the getters return the nested objects and lists themselves, and
 * getFirstComicInfoTitle is the only method that guards against a missing object.
 */
package com.fenvidor.comic.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One author in the search results: the author's latest comics, the comic the account last read
 * of theirs (continue-read) and their first comic (begin-read).
 */
public class SearchComic {

    @SerializedName("author_name")
    private String authorName;
    @SerializedName("latest_comic_infos")
    private List<LatestComicInfo> latestComicInfos;
    /**
     * Null when the reply has no continue_read_comic_info key; showContinueReadButton is a
     * separate flag, so check both before using it.
     */
    @SerializedName("continue_read_comic_info")
    private LatestComicInfo continueReadComicInfo;
    @SerializedName("show_continue_read_button")
    private boolean showContinueReadButton;
    @SerializedName("first_comic_info")
    private LatestComicInfo firstComicInfo;
    /**
     * Typed as SearchTopic, which declares no fields, so none of this key's contents is kept.
     */
    @SerializedName("topics_of_author")
    private SearchTopic topicsOfAuthor;

    public String getAuthorName() {
        return authorName;
    }

    public List<LatestComicInfo> getLatestComicInfos() {
        return latestComicInfos;
    }

    public LatestComicInfo getContinueReadComicInfo() {
        return continueReadComicInfo;
    }

    public boolean isShowContinueReadButton() {
        return showContinueReadButton;
    }

    public LatestComicInfo getFirstComicInfo() {
        return firstComicInfo;
    }

    /**
     * Null when the author has no comic.
     */
    public String getFirstComicInfoTitle() {
        // Callers can read a title here without checking firstComicInfo themselves; a present
        // object without a title key still gives null.
        return firstComicInfo == null ? null : firstComicInfo.getTitle();
    }

    public SearchTopic getTopicsOfAuthor() {
        return topicsOfAuthor;
    }

    /** A comic named by id and title. */
    public static class LatestComicInfo {

        @SerializedName("comic_id")
        private long comicId;
        @SerializedName("title")
        private String title;

        public long getComicId() {
            return comicId;
        }

        public String getTitle() {
            return title;
        }
    }
}
