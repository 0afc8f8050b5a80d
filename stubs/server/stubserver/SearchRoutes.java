// Replacement server, search: the data file's authors whose name or comic titles hold the
// keyword, each with its latest comics, first comic and the account's last read comic of theirs.
// An author lists the ids of the data file's comics.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Locale;

final class SearchRoutes {

    /** How many of an author's newest comics a result lists. */
    private static final int LATEST_COUNT = 4;

    private SearchRoutes() {
    }

    static void register(ComicServer server) {
        server.routes.put("GET /v1/search", request -> {
            String keyword = lower(request.param("keyword") == null ? "" : request.param("keyword").trim());
            JsonArray results = new JsonArray();
            for (JsonElement element : keyword.isEmpty() ? new JsonArray() : server.data.getAsJsonArray("authors")) {
                JsonObject author = element.getAsJsonObject();
                JsonArray comics = new JsonArray();
                for (JsonElement id : author.getAsJsonArray("comics")) {
                    comics.add(ComicRoutes.comic(server, id.getAsLong()));
                }
                boolean matches = lower(author.get("name").getAsString()).contains(keyword);
                for (JsonElement comic : comics) {
                    matches |= lower(comic.getAsJsonObject().get("title").getAsString()).contains(keyword);
                }
                if (matches) {
                    results.add(authorResult(author, comics, request.account));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("comics", results);
            return answer;
        });
    }

    private static JsonObject authorResult(JsonObject author, JsonArray comics, ComicServer.Account account) {
        JsonObject result = new JsonObject();
        result.addProperty("author_name", author.get("name").getAsString());
        JsonArray latest = new JsonArray();
        for (int i = comics.size() - 1; i >= 0 && latest.size() < LATEST_COUNT; i--) {
            latest.add(info(comics.get(i).getAsJsonObject()));
        }
        result.add("latest_comic_infos", latest);
        if (comics.size() > 0) {
            result.add("first_comic_info", info(comics.get(0).getAsJsonObject()));
        }
        // The last comic of this author in the account's reading order.
        JsonObject lastRead = null;
        for (long readId : account == null ? Collections.<Long>emptyList() : account.readComicIds) {
            for (JsonElement comic : comics) {
                if (comic.getAsJsonObject().get("id").getAsLong() == readId) {
                    lastRead = comic.getAsJsonObject();
                }
            }
        }
        result.addProperty("show_continue_read_button", lastRead != null);
        if (lastRead != null) {
            result.add("continue_read_comic_info", info(lastRead));
        }
        return result;
    }

    private static JsonObject info(JsonObject comic) {
        JsonObject info = new JsonObject();
        info.addProperty("comic_id", comic.get("id").getAsLong());
        info.addProperty("title", comic.get("title").getAsString());
        return info;
    }

    private static String lower(String text) {
        return text.toLowerCase(Locale.ROOT);
    }
}
