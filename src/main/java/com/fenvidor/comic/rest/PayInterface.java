package com.fenvidor.comic.rest;

import com.fenvidor.comic.rest.api.ExpiredCoinResponse;
import com.fenvidor.comic.rest.api.FreeAuthResponse;
import com.fenvidor.comic.rest.api.WalletResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface PayInterface {

    @GET("free_auth/privilege")
    Call<FreeAuthResponse> getFreeAuthPrivilege();

    @GET("free_auth/status")
    Call<FreeAuthResponse> getFreeAuthStatus();

    @GET("wallet")
    Call<WalletResponse> getWallet();

    @GET("wallet/expiring_coins")
    Call<ExpiredCoinResponse> getExpiringCoins();
}
