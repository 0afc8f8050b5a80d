/*
 * Gson fills these fields from the expiring-coins reply and they are only read through getters; a
 * missing key leaves an int or long at 0 and the list null.
 */
package com.fenvidor.comic.rest.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The coins that expire within the next days: their total and each batch with its expiry time.
 */
public class ExpiredCoinResponse {

    @SerializedName("coins")
    private int coins;
    @SerializedName("days")
    private int days;
    /**
     * Null when the reply has no items key, so check before iterating.
     */
    @SerializedName("items")
    private List<Item> items;

    public int getCoins() {
        return coins;
    }

    public int getDays() {
        return days;
    }

    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        @SerializedName("coins")
        private int coins;
        @SerializedName("expire_at")
        private long expireAt;

        public int getCoins() {
            return coins;
        }

        public long getExpireAt() {
            return expireAt;
        }
    }
}
