// Replacement server, accounts: third-party login (the first login of a provider and uid
// registers the account), the logged-in account with its avatar (a small solid PNG), and the
// device's login report.
package stubserver;

import com.google.gson.JsonObject;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(ComicServer server) {
        TopicRoutes.servePng(server, "/images/avatar_account.png", server.data.get("avatar_color"));
        server.routes.put("POST /v1/account/oauth_login", request -> {
            String provider = request.param("provider");
            String uid = request.param("oauth_uid");
            String oauthToken = request.param("oauth_token");
            if (isEmpty(provider) || isEmpty(uid) || isEmpty(oauthToken)) {
                throw new IllegalArgumentException("provider, oauth_uid and oauth_token are required");
            }
            String key = provider + "|" + uid;
            boolean registered;
            ComicServer.Account account;
            synchronized (server.accountsByUid) {
                account = server.accountsByUid.get(key);
                registered = account == null;
                if (registered) {
                    account = new ComicServer.Account(server.accountsByUid.size() + 1, provider, uid,
                            server.data.getAsJsonArray("notices").size());
                    server.accountsByUid.put(key, account);
                    server.accountsByToken.put(account.token, account);
                    server.accountFirstVisits.putIfAbsent(account.id, System.currentTimeMillis());
                    MyPageRoutes.addCoins(account, server.data.get("novice_bonus").getAsInt(),
                            server.data.get("novice_coin_valid_days").getAsInt());
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("register", registered);
            answer.addProperty("token", account.token);
            return answer;
        });
        server.routes.put("GET /v1/account", request -> {
            if (request.account == null) {
                return ComicServer.UNAUTHORIZED;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("id", request.account.id);
            answer.addProperty("name", request.account.provider + "_" + request.account.id);
            answer.addProperty("avatar_url", server.url() + "/images/avatar_account.png");
            return answer;
        });
        server.routes.put("POST /v1/device/login", request -> {
            if (request.account == null || !String.valueOf(request.account.id).equals(request.param("user_id"))) {
                return ComicServer.UNAUTHORIZED;
            }
            server.deviceLogins.put(request.deviceId, request.account);
            return new JsonObject();
        });
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
