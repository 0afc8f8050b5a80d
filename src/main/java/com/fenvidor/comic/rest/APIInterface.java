package com.fenvidor.comic.rest;

import com.fenvidor.comic.rest.api.EmptyResponse;
import com.fenvidor.comic.rest.api.NoviceCoinResponse;
import com.fenvidor.comic.rest.api.UnreadTipResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface APIInterface {

    @FormUrlEncoded
    @POST("device/activate")
    Call<EmptyResponse> activate(@Field("query_id") String queryId);

    @GET("message/unread")
    Call<UnreadTipResponse> getUnreadTip();

    @GET("novice/coin")
    Call<NoviceCoinResponse> getNoviceCoin();
}
