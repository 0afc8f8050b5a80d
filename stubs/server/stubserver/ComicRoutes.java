// Replacement server, the comic page: a chapter's detail for the reader (its pages, only the trial
// ones while it is unpaid, its widgets, counts, like and the topic's subscription), its pay info and
// purchase against the account's wallet (coins first, then diamonds), its comment floors, likes and
// unlikes, and the page, widget and avatar images as small solid PNGs. A chapter is readable when
// it is free, bought, or while the reader's free-auth period lasts; with auto-pay on, opening an
// unpaid chapter buys it when the wallet covers it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class ComicRoutes {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private ComicRoutes() {
    }

    /** The data file's comic with that id, or null. */
    static JsonObject comic(ComicServer server, long id) {
        for (JsonElement element : server.data.getAsJsonArray("comics")) {
            if (element.getAsJsonObject().get("id").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static void register(ComicServer server) {
        Map<Long, JsonObject> comics = new LinkedHashMap<>();
        Map<Long, Set<String>> likers = new ConcurrentHashMap<>();
        Set<String> bought = ConcurrentHashMap.newKeySet();
        Set<Long> autoPay = ConcurrentHashMap.newKeySet();
        for (JsonElement element : server.data.getAsJsonArray("comics")) {
            JsonObject comic = element.getAsJsonObject();
            long id = comic.get("id").getAsLong();
            comics.put(id, comic);
            likers.put(id, ConcurrentHashMap.newKeySet());
            JsonArray images = comic.getAsJsonArray("images");
            for (int i = 0; i < images.size(); i++) {
                TopicRoutes.servePng(server, "/images/comic_" + id + "_" + i + ".png", images.get(i).getAsJsonObject().get("color"));
            }
            forEachWidgetImage(comic, (path, image) -> {
                TopicRoutes.servePng(server, path + ".png", image.get("color"));
                TopicRoutes.servePng(server, path + "_selected.png", image.get("selected_color"));
            });
        }
        JsonArray comments = server.data.getAsJsonArray("comments");
        for (int i = 0; i < comments.size(); i++) {
            TopicRoutes.servePng(server, "/images/avatar_" + i + ".png", comments.get(i).getAsJsonObject().get("color"));
        }

        server.routes.put("GET /v1/comic/detail", request -> {
            JsonObject comic = comics.get(Long.parseLong(request.param("comic_id")));
            if (comic == null) {
                return ComicServer.NOT_FOUND;
            }
            long id = comic.get("id").getAsLong();
            long topicId = comic.get("topic_id").getAsLong();
            if (request.account != null) {
                request.account.readComicIds.remove(id);
                request.account.readComicIds.add(id);
            }
            String boughtKey = request.account == null ? null : request.account.id + "|" + id;
            boolean payed = comic.get("price").getAsInt() == 0 || boughtKey != null && bought.contains(boughtKey)
                    || isFreeAuth(server, request);
            if (!payed && request.account != null && autoPay.contains(request.account.id) && buy(request.account, comic)) {
                bought.add(boughtKey);
                payed = true;
            }
            JsonObject topic = topicState(server, request, topicId);
            JsonObject answer = new JsonObject();
            JsonObject model = new JsonObject();
            model.addProperty("id", id);
            model.addProperty("title", comic.get("title").getAsString());
            model.addProperty("topic_id", topicId);
            model.addProperty("like_count", comic.get("like_count").getAsInt() + likers.get(id).size());
            model.addProperty("comment_count", commentsOf(comments, id).size());
            model.addProperty("is_liked", likers.get(id).contains(visitorKey(request)));
            answer.add("comic", model);
            JsonObject topicModel = new JsonObject();
            topicModel.addProperty("id", topicId);
            topicModel.add("title", topic.get("title"));
            answer.add("topic", topicModel);
            answer.add("is_favourite", topic.get("is_favourite"));
            answer.add("favourite_count", topic.get("favourite_count"));
            JsonArray images = comic.getAsJsonArray("images");
            int shown = payed ? images.size() : Math.min(images.size(), comic.get("trial_images").getAsInt());
            JsonArray pages = new JsonArray();
            for (int i = 0; i < shown; i++) {
                JsonObject image = images.get(i).getAsJsonObject();
                JsonObject page = new JsonObject();
                page.addProperty("url", server.url() + "/images/comic_" + id + "_" + i + ".png");
                page.add("width", image.get("width"));
                page.add("height", image.get("height"));
                pages.add(page);
            }
            answer.add("images", pages);
            JsonArray widgets = comic.has("widgets") ? comic.getAsJsonArray("widgets").deepCopy() : new JsonArray();
            forEachWidgetImage(comic, widgets, (path, image) -> {
                image.addProperty("url", server.url() + path + ".png");
                image.addProperty("selected_url", server.url() + path + "_selected.png");
                JsonObject action = image.getAsJsonObject("action");
                image.addProperty("selected", action.get("action_type").getAsInt() == 14
                        && topicState(server, request, action.get("target_id").getAsLong()).get("is_favourite").getAsBoolean());
                image.remove("color");
                image.remove("selected_color");
            });
            answer.add("widgets", widgets);
            JsonArray contents = new JsonArray();
            List<Long> chapters = new ArrayList<>();
            for (JsonObject other : comics.values()) {
                if (other.get("topic_id").getAsLong() == topicId) {
                    JsonObject content = new JsonObject();
                    content.add("id", other.get("id"));
                    content.add("title", other.get("title"));
                    contents.add(content);
                    chapters.add(other.get("id").getAsLong());
                }
            }
            answer.add("contents", contents);
            int at = chapters.indexOf(id);
            answer.addProperty("previous_comic_id", at > 0 ? chapters.get(at - 1) : 0);
            answer.addProperty("next_comic_id", at < chapters.size() - 1 ? chapters.get(at + 1) : 0);
            answer.addProperty("payed", payed);
            answer.add("comic_source", comic.get("source"));
            answer.addProperty("page_mode_enabled", comic.has("page_mode_enabled") && comic.get("page_mode_enabled").getAsBoolean());
            return answer;
        });

        server.routes.put("GET /pay/comic/pay_info", request -> {
            JsonObject comic = comics.get(Long.parseLong(request.param("comic_id")));
            if (comic == null) {
                return ComicServer.NOT_FOUND;
            }
            int price = comic.get("price").getAsInt();
            long coins = request.account == null ? 0 : coins(request.account);
            int diamonds = request.account == null ? 0 : request.account.diamonds;
            long fromCoins = Math.min(coins, price);
            JsonObject answer = new JsonObject();
            answer.addProperty("real_price", price);
            answer.addProperty("origin_price", comic.has("origin_price") ? comic.get("origin_price").getAsInt() : price);
            answer.addProperty("activity_consume", fromCoins);
            answer.addProperty("activity_amount", coins);
            answer.addProperty("recharge_consume", price - fromCoins);
            answer.addProperty("amount", diamonds);
            answer.addProperty("is_enough", request.account != null && price - fromCoins <= diamonds);
            answer.addProperty("auto_pay", request.account != null && autoPay.contains(request.account.id));
            return answer;
        });

        server.routes.put("POST /pay/comic/pay", request -> {
            if (request.account == null) {
                return ComicServer.UNAUTHORIZED;
            }
            JsonObject comic = comics.get(Long.parseLong(request.param("comic_id")));
            if (comic == null) {
                return ComicServer.NOT_FOUND;
            }
            if (Boolean.parseBoolean(request.param("auto_pay"))) {
                autoPay.add(request.account.id);
            } else {
                autoPay.remove(request.account.id);
            }
            String key = request.account.id + "|" + comic.get("id").getAsLong();
            if (!bought.contains(key)) {
                if (!buy(request.account, comic)) {
                    throw new IllegalStateException("the balance does not cover the price");
                }
                bought.add(key);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("coins", coins(request.account));
            answer.addProperty("diamonds", request.account.diamonds);
            return answer;
        });

        server.routes.put("GET /v1/comic/comments", request -> {
            long id = Long.parseLong(request.param("comic_id"));
            List<Integer> indexes = commentsOf(comments, id);
            int limit = request.param("limit") == null ? indexes.size() : Integer.parseInt(request.param("limit"));
            JsonArray floors = new JsonArray();
            for (int index : indexes.subList(0, Math.min(limit, indexes.size()))) {
                JsonObject source = comments.get(index).getAsJsonObject();
                JsonObject root = new JsonObject();
                root.add("user_nickname", source.get("user"));
                root.addProperty("user_avatar_url", server.url() + "/images/avatar_" + index + ".png");
                root.add("created_at_info", source.get("created_at"));
                root.add("content", source.get("content"));
                JsonObject floor = new JsonObject();
                floor.add("root", root);
                floors.add(floor);
            }
            JsonObject answer = new JsonObject();
            answer.add("comment_floors", floors);
            answer.addProperty("total", indexes.size());
            return answer;
        });

        server.routes.put("POST /v1/like", request -> like(request, comics, likers, true));
        server.routes.put("POST /v1/unlike", request -> like(request, comics, likers, false));
    }

    /** Adds or removes the reader's like of a comic; answers the like and the count. */
    private static Object like(ComicServer.Request request, Map<Long, JsonObject> comics,
                               Map<Long, Set<String>> likers, boolean like) {
        if (!"comic".equals(request.param("target_type"))) {
            throw new IllegalArgumentException("only comics are liked here");
        }
        long id = Long.parseLong(request.param("target_id"));
        Set<String> comicLikers = likers.get(id);
        if (comicLikers == null) {
            return ComicServer.NOT_FOUND;
        }
        if (like) {
            comicLikers.add(visitorKey(request));
        } else {
            comicLikers.remove(visitorKey(request));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("is_liked", like);
        answer.addProperty("like_count", comics.get(id).get("like_count").getAsInt() + comicLikers.size());
        return answer;
    }

    /** The visitor: the account, or the device when logged out. */
    static String visitorKey(ComicServer.Request request) {
        return request.account != null ? "account " + request.account.id : "device " + request.deviceId;
    }

    /** The reader's free-auth period (the account's, or the device's when logged out) is running. */
    private static boolean isFreeAuth(ComicServer server, ComicServer.Request request) {
        Long firstVisit = request.account != null ? server.accountFirstVisits.get(request.account.id)
                : request.deviceId == null ? null : server.deviceFirstVisits.get(request.deviceId);
        long period = server.data.get("free_auth_register_days").getAsLong() * DAY;
        return firstVisit != null && firstVisit + period > System.currentTimeMillis();
    }

    /** The topic as the preview list tells the reader of it: title, subscription and count. */
    private static JsonObject topicState(ComicServer server, ComicServer.Request request, long topicId) {
        JsonObject list = (JsonObject) server.routes.get("GET /v1/topics/prediction").answer(request);
        for (JsonElement topic : list.getAsJsonArray("topics")) {
            if (topic.getAsJsonObject().get("id").getAsLong() == topicId) {
                return topic.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no topic " + topicId);
    }

    /** The places in the data file's comment list of a comic's comments. */
    private static List<Integer> commentsOf(JsonArray comments, long comicId) {
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).getAsJsonObject().get("comic_id").getAsLong() == comicId) {
                indexes.add(i);
            }
        }
        return indexes;
    }

    /** The unexpired coins of the wallet. */
    private static long coins(ComicServer.Account account) {
        long now = System.currentTimeMillis();
        long coins = 0;
        for (long[] batch : account.coinBatches) {
            if (batch[1] > now) {
                coins += batch[0];
            }
        }
        return coins;
    }

    /**
     * Takes the price from the wallet, coins first (those expiring soonest), the rest in
     * diamonds; false, taking nothing, when the wallet does not cover it.
     */
    private static boolean buy(ComicServer.Account account, JsonObject comic) {
        synchronized (account) {
            long price = comic.get("price").getAsInt();
            long fromCoins = Math.min(coins(account), price);
            if (price - fromCoins > account.diamonds) {
                return false;
            }
            account.diamonds -= (int) (price - fromCoins);
            List<long[]> batches = new ArrayList<>(account.coinBatches);
            batches.sort(Comparator.comparingLong(batch -> batch[1]));
            long now = System.currentTimeMillis();
            for (long[] batch : batches) {
                if (batch[1] > now && fromCoins > 0) {
                    long take = Math.min(batch[0], fromCoins);
                    batch[0] -= take;
                    fromCoins -= take;
                }
            }
            return true;
        }
    }

    private interface WidgetImageVisitor {
        void visit(String path, JsonObject image);
    }

    private static void forEachWidgetImage(JsonObject comic, WidgetImageVisitor visitor) {
        if (comic.has("widgets")) {
            forEachWidgetImage(comic, comic.getAsJsonArray("widgets"), visitor);
        }
    }

    /** Each widget image of the list with its image path (no extension). */
    private static void forEachWidgetImage(JsonObject comic, JsonArray widgets, WidgetImageVisitor visitor) {
        for (int w = 0; w < widgets.size(); w++) {
            JsonArray items = widgets.get(w).getAsJsonObject().getAsJsonArray("items");
            for (int i = 0; i < items.size(); i++) {
                JsonArray images = items.get(i).getAsJsonObject().getAsJsonArray("images");
                for (int k = 0; k < images.size(); k++) {
                    visitor.visit("/images/widget_" + comic.get("id").getAsLong() + "_" + w + "_" + i + "_" + k,
                            images.get(k).getAsJsonObject());
                }
            }
        }
    }
}
