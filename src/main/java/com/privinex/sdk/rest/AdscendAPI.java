package com.privinex.sdk.rest;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privinex.sdk.rest.model.Transaction;
import com.privinex.sdk.rest.request.ADSupportRequest;
import com.privinex.sdk.rest.video.ADRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's REST API. The server is the Java system property {@code com.privinex.sdk.server};
 * answers reach the listeners on the main thread.
 */
public class AdscendAPI {
    public static final String SERVER_PROPERTY = "com.privinex.sdk.server";
    private static final String DEFAULT_SERVER = "https://api.privinex.example";

    public static String pubId;
    public static String adwallId;
    public static String subId1;

    private static AdscendAPI instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static synchronized AdscendAPI getAdscendAPI() {
        if (instance == null) {
            instance = new AdscendAPI();
        }
        return instance;
    }

    /** The user's transactions, handed to onSuccess as a {@code List<Transaction>}. */
    public void getHistory(String pubId, String adwallId, String subId1, ADRequestListener listener) {
        call("GET", "history", pubId, adwallId, subId1, null, listener,
                body -> gson.fromJson(body, new TypeToken<List<Transaction>>() { }.getType()));
    }

    /** Sends a support ticket; the server answers 201 when it is created. */
    public void createSupportTicket(ADSupportRequest request, String pubId, String adwallId, String subId1,
                                    ADRequestListener listener) {
        call("POST", "support", pubId, adwallId, subId1, gson.toJson(request), listener, body -> body);
    }

    private interface Parser {
        Object parse(String body);
    }

    private void call(String method, String path, String pubId, String adwallId, String subId1, String json,
                      ADRequestListener listener, Parser parser) {
        executor.execute(() -> {
            int code = -1;
            Object result;
            boolean ok;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url(path, pubId, adwallId, subId1))
                        .openConnection();
                connection.setRequestMethod(method);
                if (json != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(json.getBytes(StandardCharsets.UTF_8));
                    }
                }
                code = connection.getResponseCode();
                ok = code >= 200 && code < 300;
                String body = read(ok ? connection.getInputStream() : connection.getErrorStream());
                result = ok ? parser.parse(body) : body;
                connection.disconnect();
            } catch (IOException | RuntimeException e) {
                ok = false;
                result = e;
            }
            int status = code;
            Object answer = result;
            boolean success = ok;
            mainHandler.post(() -> {
                if (success) {
                    listener.onSuccess(status, answer);
                } else {
                    listener.onFailure(status, answer);
                }
            });
        });
    }

    private static String url(String path, String pubId, String adwallId, String subId1) throws IOException {
        return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + "/" + path
                + "?pubId=" + URLEncoder.encode(String.valueOf(pubId), "UTF-8")
                + "&adwallId=" + URLEncoder.encode(String.valueOf(adwallId), "UTF-8")
                + "&subId1=" + URLEncoder.encode(String.valueOf(subId1), "UTF-8");
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
