/*
 * Stand-in for the net.evlara.android ad server: keeps every request it receives on /api/ad (its
 * body and the X-Request-Code, -Key and -Tag headers) and answers with the count it has.
 * By hand (README): java -cp target/classes:$(cat target/cp.txt) standin.EvlaraServer [PORT]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EvlaraServer extends StandInServer {

    /** A request as received. */
    public static final class Received {
        public final String code;
        public final String key;
        public final String tag;
        public final String body;

        Received(String code, String key, String tag, String body) {
            this.code = code;
            this.key = key;
            this.tag = tag;
            this.body = body;
        }
    }

    public final List<Received> received = new CopyOnWriteArrayList<>();

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/api/ad") || !exchange.getRequestMethod().equals("POST")) {
            answer(exchange, 404, "{\"error\":\"not found\"}");
            return;
        }
        received.add(new Received(exchange.getRequestHeaders().getFirst("X-Request-Code"),
                exchange.getRequestHeaders().getFirst("X-Request-Key"),
                exchange.getRequestHeaders().getFirst("X-Request-Tag"),
                new String(body(exchange), StandardCharsets.UTF_8)));
        answer(exchange, 200, "{\"ok\":true,\"received\":" + received.size() + "}");
    }

    public static void main(String[] args) throws IOException {
        runForever(new EvlaraServer(), args);
    }
}
