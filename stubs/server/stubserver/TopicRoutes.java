// Replacement server, topics: the guide's interest tags with the ones an account (or a guest's
// device, or the account's device until it picks its own) picked selected, the preview page's
// prediction topics with each account's subscriptions, subscribe and unsubscribe with the
// favourite counts, and the topics' cover images as small solid PNGs.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class TopicRoutes {

    private TopicRoutes() {
    }

    static void register(ComicServer server) {
        Map<Long, JsonObject> topics = new ConcurrentHashMap<>();
        Map<Long, Integer> favouriteCounts = new ConcurrentHashMap<>();
        Map<Long, Set<Long>> subscriptions = new ConcurrentHashMap<>();
        for (JsonElement element : server.data.getAsJsonArray("topics")) {
            JsonObject topic = element.getAsJsonObject();
            long id = topic.get("id").getAsLong();
            topics.put(id, topic);
            favouriteCounts.put(id, topic.get("favourite_count").getAsInt());
            servePng(server, "/images/topic_" + id + ".png", topic.get("color"));
        }
        Map<String, Set<String>> picks = new ConcurrentHashMap<>();
        server.routes.put("GET /v1/guide/tags", request -> {
            JsonObject tags = server.data.getAsJsonObject("tags").deepCopy();
            // An account with no picks of its own has those of the device it logged in from.
            Set<String> picked = picks.getOrDefault(ComicRoutes.visitorKey(request),
                    picks.getOrDefault("device " + request.deviceId, new HashSet<>()));
            for (String list : new String[] {"male_tags", "female_tags"}) {
                for (JsonElement parent : tags.getAsJsonArray(list)) {
                    boolean all = true;
                    for (JsonElement child : parent.getAsJsonObject().getAsJsonArray("child_tags")) {
                        boolean selected = picked.contains(child.getAsJsonObject().get("tag").getAsString());
                        child.getAsJsonObject().addProperty("selected", selected);
                        all &= selected;
                    }
                    parent.getAsJsonObject().addProperty("selected", all);
                }
            }
            return tags;
        });
        server.routes.put("POST /v1/guide/tags", request -> {
            String tags = request.param("tags");
            if (tags == null || tags.isEmpty()) {
                throw new IllegalArgumentException("pick at least one tag");
            }
            picks.put(ComicRoutes.visitorKey(request), new HashSet<>(Arrays.asList(tags.split(","))));
            return new JsonObject();
        });
        server.routes.put("GET /v1/topics/prediction", request -> {
            Set<Long> subscribed = request.account == null ? new HashSet<>()
                    : subscriptions.getOrDefault(request.account.id, new HashSet<>());
            JsonArray list = new JsonArray();
            for (JsonElement element : server.data.getAsJsonArray("topics")) {
                JsonObject source = element.getAsJsonObject();
                long id = source.get("id").getAsLong();
                JsonObject topic = new JsonObject();
                topic.addProperty("id", id);
                topic.addProperty("title", source.get("title").getAsString());
                topic.addProperty("vertical_image_url", server.url() + "/images/topic_" + id + ".png");
                topic.addProperty("is_favourite", subscribed.contains(id));
                topic.addProperty("favourite_count", favouriteCounts.get(id));
                JsonObject spoiler = source.getAsJsonObject("spoiler");
                topic.addProperty("spoiler_description", spoiler.get("description").getAsString());
                topic.addProperty("spoiler_comic_title", spoiler.get("comic_title").getAsString());
                topic.addProperty("spoiler_update_time", spoiler.get("update_time").getAsString());
                list.add(topic);
            }
            JsonObject answer = new JsonObject();
            answer.add("topics", list);
            return answer;
        });
        server.routes.put("POST /v1/topic/subscribe", request -> subscribe(request, topics, favouriteCounts, subscriptions, true));
        server.routes.put("POST /v1/topic/unsubscribe", request -> subscribe(request, topics, favouriteCounts, subscriptions, false));
    }

    /** Adds or removes the topic from the account's subscriptions; the count changes only when the set does. */
    private static Object subscribe(ComicServer.Request request, Map<Long, JsonObject> topics, Map<Long, Integer> favouriteCounts,
                                    Map<Long, Set<Long>> subscriptions, boolean subscribe) {
        if (request.account == null) {
            return ComicServer.UNAUTHORIZED;
        }
        long topicId = Long.parseLong(request.param("topic_id"));
        if (!topics.containsKey(topicId)) {
            return ComicServer.NOT_FOUND;
        }
        Set<Long> subscribed = subscriptions.computeIfAbsent(request.account.id, id -> ConcurrentHashMap.newKeySet());
        boolean changed = subscribe ? subscribed.add(topicId) : subscribed.remove(topicId);
        int count = favouriteCounts.merge(topicId, changed ? (subscribe ? 1 : -1) : 0, Integer::sum);
        JsonObject answer = new JsonObject();
        answer.addProperty("topic_id", topicId);
        answer.addProperty("is_favourite", subscribe);
        answer.addProperty("favourite_count", count);
        return answer;
    }

    /** Serves at the path a solid PNG of the "#RRGGBB" color. */
    static void servePng(ComicServer server, String path, JsonElement color) {
        int rgb = Integer.parseInt(color.getAsString().substring(1), 16);
        server.routes.put("GET " + path, request -> solidPng(rgb));
    }

    /** A 16x16 PNG of one colour. */
    private static byte[] solidPng(int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < 16; y++) {
                deflater.write(0);
                for (int x = 0; x < 16; x++) {
                    deflater.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", raw.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
