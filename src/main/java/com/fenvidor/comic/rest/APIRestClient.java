/*
 * Builds a Retrofit service for the API host and exposes one method per endpoint, each enqueueing
 * the call with the caller's SimpleCallback. create is shared with PayRestClient, so both hosts
 * get the same header interceptor and main-thread delivery. Headers are read per request, so a
 * token saved after login, or a device id set by Client.init, reaches every later call without
 * rebuilding the client. Only oauthLogin wraps the callback, so that it can store the session
 * token first.
 */
package com.fenvidor.comic.rest;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenvidor.comic.HostConfigs;
import com.fenvidor.comic.account.manager.KKAccountManager;
import com.fenvidor.comic.manager.Client;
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

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's API server. Every request carries the device id and, when logged in, the account's
 * token; callbacks arrive on the main thread.
 */
public final class APIRestClient {

    /**
     * volatile makes the double-checked lazy init publish a fully built client to other threads.
     */
    private static volatile APIRestClient instance;
    private final APIInterface api;

    private APIRestClient() {
        api = create(HostConfigs.API_HOST, APIInterface.class);
    }

    public static APIRestClient getInstance() {
        // Double-checked locking. The unlocked check keeps the common path lock-free, and the
        // second check inside the lock stops two threads from both constructing.
        if (instance == null) {
            synchronized (APIRestClient.class) {
                if (instance == null) {
                    instance = new APIRestClient();
                }
            }
        }
        return instance;
    }

    /**
     * Package-private so PayRestClient can build its own service with the same setup. Each call
     * builds a separate OkHttpClient, and so a separate connection pool.
     */
    static <T> T create(String baseUrl, Class<T> service) {
        final Handler handler = new Handler(Looper.getMainLooper());
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder builder = chain.request().newBuilder();
            // Leaves out the device id header when Client.init hasn't run yet, rather than sending
            // a null value.
            if (Client.deviceId != null) {
                builder.header("X-Device-Id", Client.deviceId);
            }
            // Looked up each time a request executes, so logging in or out applies to the next
            // request sent.
            String token = KKAccountManager.getInstance().getToken();
            if (token != null) {
                builder.header("X-Token", token);
            }
            return chain.proceed(builder.build());
        }).build();
        // handler::post moves onResponse and onFailure onto the main looper, so SimpleCallback
        // subclasses may touch views directly. Gson maps JSON to the response types through their
        // @SerializedName fields.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(handler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    /**
     * The plain forwards all share this shape: build the Retrofit call and enqueue it. The request
     * runs on OkHttp's threads and the callback comes back on the main thread.
     */
    public void activate(String queryId, SimpleCallback<EmptyResponse> callback) {
        api.activate(queryId).enqueue(callback);
    }

    public void getUnreadTip(SimpleCallback<UnreadTipResponse> callback) {
        api.getUnreadTip().enqueue(callback);
    }

    /**
     * A successful login's session token is kept by the account manager before the caller hears
     * of it, so the calls that follow carry it.
     */
    public void oauthLogin(String provider, String oauthToken, String oauthUid, String appId,
            final SimpleCallback<OauthLoginResponse> callback) {
        // Wrapped rather than passed straight through, so the token is stored before the caller's
        // callback runs.
        api.oauthLogin(provider, oauthToken, oauthUid, appId).enqueue(new Callback<OauthLoginResponse>() {
            @Override
            public void onResponse(Call<OauthLoginResponse> call, Response<OauthLoginResponse> response) {
                // Saves the token only when the call succeeded with a body; whatever getToken
                // returns, null included, goes to saveToken as-is.
                if (response.isSuccessful() && response.body() != null) {
                    KKAccountManager.getInstance().saveToken(response.body().getToken());
                }
                // Forwarded for every response, so the caller's SimpleCallback still sorts it into
                // success, empty or error itself.
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<OauthLoginResponse> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    public void getAccount(SimpleCallback<AccountResponse> callback) {
        api.getAccount().enqueue(callback);
    }

    public void reportDeviceLogin(String userId, String provider, SimpleCallback<EmptyResponse> callback) {
        api.reportDeviceLogin(userId, provider).enqueue(callback);
    }

    public void getNoviceCoin(SimpleCallback<NoviceCoinResponse> callback) {
        api.getNoviceCoin().enqueue(callback);
    }

    public void getGuideTags(SimpleCallback<GuideTagResponse> callback) {
        api.getGuideTags().enqueue(callback);
    }

    /** The picked label names, comma-separated. */
    public void saveGuideTags(Iterable<String> tags, SimpleCallback<EmptyResponse> callback) {
        // Joins in iteration order: tags a, b, c become the single field value "a,b,c". An empty
        // iterable sends an empty string.
        api.saveGuideTags(TextUtils.join(",", tags)).enqueue(callback);
    }

    public void getPredictionTopics(SimpleCallback<PredictionTopicResponse> callback) {
        api.getPredictionTopics().enqueue(callback);
    }

    public void subscribeTopic(long topicId, SimpleCallback<EmptyResponse> callback) {
        api.subscribeTopic(topicId).enqueue(callback);
    }

    public void unsubscribeTopic(long topicId, SimpleCallback<EmptyResponse> callback) {
        api.unsubscribeTopic(topicId).enqueue(callback);
    }

    public void getSignInState(SimpleCallback<SignInStateResponse> callback) {
        api.getSignInState().enqueue(callback);
    }

    public void signIn(SimpleCallback<SignInDoResponse> callback) {
        api.signIn().enqueue(callback);
    }

    public void getTaskList(SimpleCallback<TaskListResponse> callback) {
        api.getTaskList().enqueue(callback);
    }

    public void getTaskProgress(SimpleCallback<TaskProgressResponse> callback) {
        api.getTaskProgress().enqueue(callback);
    }

    public void completeTask(long taskId, SimpleCallback<TaskCompleteResponse> callback) {
        api.completeTask(taskId).enqueue(callback);
    }

    public void search(String keyword, SimpleCallback<SearchResponse> callback) {
        api.search(keyword).enqueue(callback);
    }

    public void getComicDetail(long comicId, SimpleCallback<ComicDetailResponse> callback) {
        api.getComicDetail(comicId).enqueue(callback);
    }

    public void getComicComments(long comicId, int limit, SimpleCallback<ComicCommentsResponse> callback) {
        api.getComicComments(comicId, limit).enqueue(callback);
    }

    public void like(String targetType, long targetId, SimpleCallback<EmptyResponse> callback) {
        api.like(targetType, targetId).enqueue(callback);
    }

    public void unlike(String targetType, long targetId, SimpleCallback<EmptyResponse> callback) {
        api.unlike(targetType, targetId).enqueue(callback);
    }

    public void getHomeModules(SimpleCallback<HomeModuleResponse> callback) {
        api.getHomeModules().enqueue(callback);
    }
}
