/*
 * Gson fills the private fields by their JSON names, and the class has only getters.
 */
package com.fenvidor.comic.rest.api;

import com.google.gson.annotations.SerializedName;

/**
 * The logged-in account as the server knows it.
 */
public class AccountResponse {

    /**
     * Zero when the JSON has no id.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("avatar_url")
    private String avatarUrl;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
