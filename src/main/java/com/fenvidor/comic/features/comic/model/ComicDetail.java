/*
 * Wraps one chapter's detail response, which is fixed at construction, and holds two parts that
 * are filled in later: the pay info and the comment floors. Both stay null until their setters
 * run, so readers must check for null. The id, the comic and the topic name are read straight
 * through from the detail response.
 */
package com.fenvidor.comic.features.comic.model;

import com.fenvidor.comic.rest.api.ComicDetailResponse;
import com.fenvidor.comic.rest.api.ComicPayInfoResponse;
import com.fenvidor.comic.rest.model.Comic;
import com.fenvidor.comic.rest.model.CommentFloorList;

import java.util.List;

/**
 * One chapter on the comic page: its detail, its pay info (only for an unpaid chapter) and its
 * first comment floors, each filled in as it arrives.
 */
public class ComicDetail {

    private final ComicDetailResponse detailResponse;
    /**
     * Null until setPayInfo runs.
     */
    private ComicPayInfoResponse payInfo;
    /**
     * Null until setCommentFloorLists runs.
     */
    private List<CommentFloorList> commentFloorLists;

    public ComicDetail(ComicDetailResponse detailResponse) {
        this.detailResponse = detailResponse;
    }

    public long getComicId() {
        return detailResponse.getComicId();
    }

    public ComicDetailResponse getDetailResponse() {
        return detailResponse;
    }

    public Comic getComic() {
        return detailResponse.getComic();
    }

    public String getTopicName() {
        // Gives null when the response has no topic, instead of throwing.
        return detailResponse.getTopic() == null ? null : detailResponse.getTopic().getTitle();
    }

    public ComicPayInfoResponse getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(ComicPayInfoResponse payInfo) {
        this.payInfo = payInfo;
    }

    public List<CommentFloorList> getCommentFloorLists() {
        return commentFloorLists;
    }

    public void setCommentFloorLists(List<CommentFloorList> commentFloorLists) {
        this.commentFloorLists = commentFloorLists;
    }
}
