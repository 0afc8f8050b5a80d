package com.fenvidor.comic.rest;

import com.fenvidor.comic.rest.api.FreeAuthResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface PayInterface {

    @GET("free_auth/privilege")
    Call<FreeAuthResponse> getFreeAuthPrivilege();

    @GET("free_auth/status")
    Call<FreeAuthResponse> getFreeAuthStatus();
}
