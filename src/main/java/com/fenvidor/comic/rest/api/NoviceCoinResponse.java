/*
 * Gson fills both counts from the registration-reward reply; a key the server leaves out reads as
 * 0, which can't be told apart from a zero reward.
 */
package com.fenvidor.comic.rest.api;

import com.google.gson.annotations.SerializedName;

/**
 * What registering gives: the coin bonus and the free-auth days.
 */
public class NoviceCoinResponse {

    @SerializedName("register_bonus")
    private int registerBonus;
    @SerializedName("register_free_auth_days")
    private int registerFreeAuthDays;

    public int getRegisterBonus() {
        return registerBonus;
    }

    public int getRegisterFreeAuthDays() {
        return registerFreeAuthDays;
    }
}
