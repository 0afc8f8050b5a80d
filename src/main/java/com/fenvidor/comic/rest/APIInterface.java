/*
 * Declares the API server's endpoints for Retrofit, with paths resolved against the base URL that
 * APIRestClient passes in. Reads are GETs with query parameters. Writes are form-encoded POSTs,
 * where each @Field becomes one form field. Gson parses responses into the rest.api types.
 */
package com.fenvidor.comic.rest;

import com.fenvidor.comic.rest.api.AccountResponse;
import com.fenvidor.comic.rest.api.ComicCommentsResponse;
import com.fenvidor.comic.rest.api.ComicDetailResponse;
import com.fenvidor.comic.rest.api.EmptyResponse;
import com.fenvidor.comic.rest.api.OauthLoginResponse;
import com.fenvidor.comic.rest.api.NoviceCoinResponse;
import com.fenvidor.comic.rest.api.GuideTagResponse;
import com.fenvidor.comic.rest.api.HomeModuleResponse;
import com.fenvidor.comic.rest.api.PredictionTopicResponse;
import com.fenvidor.comic.rest.api.SearchResponse;
import com.fenvidor.comic.rest.api.UnreadTipResponse;
import com.fenvidor.comic.rest.api.SignInDoResponse;
import com.fenvidor.comic.rest.api.SignInStateResponse;
import com.fenvidor.comic.rest.api.TaskCompleteResponse;
import com.fenvidor.comic.rest.api.TaskListResponse;
import com.fenvidor.comic.rest.api.TaskProgressResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface APIInterface {

    @FormUrlEncoded
    @POST("device/activate")
    Call<EmptyResponse> activate(@Field("query_id") String queryId);

    @GET("message/unread")
    Call<UnreadTipResponse> getUnreadTip();

    /**
     * Trades a third-party token and uid for the app's own session. APIRestClient saves the
     * returned token.
     */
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

    /**
     * The tags arrive as one comma-joined string built by APIRestClient.saveGuideTags.
     */
    @FormUrlEncoded
    @POST("guide/tags")
    Call<EmptyResponse> saveGuideTags(@Field("tags") String tags);

    @GET("topics/prediction")
    Call<PredictionTopicResponse> getPredictionTopics();

    @FormUrlEncoded
    @POST("topic/subscribe")
    Call<EmptyResponse> subscribeTopic(@Field("topic_id") long topicId);

    @FormUrlEncoded
    @POST("topic/unsubscribe")
    Call<EmptyResponse> unsubscribeTopic(@Field("topic_id") long topicId);
    @GET("sign_in/state")
    Call<SignInStateResponse> getSignInState();

    @POST("sign_in")
    Call<SignInDoResponse> signIn();

    @GET("task/list")
    Call<TaskListResponse> getTaskList();

    @GET("task/progress")
    Call<TaskProgressResponse> getTaskProgress();

    @FormUrlEncoded
    @POST("task/complete")
    Call<TaskCompleteResponse> completeTask(@Field("task_id") long taskId);

    /**
     * Retrofit URL-encodes the keyword into the query string.
     */
    @GET("search")
    Call<SearchResponse> search(@Query("keyword") String keyword);

    @GET("comic/detail")
    Call<ComicDetailResponse> getComicDetail(@Query("comic_id") long comicId);

    @GET("comic/comments")
    Call<ComicCommentsResponse> getComicComments(@Query("comic_id") long comicId, @Query("limit") int limit);

    /**
     * like and unlike send the same pair of fields; targetType names the kind of object that
     * targetId refers to.
     */
    @FormUrlEncoded
    @POST("like")
    Call<EmptyResponse> like(@Field("target_type") String targetType, @Field("target_id") long targetId);

    @FormUrlEncoded
    @POST("unlike")
    Call<EmptyResponse> unlike(@Field("target_type") String targetType, @Field("target_id") long targetId);

    @GET("home/modules")
    Call<HomeModuleResponse> getHomeModules();
}
