/*
 * Sends the server a one-way report of the account and OAuth provider behind a login. The empty
 * anonymous SimpleCallback keeps only its default handling of the reply.
 */
package com.fenvidor.comic.account.manager;

import com.fenvidor.comic.XMApp;
import com.fenvidor.comic.rest.APIRestClient;
import com.fenvidor.comic.rest.SimpleCallback;
import com.fenvidor.comic.rest.api.EmptyResponse;

/**
 * Tells the server which account logged in on this device, and through which provider.
 */
public final class DeviceManager {

    private static final DeviceManager INSTANCE = new DeviceManager();

    private DeviceManager() {
    }

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public void reportLogin(String userId, String oauthProvider) {
        // The callback is bound to the application context rather than a screen, so it does not
        // depend on which activity triggered the report.
        APIRestClient.getInstance().reportDeviceLogin(userId, oauthProvider,
                new SimpleCallback<EmptyResponse>(XMApp.getInstance()) {
                });
    }
}
