/*
 * Fetches unread counts for the logged-in account and caches the last successful result for
 * getUnreadTip. A load replaces the cache only on success, so a failed load keeps the previous
 * counts.
 */
package com.fenvidor.comic.manager;

import com.fenvidor.comic.XMApp;
import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.listener.OnResultCallback;
import com.fenvidor.comic.rest.APIRestClient;
import com.fenvidor.comic.rest.SimpleCallback;
import com.fenvidor.comic.rest.api.UnreadTipResponse;

/**
 * Keeps the account's unread counts (comments, likes, notices) as the server last gave them.
 */
public final class UnReadManager {

    private static final UnReadManager INSTANCE = new UnReadManager();
    /**
     * Null until the first successful load.
     */
    private UnreadTipResponse unreadTip;

    private UnReadManager() {
    }

    public static UnReadManager getInstance() {
        return INSTANCE;
    }

    public void loadUnreadTip() {
        loadUnreadTip(null);
    }

    /**
     * The callback, if any, hears the counts when they arrive (null when they could not be had).
     * Logged out, nothing is asked and the callback hears nothing.
     */
    public void loadUnreadTip(final OnResultCallback<UnreadTipResponse> callback) {
        if (!KKAccountManager.getInstance().isLoggedIn()) {
            return;
        }
        APIRestClient.getInstance().getUnreadTip(new SimpleCallback<UnreadTipResponse>(XMApp.getInstance()) {
            @Override
            protected void onSuccess(UnreadTipResponse data) {
                unreadTip = data;
            }

            @Override
            protected void onFinish(boolean status) {
                if (callback != null) {
                    // On failure the callback gets null, even when an older cached value still
                    // exists. onFinish runs after onSuccess, so on success the callback gets the
                    // fresh data.
                    callback.onResult(status ? unreadTip : null);
                }
            }
        });
    }

    public UnreadTipResponse getUnreadTip() {
        return unreadTip;
    }
}
