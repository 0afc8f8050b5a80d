/*
 * Static entry points for chapter payment that hand their requests to the pay REST client.
 * loadPayInfo passes the caller's callback straight through. pay wraps the request in a
 * SimpleCallback bound to the context and reduces the outcome to a single true or false for the
 * caller.
 */
package com.fenvidor.comic.features.comic.pay;

import android.content.Context;

import com.fenvidor.comic.listener.OnResultCallback;
import com.fenvidor.comic.rest.PayRestClient;
import com.fenvidor.comic.rest.SimpleCallback;
import com.fenvidor.comic.rest.api.ComicPayInfoResponse;
import com.fenvidor.comic.rest.api.EmptyResponse;

/**
 * Pays for comic chapters. ThirdPlatOauthManager also locks on this class when it creates its
 * listener list.
 */
public class ComicPayManager {

    /**
     * Not instantiable; only the static methods are used.
     */
    private ComicPayManager() {
    }

    /**
     * What the chapter costs the logged-in reader and whether the balance covers it.
     */
    public static void loadPayInfo(long comicId, SimpleCallback<ComicPayInfoResponse> callback) {
        PayRestClient.getInstance().getComicPayInfo(comicId, callback);
    }

    /**
     * Buys the chapter; the server checks the balance and takes the price from it. autoPay asks
     * the server to buy the next chapters as they are opened. The callback hears whether it was
     * bought.
     */
    public static void pay(Context context, long comicId, boolean autoPay, final OnResultCallback<Boolean> callback) {
        // onFinish receives the request's status and forwards it unchanged, so callback must be
        // non-null.
        PayRestClient.getInstance().payComic(comicId, autoPay, new SimpleCallback<EmptyResponse>(context) {
            @Override
            protected void onFinish(boolean status) {
                callback.onResult(status);
            }
        });
    }
}
