/*
 * Gson fills the flag and the streak from the state reply; absent keys read as false and 0, the
 * same as not signed with no streak.
 */
package com.fenvidor.comic.rest.api;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the account has signed in today, and its days signed in a row.
 */
public class SignInStateResponse {

    @SerializedName("signed")
    private boolean signed;
    @SerializedName("days")
    private int days;

    public boolean isSigned() {
        return signed;
    }

    public int getDays() {
        return days;
    }
}
