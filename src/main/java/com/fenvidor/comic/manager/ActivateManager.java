/*
 * Sends an activation request carrying Client.queryId through the app's API client. The anonymous
 * SimpleCallback overrides nothing, so the outcome is ignored.
 */
package com.fenvidor.comic.manager;

import com.fenvidor.comic.XMApp;
import com.fenvidor.comic.rest.APIRestClient;
import com.fenvidor.comic.rest.SimpleCallback;
import com.fenvidor.comic.rest.api.EmptyResponse;

/**
 * Reports the device's activation, with the query id of the anti-fraud SDK, to the app's server.
 */
public final class ActivateManager {

    private static final ActivateManager INSTANCE = new ActivateManager();

    private ActivateManager() {
    }

    public static ActivateManager getInstance() {
        return INSTANCE;
    }

    /**
     * Client.queryId is read when this runs, so it must already be set by then.
     */
    public void activate() {
        APIRestClient.getInstance().activate(Client.queryId, new SimpleCallback<EmptyResponse>(XMApp.getInstance()) {
        });
    }
}
