// Free-auth routes of the server replacement. A device's free-auth period starts at its first
// visit and lasts the data file's registration days; with an account the period is the account's,
// starting at its registration. A visitor (account, or guest device) whose last visit is more
// than the data file's silent days ago gets a fresh period of the return type (1). A device is
// new until an account has visited from it. A new visitor has the full registration days, a
// returning one its remaining days. Novice coin: what
// registering gives (the data file's bonus and registration days), nothing for an account.
package stubserver;

import com.google.gson.JsonObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class FreeAuthRoutes {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private FreeAuthRoutes() {
    }

    static void register(ComicServer server) {
        Set<String> devicesWithAccount = ConcurrentHashMap.newKeySet();
        Set<String> returned = ConcurrentHashMap.newKeySet();
        ComicServer.Route freeAuth = request -> {
            if (request.deviceId == null) {
                throw new IllegalArgumentException("free auth needs a device id");
            }
            long now = System.currentTimeMillis();
            String visitor = ComicRoutes.visitorKey(request);
            Long lastVisit = server.lastVisits.put(visitor, now);
            if (lastVisit != null && now - lastVisit > server.data.get("free_auth_silent_days").getAsLong() * DAY) {
                returned.add(visitor);
                if (request.account == null) {
                    server.deviceFirstVisits.remove(request.deviceId);
                } else {
                    server.accountFirstVisits.remove(request.account.id);
                }
            }
            Long firstVisit;
            if (request.account == null) {
                firstVisit = server.deviceFirstVisits.putIfAbsent(request.deviceId, now);
            } else {
                devicesWithAccount.add(request.deviceId);
                firstVisit = server.accountFirstVisits.putIfAbsent(request.account.id, now);
            }
            long period = server.data.get("free_auth_register_days").getAsLong() * DAY;
            long remain = firstVisit == null ? period : Math.max(0, firstVisit + period - now);
            JsonObject answer = new JsonObject();
            answer.addProperty("type", returned.contains(visitor) ? 1 : 0);
            answer.addProperty("days", (remain + DAY - 1) / DAY);
            answer.addProperty("new_device", !devicesWithAccount.contains(request.deviceId));
            answer.addProperty("remain_millis", remain);
            return answer;
        };
        server.routes.put("GET /pay/free_auth/privilege", freeAuth);
        server.routes.put("GET /pay/free_auth/status", freeAuth);
        server.routes.put("GET /v1/novice/coin", request -> {
            boolean registered = request.account != null;
            JsonObject answer = new JsonObject();
            answer.addProperty("register_bonus", registered ? 0 : server.data.get("novice_bonus").getAsInt());
            answer.addProperty("register_free_auth_days",
                    registered ? 0 : server.data.get("free_auth_register_days").getAsInt());
            return answer;
        });
    }
}
