/*
 * Builds every server base URL from one host value. The value is read once, when the class loads,
 * so the property must be set before any code touches these constants.
 */
package com.fenvidor.comic;

/**
 * The app's hosts. The system property "comic.host" points them at another server (the start and
 * the tests point them at the server replacement on this machine).
 */
public final class HostConfigs {

    public static final String HOST = System.getProperty("comic.host", "https://api.comic.example");
    public static final String API_HOST = HOST + "/v1/";
    public static final String PAY_HOST = HOST + "/pay/";
    public static final String WEB_HOST = HOST + "/web/";

    private HostConfigs() {
    }
}
