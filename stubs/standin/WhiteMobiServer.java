/*
 * Stand-in for the com.white.mobi.sdk offers server: POST sdk/request answers the offers of an
 * app key with its mode and callback settings (400 for an unknown key); POST sdk-callback/
 * answers a user's rewards not yet paid out, once.
 * By hand (README): java -cp target/classes:$(cat target/cp.txt) standin.WhiteMobiServer [PORT]
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WhiteMobiServer extends StandInServer {

    private final Map<String, JsonObject> apps = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> rewards = new ConcurrentHashMap<>();

    /** Adds an app key with its settings; its offers are added with addOffer. */
    public void addApp(String key, int mode, int callback, String currency) {
        JsonObject app = new JsonObject();
        app.addProperty("mode", mode);
        app.addProperty("callback", callback);
        app.addProperty("currency", currency);
        app.add("data", new JsonArray());
        apps.put(key, app);
    }

    public void addOffer(String key, String title, String description, int price, String url) {
        JsonObject offer = new JsonObject();
        offer.addProperty("title", title);
        offer.addProperty("description", description);
        offer.addProperty("price", price);
        offer.addProperty("url", url);
        apps.get(key).getAsJsonArray("data").add(offer);
    }

    public void addReward(String key, String userId, int amount) {
        JsonObject reward = new JsonObject();
        reward.addProperty("amount", amount);
        rewards.computeIfAbsent(key + "/" + userId, k -> new JsonArray()).add(reward);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = params(exchange);
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/sdk/request")) {
            JsonObject app = apps.get(form.get("app"));
            answer(exchange, app == null ? 400 : 200, app == null ? "{\"error\":\"unknown app\"}" : app.toString());
        } else if (path.equals("/sdk-callback/")) {
            if (!apps.containsKey(form.get("app_key"))) {
                answer(exchange, 400, "{\"error\":\"unknown app\"}");
                return;
            }
            JsonArray due = rewards.remove(form.get("app_key") + "/" + form.get("user_id"));
            JsonObject result = new JsonObject();
            result.add("data", due == null ? new JsonArray() : due);
            answer(exchange, 200, result.toString());
        } else {
            answer(exchange, 404, "{\"error\":\"not found\"}");
        }
    }

    public static void main(String[] args) throws IOException {
        runForever(new WhiteMobiServer(), args);
    }
}
