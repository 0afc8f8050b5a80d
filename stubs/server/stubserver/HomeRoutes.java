// Replacement server, home feed: the data file's modules with their banners. A banner's picture
// is a small solid PNG of its colour served here; a banner naming a topic and no target title takes
// the topic's title, and every banner takes its module's title.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(ComicServer server) {
        Map<Long, String> topicTitles = new HashMap<>();
        for (JsonElement element : server.data.getAsJsonArray("topics")) {
            JsonObject topic = element.getAsJsonObject();
            topicTitles.put(topic.get("id").getAsLong(), topic.get("title").getAsString());
        }
        for (JsonElement module : server.data.getAsJsonArray("modules")) {
            for (JsonElement element : module.getAsJsonObject().getAsJsonArray("banners")) {
                JsonObject banner = element.getAsJsonObject();
                TopicRoutes.servePng(server, "/images/banner_" + banner.get("id").getAsLong() + ".png", banner.get("color"));
            }
        }
        server.routes.put("GET /v1/home/modules", request -> {
            JsonArray modules = new JsonArray();
            for (JsonElement element : server.data.getAsJsonArray("modules")) {
                JsonObject module = element.getAsJsonObject().deepCopy();
                for (JsonElement item : module.getAsJsonArray("banners")) {
                    JsonObject banner = item.getAsJsonObject();
                    banner.remove("color");
                    banner.addProperty("pic", server.url() + "/images/banner_" + banner.get("id").getAsLong() + ".png");
                    banner.add("title", module.get("title"));
                    if (banner.has("target_id") && !banner.has("target_title")) {
                        banner.addProperty("target_title", topicTitles.get(banner.get("target_id").getAsLong()));
                    }
                }
                modules.add(module);
            }
            JsonObject answer = new JsonObject();
            answer.add("modules", modules);
            return answer;
        });
    }
}
