/*
 * Gson fills the fields from the free-auth reply, and nothing here changes them afterwards.
 */
package com.fenvidor.comic.rest.api;

import com.google.gson.annotations.SerializedName;

/**
 * A free-auth privilege or status: its type (0 new-user, other values silent-user return), the
 * days it lasts, whether the device has no account yet and the milliseconds left.
 */
public class FreeAuthResponse {

    /**
     * MainActivity compares this with 0 to choose the privilege dialog's title.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("days")
    private int days;
    @SerializedName("new_device")
    private boolean newDevice;
    @SerializedName("remain_millis")
    private long remainMillis;

    /**
     * Strictly more than one: days 2 gives true, while days 1 or a missing key (0) gives false.
     */
    public boolean isMoreThanOneDay() {
        return days > 1;
    }

    public int getType() {
        return type;
    }

    public int getDays() {
        return days;
    }

    public boolean isNewDevice() {
        return newDevice;
    }

    public long getRemainMillis() {
        return remainMillis;
    }
}
