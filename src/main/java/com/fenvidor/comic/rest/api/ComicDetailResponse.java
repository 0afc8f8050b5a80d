/*
 * Gson target for one chapter's detail response. The getters that reach into comic guard against a
 * missing comic by returning 0, null or false. The other getters return fields as parsed, so lists
 * may be null when their keys are absent.
 */
package com.fenvidor.comic.rest.api;

import com.fenvidor.comic.rest.model.Comic;
import com.fenvidor.comic.rest.model.ComicContent;
import com.fenvidor.comic.rest.model.ComicImage;
import com.fenvidor.comic.rest.model.ComicWidget;
import com.fenvidor.comic.rest.model.Topic;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A chapter as the reader gets it: the comic with its counts, its topic and whether the reader
 * subscribed to it, the page images (only the trial ones while unpaid), the widgets, the topic's
 * chapter list and the chapters before and after it (0 when none).
 */
public class ComicDetailResponse {

    @SerializedName("comic")
    private Comic comic;
    @SerializedName("topic")
    private Topic topic;
    /**
     * The JSON spells it "favourite", while the field and its getter use "favorite".
     */
    @SerializedName("is_favourite")
    private boolean favorite;
    @SerializedName("favourite_count")
    private long favouriteCount;
    @SerializedName("images")
    private List<ComicImage> images;
    @SerializedName("widgets")
    private List<ComicWidget> widgets;
    @SerializedName("contents")
    private List<ComicContent> contents;
    /**
     * False whenever the key is missing, since Gson leaves the field at its default.
     */
    @SerializedName("payed")
    private boolean payed;
    /**
     * The default of 0 also covers an absent key, which matches the "none" case.
     */
    @SerializedName("previous_comic_id")
    private long previousComicId;
    @SerializedName("next_comic_id")
    private long nextComicId;
    @SerializedName("comic_source")
    private String comicSource;
    @SerializedName("page_mode_enabled")
    private boolean pageModeEnabled;

    public Comic getComic() {
        return comic;
    }

    /**
     * Returns 0 when no comic came back, which callers can't tell apart from a real id of 0.
     */
    public long getComicId() {
        return comic == null ? 0 : comic.getId();
    }

    public String getComicTitle() {
        return comic == null ? null : comic.getTitle();
    }

    public boolean isLiked() {
        return comic != null && comic.isLiked();
    }

    public long getLikeCount() {
        return comic == null ? 0 : comic.getLikeCount();
    }

    public long getCommentCount() {
        return comic == null ? 0 : comic.getCommentCount();
    }

    public Topic getTopic() {
        return topic;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public long getFavouriteCount() {
        return favouriteCount;
    }

    public List<ComicImage> getImages() {
        return images;
    }

    public List<ComicWidget> getWidgets() {
        return widgets;
    }

    public List<ComicContent> getContents() {
        return contents;
    }

    /**
     * The reader may read the whole chapter (free, bought, or in a free-auth period).
     */
    public boolean isPayed() {
        return payed;
    }

    public long getPreviousComicId() {
        return previousComicId;
    }

    public long getNextComicId() {
        return nextComicId;
    }

    /**
     * The third party the chapter comes from; null for the app's own chapters.
     */
    public String getComicSource() {
        return comicSource;
    }

    /**
     * The chapter can also be read page by page, sideways.
     */
    public boolean isPageModeEnabled() {
        return pageModeEnabled;
    }
}
