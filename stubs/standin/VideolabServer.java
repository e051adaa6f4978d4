/*
 * Stand-in for the video lab server: POST session creates a session for a known app and secret
 * (401 otherwise) with its length in seconds, a token per user, the tracking and video addresses
 * and a user agent; POST session/progress grants a reward for each rewardEverySeconds watched;
 * session/next gives the next video; session/close ends the session.
 * By hand (README): java -cp target/classes:$(cat target/cp.txt) standin.VideolabServer [PORT]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class VideolabServer extends StandInServer {

    private final Map<String, String> secrets = new ConcurrentHashMap<>();
    /** Per session: the seconds watched that were rewarded already; -1 once closed. */
    public final Map<String, Integer> rewarded = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    public volatile int sessionLength = 300;
    public volatile int rewardEverySeconds = 60;

    public void addApp(String appId, String secretKey) {
        secrets.put(appId, secretKey);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = params(exchange);
        String session = form.get("session_id");
        switch (exchange.getRequestURI().getPath()) {
            case "/session":
                if (!form.getOrDefault("secret_key", "").equals(secrets.get(form.get("app_id")))) {
                    answer(exchange, 401, "{\"error\":\"unknown app or secret\"}");
                    return;
                }
                String id = "s" + ids.incrementAndGet();
                rewarded.put(id, 0);
                String token = form.getOrDefault("token", "").isEmpty() ? "t-" + form.get("user_id") : form.get("token");
                answer(exchange, 200, "{\"session_id\":\"" + id + "\",\"token\":\"" + token + "\",\"session_length\":"
                        + sessionLength + ",\"tracking_url\":\"" + url() + "/track/" + id + "\",\"video_url\":\""
                        + url() + "/video/" + id + "/1\",\"user_agent\":\"VideolabStandIn\"}");
                return;
            case "/session/progress": {
                Integer done = rewarded.get(session);
                if (done == null || done < 0) {
                    answer(exchange, 404, "{\"error\":\"no such session\"}");
                    return;
                }
                int watched = Integer.parseInt(form.getOrDefault("watched", "0"));
                int due = (watched - done) / rewardEverySeconds * rewardEverySeconds;
                rewarded.put(session, done + due);
                answer(exchange, 200, "{\"reward\":" + due + "}");
                return;
            }
            case "/session/next":
                answer(exchange, 200, "{\"video_url\":\"" + url() + "/video/" + session + "/" + ids.incrementAndGet() + "\"}");
                return;
            case "/session/close":
                rewarded.put(session, -1);
                answer(exchange, 200, "{\"closed\":true}");
                return;
            default:
                answer(exchange, 200, "<html><body>video</body></html>");
        }
    }

    public static void main(String[] args) throws IOException {
        runForever(new VideolabServer(), args);
    }
}
