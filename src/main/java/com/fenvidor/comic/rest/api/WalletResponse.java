/*
 * Gson fills both balances from the wallet reply as ints, exactly as sent; a missing key reads as
 * 0.
 */
package com.fenvidor.comic.rest.api;

import com.google.gson.annotations.SerializedName;

/**
 * The account's wallet: coins (given for sign-in and tasks) and diamonds (bought).
 */
public class WalletResponse {

    @SerializedName("coins")
    private int coins;
    @SerializedName("diamonds")
    private int diamonds;

    public int getCoins() {
        return coins;
    }

    public int getDiamonds() {
        return diamonds;
    }
}
