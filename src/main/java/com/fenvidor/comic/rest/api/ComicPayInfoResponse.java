/*
 * Gson target for a chapter's pay info. Numbers default to 0 and flags to false when the JSON
 * lacks them.
 */
package com.fenvidor.comic.rest.api;

import com.google.gson.annotations.SerializedName;

/**
 * What a chapter costs the reader: its price (and the price before a sale), how many coins
 * (activity consume) and diamonds (recharge consume) it takes, the coin (activity amount) and
 * diamond (amount) balances, and whether the balance is enough.
 */
public class ComicPayInfoResponse {

    @SerializedName("real_price")
    private int realPrice;
    @SerializedName("origin_price")
    private int originPrice;
    @SerializedName("activity_consume")
    private int activityConsume;
    @SerializedName("activity_amount")
    private int activityAmount;
    @SerializedName("recharge_consume")
    private int rechargeConsume;
    @SerializedName("amount")
    private int amount;
    /**
     * Taken from the server as-is; nothing here compares the consume fields with the balances.
     */
    @SerializedName("is_enough")
    private boolean enough;
    @SerializedName("has_task")
    private boolean hasTask;
    /**
     * Read from JSON but has no getter; only setAutoPay changes it.
     */
    @SerializedName("auto_pay")
    private boolean autoPay;

    public int getRealPrice() {
        return realPrice;
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public int getActivityConsume() {
        return activityConsume;
    }

    public int getActivityAmount() {
        return activityAmount;
    }

    public int getRechargeConsume() {
        return rechargeConsume;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isEnough() {
        return enough;
    }

    public boolean isHasTask() {
        return hasTask;
    }

    /**
     * Changes only this in-memory object; nothing here sends the value to the server.
     */
    public void setAutoPay(boolean autoPay) {
        this.autoPay = autoPay;
    }
}
