/*
 * Declares the three actions a trial-read card hands back to the page that hosts it.
 */
package com.fenvidor.comic.listener;

import com.fenvidor.comic.rest.api.ComicDetailResponse;
import com.fenvidor.comic.rest.api.ComicPayInfoResponse;

/**
 * What the trial-read card asks of its page: pay the chapter (or log in), open a chapter, or
 * open the recharge screen.
 */
public interface TrialReadCallback {

    /**
     * detail and payInfo are the chapter and price the card showed; autoPay is passed through as
     * the card's choice.
     */
    void onConfirm(ComicDetailResponse detail, ComicPayInfoResponse payInfo, boolean autoPay);

    void onReadComic(long comicId);

    void onRecharge();
}
