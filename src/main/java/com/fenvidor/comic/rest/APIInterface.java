package com.fenvidor.comic.rest;

import com.fenvidor.comic.rest.api.AccountResponse;
import com.fenvidor.comic.rest.api.EmptyResponse;
import com.fenvidor.comic.rest.api.OauthLoginResponse;
import com.fenvidor.comic.rest.api.NoviceCoinResponse;
import com.fenvidor.comic.rest.api.GuideTagResponse;
import com.fenvidor.comic.rest.api.HomeModuleResponse;
import com.fenvidor.comic.rest.api.PredictionTopicResponse;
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

    @FormUrlEncoded
    @POST("account/oauth_login")
    Call<OauthLoginResponse> oauthLogin(@Field("provider") String provider, @Field("oauth_token") String oauthToken,
            @Field("oauth_uid") String oauthUid, @Field("app_id") String appId);

    @GET("account")
    Call<AccountResponse> getAccount();

    @FormUrlEncoded
    @POST("device/login")
    Call<EmptyResponse> reportDeviceLogin(@Field("user_id") String userId, @Field("provider") String provider);
    @GET("novice/coin")
    Call<NoviceCoinResponse> getNoviceCoin();

    @GET("guide/tags")
    Call<GuideTagResponse> getGuideTags();

    @GET("topics/prediction")
    Call<PredictionTopicResponse> getPredictionTopics();

    @FormUrlEncoded
    @POST("topic/subscribe")
    Call<EmptyResponse> subscribeTopic(@Field("topic_id") long topicId);

    @FormUrlEncoded
    @POST("topic/unsubscribe")
    Call<EmptyResponse> unsubscribeTopic(@Field("topic_id") long topicId);

    @GET("home/modules")
    Call<HomeModuleResponse> getHomeModules();
}
