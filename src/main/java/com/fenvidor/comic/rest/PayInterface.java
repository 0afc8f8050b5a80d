/*
 * Declares the pay server's endpoints for Retrofit: free-auth state, wallet balances, expiring
 * coins, a chapter's price and paying for it.
 */
package com.fenvidor.comic.rest;

import com.fenvidor.comic.rest.api.ExpiredCoinResponse;
import com.fenvidor.comic.rest.api.ComicPayInfoResponse;
import com.fenvidor.comic.rest.api.EmptyResponse;
import com.fenvidor.comic.rest.api.FreeAuthResponse;
import com.fenvidor.comic.rest.api.WalletResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PayInterface {

    /**
     * Privilege and status share one response type, FreeAuthResponse.
     */
    @GET("free_auth/privilege")
    Call<FreeAuthResponse> getFreeAuthPrivilege();

    @GET("free_auth/status")
    Call<FreeAuthResponse> getFreeAuthStatus();

    @GET("wallet")
    Call<WalletResponse> getWallet();

    @GET("wallet/expiring_coins")
    Call<ExpiredCoinResponse> getExpiringCoins();
    @GET("comic/pay_info")
    Call<ComicPayInfoResponse> getComicPayInfo(@Query("comic_id") long comicId);

    /**
     * Retrofit sends the boolean as the form text "true" or "false".
     */
    @FormUrlEncoded
    @POST("comic/pay")
    Call<EmptyResponse> payComic(@Field("comic_id") long comicId, @Field("auto_pay") boolean autoPay);
}
