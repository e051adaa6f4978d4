/*
 * Stand-in for the com.veldavex.sdk server: surveys per app (GET /surveys), a survey's questions
 * page by page (GET /surveys/ID), the answers (POST /surveys/ID/answers, the multipart "data"
 * field) answered with the next page or a redirect, the offers of the non-incentive wall
 * (GET /offers), the error log (POST /errors) and the apps' icon (GET /icon.png, a plain
 * placeholder: one solid blue square, made here). A bad app gets the error answers the SDK's
 * parser knows: an unknown app an "error" message, a wrong secret an "error_desc".
 * By hand (README): java -cp target/classes:$(cat target/cp.txt) standin.VeldavexServer [PORT]
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class VeldavexServer extends StandInServer {

    private final Map<String, String> secrets = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> surveyWalls = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> offerWalls = new ConcurrentHashMap<>();
    private final Map<String, List<JsonArray>> pages = new ConcurrentHashMap<>();
    private final Map<String, Integer> answeredPages = new ConcurrentHashMap<>();
    public final List<String> answers = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> errorLog = new CopyOnWriteArrayList<>();

    public void addApp(String appId, String secretKey, String currency) {
        secrets.put(appId, secretKey);
        JsonObject wall = new JsonObject();
        wall.add("surveys", new JsonArray());
        wall.addProperty("currency", currency);
        wall.addProperty("default_icon", url() + "/icon.png");
        surveyWalls.put(appId, wall);
        JsonObject offers = new JsonObject();
        offers.add("offers", new JsonArray());
        offerWalls.put(appId, offers);
    }

    /** A survey of the app; each page is the JSON array of questions shown together. */
    public void addSurvey(String appId, String offerId, String name, String payout, JsonArray... questionPages) {
        JsonObject survey = new JsonObject();
        survey.addProperty("offer_id", offerId);
        survey.addProperty("offer_name", name);
        survey.addProperty("offer_desc", name + " survey");
        survey.addProperty("payout", payout);
        surveyWalls.get(appId).getAsJsonArray("surveys").add(survey);
        pages.put(offerId, List.of(questionPages));
    }

    public void addOffer(String appId, String name, String callToAction, String link, String imageUrl) {
        JsonObject offer = new JsonObject();
        offer.addProperty("name", name);
        offer.addProperty("call_to_action", callToAction);
        offer.addProperty("link", link);
        offer.addProperty("image_url", imageUrl);
        offerWalls.get(appId).getAsJsonArray("offers").add(offer);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/errors")) {
            errorLog.add(params(exchange));
            answer(exchange, 200, "{}");
            return;
        }
        if (path.equals("/icon.png")) {
            answer(exchange, 200, icon());
            return;
        }
        Map<String, String> query = params(exchange);
        String appId = query.get("app_id");
        if (!secrets.containsKey(appId)) {
            answer(exchange, 200, "{\"status\":\"Success\",\"error\":{\"message\":\"Unknown app " + appId + "\"}}");
            return;
        }
        if (!secrets.get(appId).equals(query.get("secret_key"))) {
            answer(exchange, 200, "{\"error_desc\":\"Invalid secret key\"}");
            return;
        }
        String[] parts = path.split("/");
        if (path.equals("/surveys")) {
            answer(exchange, 200, surveyWalls.get(appId).toString());
        } else if (path.equals("/offers")) {
            answer(exchange, 200, offerWalls.get(appId).toString());
        } else if (parts.length >= 3 && parts[1].equals("surveys") && !pages.containsKey(parts[2])) {
            answer(exchange, 200, "{\"message\":\"no such survey\"}");
        } else if (parts.length == 3) {
            answeredPages.put(query.get("user_id") + "/" + parts[2], 0);
            answer(exchange, 200, page(parts[2], 0));
        } else if (parts.length == 4 && parts[3].equals("answers")) {
            answers.add(formField(new String(body(exchange), StandardCharsets.UTF_8), "data"));
            int next = answeredPages.merge(query.get("user_id") + "/" + parts[2], 1, Integer::sum);
            answer(exchange, 200, next < pages.get(parts[2]).size() ? page(parts[2], next)
                    : "{\"redirect_url\":\"" + url() + "/done/" + parts[2] + "\"}");
        } else {
            answer(exchange, 404, "{\"error_desc\":\"not found\"}");
        }
    }

    private String page(String offerId, int index) {
        JsonObject page = new JsonObject();
        page.add("questions", pages.get(offerId).get(index));
        return page.toString();
    }

    private static byte[] icon() throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x1E88E5));
        graphics.fillRect(0, 0, 48, 48);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** The value of a multipart/form-data field. */
    private static String formField(String body, String name) {
        int start = body.indexOf("name=\"" + name + "\"");
        start = body.indexOf("\r\n\r\n", start) + 4;
        return body.substring(start, body.indexOf("\r\n--", start));
    }

    public static void main(String[] args) throws IOException {
        runForever(new VeldavexServer(), args);
    }
}
