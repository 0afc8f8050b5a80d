/*
 * Adapts Retrofit's two-way Callback into finer hooks for subclasses to override.
 */
package com.fenvidor.comic.rest;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splits a call's outcome into success, empty body, error response and network failure, then
 * always onFinish. Every part does nothing unless overridden.
 */
public abstract class SimpleCallback<T> implements Callback<T> {

    protected final Context context;

    public SimpleCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A 2xx response with a null body counts as empty, not success, and onFinish then reports
        // false.
        boolean success = response.isSuccessful() && response.body() != null;
        if (success) {
            onSuccess(response.body());
        } else if (response.isSuccessful()) {
            onEmptyData();
        } else {
            // The error body isn't parsed; the raw response is passed with null as the error
            // object.
            onResponseFailure(response, null);
        }
        // Runs after the branch, so onSuccess has already run by the time onFinish(true) fires.
        onFinish(success);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Network errors and other exceptions are reduced to the no-argument onFailure, and the
        // Throwable is not passed on.
        onFailure();
        onFinish(false);
    }

    protected void onSuccess(T data) {
    }

    protected void onFailure() {
    }

    protected void onEmptyData() {
    }

    protected void onResponseFailure(Response<T> origin, T error) {
    }

    protected void onFinish(boolean status) {
    }
}
