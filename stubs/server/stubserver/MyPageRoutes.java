// Server replacement, the My page's routes. Wallet: coins come in batches that expire (the novice
// bonus after the data file's novice days, sign-in and task coins after its coin days) and the
// balance counts the unexpired ones; diamonds are only bought. Expiring coins: the batches that
// expire within the data file's remind days. Sign-in: once a day; the days in a row go around the
// data file's cycle, whose day gives its coins to the wallet. Tasks: the data file's tasks, each
// done once a day, giving its coins to the wallet.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class MyPageRoutes {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private MyPageRoutes() {
    }

    static void addCoins(ComicServer.Account account, int coins, int validDays) {
        account.coinBatches.add(new long[]{coins, System.currentTimeMillis() + validDays * DAY});
    }

    static void register(ComicServer server) {
        // account id -> {day of the last sign-in (epoch day), days in a row}
        Map<Long, long[]> signIns = new ConcurrentHashMap<>();
        // "account id|epoch day|task id" -> the coins the task gave
        Map<String, Integer> tasksDone = new ConcurrentHashMap<>();
        JsonArray cycle = server.data.getAsJsonArray("sign_in_days");
        JsonArray tasks = server.data.getAsJsonArray("tasks");

        server.routes.put("GET /pay/wallet", request -> {
            if (request.account == null) return ComicServer.UNAUTHORIZED;
            long now = System.currentTimeMillis();
            long coins = 0;
            for (long[] batch : request.account.coinBatches) {
                if (batch[1] > now) coins += batch[0];
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("coins", coins);
            answer.addProperty("diamonds", request.account.diamonds);
            return answer;
        });
        server.routes.put("GET /pay/wallet/expiring_coins", request -> {
            if (request.account == null) return ComicServer.UNAUTHORIZED;
            long now = System.currentTimeMillis();
            int days = server.data.get("coin_expire_remind_days").getAsInt();
            List<long[]> expiring = new ArrayList<>();
            for (long[] batch : request.account.coinBatches) {
                if (batch[1] > now && batch[1] <= now + days * DAY) expiring.add(batch);
            }
            expiring.sort(Comparator.comparingLong(batch -> batch[1]));
            JsonArray items = new JsonArray();
            long coins = 0;
            for (long[] batch : expiring) {
                JsonObject item = new JsonObject();
                item.addProperty("coins", batch[0]);
                item.addProperty("expire_at", batch[1]);
                items.add(item);
                coins += batch[0];
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("coins", coins);
            answer.addProperty("days", days);
            answer.add("items", items);
            return answer;
        });
        server.routes.put("GET /v1/sign_in/state", request -> {
            if (request.account == null) return ComicServer.UNAUTHORIZED;
            long today = LocalDate.now().toEpochDay();
            long[] state = signIns.get(request.account.id);
            JsonObject answer = new JsonObject();
            answer.addProperty("signed", state != null && state[0] == today);
            answer.addProperty("days", state != null && state[0] >= today - 1 ? state[1] : 0);
            return answer;
        });
        server.routes.put("POST /v1/sign_in", request -> {
            if (request.account == null) return ComicServer.UNAUTHORIZED;
            long today = LocalDate.now().toEpochDay();
            long days;
            int bonus = 0;
            synchronized (signIns) {
                long[] state = signIns.get(request.account.id);
                if (state != null && state[0] == today) {
                    days = state[1];
                } else {
                    days = state != null && state[0] == today - 1 ? state[1] + 1 : 1;
                    signIns.put(request.account.id, new long[]{today, days});
                    bonus = cycle.get((int) ((days - 1) % cycle.size())).getAsJsonObject().get("bonus").getAsInt();
                    addCoins(request.account, bonus, server.data.get("coin_valid_days").getAsInt());
                }
            }
            long position = (days - 1) % cycle.size() + 1;
            JsonArray dayBonus = new JsonArray();
            for (int i = 1; i <= cycle.size(); i++) {
                JsonObject day = cycle.get(i - 1).getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("day", i);
                item.addProperty("bonus", day.get("bonus").getAsInt());
                item.addProperty("show_image_type", i <= position ? 0 : day.has("box") && day.get("box").getAsBoolean() ? 2 : 1);
                dayBonus.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("days", days);
            answer.addProperty("bonus", bonus);
            answer.add("day_bonus", dayBonus);
            return answer;
        });
        server.routes.put("GET /v1/task/list", request -> {
            if (request.account == null) return ComicServer.UNAUTHORIZED;
            String prefix = request.account.id + "|" + LocalDate.now().toEpochDay() + "|";
            JsonArray list = new JsonArray();
            for (JsonElement element : tasks) {
                JsonObject task = element.getAsJsonObject().deepCopy();
                task.addProperty("done", tasksDone.containsKey(prefix + task.get("id").getAsLong()));
                list.add(task);
            }
            JsonObject answer = new JsonObject();
            answer.add("tasks", list);
            return answer;
        });
        server.routes.put("GET /v1/task/progress", request -> {
            if (request.account == null) return ComicServer.UNAUTHORIZED;
            String prefix = request.account.id + "|" + LocalDate.now().toEpochDay() + "|";
            int done = 0;
            int bonus = 0;
            for (JsonElement task : tasks) {
                Integer coins = tasksDone.get(prefix + task.getAsJsonObject().get("id").getAsLong());
                if (coins != null) {
                    done++;
                    bonus += coins;
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("done", done);
            answer.addProperty("total", tasks.size());
            answer.addProperty("bonus", bonus);
            return answer;
        });
        server.routes.put("POST /v1/task/complete", request -> {
            if (request.account == null) return ComicServer.UNAUTHORIZED;
            long taskId = Long.parseLong(request.param("task_id"));
            JsonObject task = null;
            for (JsonElement element : tasks) {
                if (element.getAsJsonObject().get("id").getAsLong() == taskId) task = element.getAsJsonObject();
            }
            if (task == null) throw new IllegalArgumentException("no task " + taskId);
            int coins = task.get("bonus").getAsInt();
            boolean first = tasksDone.putIfAbsent(request.account.id + "|" + LocalDate.now().toEpochDay() + "|" + taskId, coins) == null;
            if (first) addCoins(request.account, coins, server.data.get("coin_valid_days").getAsInt());
            JsonObject answer = new JsonObject();
            answer.addProperty("task_id", taskId);
            answer.addProperty("bonus", first ? coins : 0);
            return answer;
        });
    }
}
