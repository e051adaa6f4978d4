/*
 * Stand-in for the com.privinex.sdk server: keeps transactions per user (publisher, offer wall,
 * sub id) and the support tickets it receives. GET /history answers a user's transactions as a
 * JSON array; POST /support takes a ticket (JSON) and answers 201, or 400 without an email.
 * By hand (README): java -cp target/classes:$(cat target/cp.txt) standin.PrivinexServer [PORT]
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PrivinexServer extends StandInServer {

    private final Gson gson = new Gson();
    private final Map<String, JsonArray> transactions = new ConcurrentHashMap<>();
    public final List<JsonObject> tickets = new CopyOnWriteArrayList<>();

    public void addTransaction(String pubId, String adwallId, String subId1, JsonObject transaction) {
        transactions.computeIfAbsent(pubId + "/" + adwallId + "/" + subId1, k -> new JsonArray()).add(transaction);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = params(exchange);
        String user = query.get("pubId") + "/" + query.get("adwallId") + "/" + query.get("subId1");
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/history") && exchange.getRequestMethod().equals("GET")) {
            answer(exchange, 200, gson.toJson(transactions.getOrDefault(user, new JsonArray())));
        } else if (path.equals("/support") && exchange.getRequestMethod().equals("POST")) {
            JsonObject ticket = gson.fromJson(new String(body(exchange), StandardCharsets.UTF_8), JsonObject.class);
            if (ticket == null || !ticket.has("email")) {
                answer(exchange, 400, "{\"error\":\"email required\"}");
                return;
            }
            ticket.addProperty("user", user);
            tickets.add(ticket);
            answer(exchange, 201, "{\"id\":" + tickets.size() + "}");
        } else {
            answer(exchange, 404, "{\"error\":\"not found\"}");
        }
    }

    public static void main(String[] args) throws IOException {
        runForever(new PrivinexServer(), args);
    }
}
