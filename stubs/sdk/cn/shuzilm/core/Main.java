// Stand-in for the Shuzilm anti-fraud SDK (unserved). getQueryID hands the listener an id made
// from its inputs (the same inputs give the same id); nothing is sent anywhere.
package cn.shuzilm.core;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Main {

    private static final Map<String, String> CONFIG = new HashMap<>();

    private Main() {
    }

    public static void init(Context context, String apiKey) {
        CONFIG.put("apiKey", apiKey);
    }

    public static void setConfig(String key, String value) {
        CONFIG.put(key, value);
    }

    public static void getQueryID(Context context, String channel, String message, int type, Listener listener) {
        String seed = context.getPackageName() + '|' + CONFIG.get("apiKey") + '|' + channel + '|' + message + '|' + type;
        listener.handler(UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString());
    }
}
