/*
 * Lazily builds one Retrofit service for the pay host and forwards each method to it, enqueueing
 * with the caller's SimpleCallback. Responses reach the callback on the main thread.
 */
package com.fenvidor.comic.rest;

import com.fenvidor.comic.HostConfigs;
import com.fenvidor.comic.rest.api.ExpiredCoinResponse;
import com.fenvidor.comic.rest.api.ComicPayInfoResponse;
import com.fenvidor.comic.rest.api.EmptyResponse;
import com.fenvidor.comic.rest.api.FreeAuthResponse;
import com.fenvidor.comic.rest.api.WalletResponse;

/**
 * The app's pay server, with the same headers and main-thread callbacks as APIRestClient.
 */
public final class PayRestClient {

    private static volatile PayRestClient instance;
    private final PayInterface api;

    private PayRestClient() {
        // Built through APIRestClient.create, so pay calls carry the same device-id and token
        // headers. It gets its own OkHttpClient rather than sharing the API client's.
        api = APIRestClient.create(HostConfigs.PAY_HOST, PayInterface.class);
    }

    public static PayRestClient getInstance() {
        // The same double-checked locking as APIRestClient. The volatile instance field is what
        // lets the unlocked read see a finished object.
        if (instance == null) {
            synchronized (PayRestClient.class) {
                if (instance == null) {
                    instance = new PayRestClient();
                }
            }
        }
        return instance;
    }

    public void getFreeAuthPrivilege(SimpleCallback<FreeAuthResponse> callback) {
        api.getFreeAuthPrivilege().enqueue(callback);
    }

    public void getFreeAuthStatus(SimpleCallback<FreeAuthResponse> callback) {
        api.getFreeAuthStatus().enqueue(callback);
    }

    public void getWallet(SimpleCallback<WalletResponse> callback) {
        api.getWallet().enqueue(callback);
    }

    public void getExpiringCoins(SimpleCallback<ExpiredCoinResponse> callback) {
        api.getExpiringCoins().enqueue(callback);
    }

    public void getComicPayInfo(long comicId, SimpleCallback<ComicPayInfoResponse> callback) {
        api.getComicPayInfo(comicId).enqueue(callback);
    }

    /**
     * Whether the chapter was paid is known only from the callback; nothing here updates local
     * state.
     */
    public void payComic(long comicId, boolean autoPay, SimpleCallback<EmptyResponse> callback) {
        api.payComic(comicId, autoPay).enqueue(callback);
    }
}
