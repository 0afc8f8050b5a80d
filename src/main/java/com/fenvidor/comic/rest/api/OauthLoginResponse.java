/*
 * Gson fills the flag and the token; a missing register key reads as false and a missing token
 * reads as null.
 */
package com.fenvidor.comic.rest.api;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a third-party login: the account's session token, and whether this login
 * registered the account.
 */
public class OauthLoginResponse {

    @SerializedName("register")
    private boolean register;
    @SerializedName("token")
    private String token;

    public boolean isRegister() {
        return register;
    }

    public String getToken() {
        return token;
    }
}
