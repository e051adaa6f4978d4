package com.veldavex.sdk.sdk;

import com.veldavex.sdk.model.enums.MonetizationToolEnum;
import com.veldavex.sdk.server.url.ServerUrl;
import com.veldavex.sdk.utils.OTLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Requests of the SDK beside its REST calls: the error log. */
public class RequestHandler {
    private static RequestHandler instance;

    public static synchronized RequestHandler getInstance() {
        if (instance == null) {
            instance = new RequestHandler();
        }
        return instance;
    }

    public void sendErrorLogRequest(MonetizationToolEnum tool, String url, String body) {
        sendErrorLogRequest(tool, url, body, null);
    }

    /** Reports a response that could not be parsed; a failure to report is only logged. */
    public void sendErrorLogRequest(MonetizationToolEnum tool, String url, String body, String offerId) {
        try {
            String form = "tool=" + URLEncoder.encode(tool.name(), "UTF-8")
                    + "&url=" + URLEncoder.encode(String.valueOf(url), "UTF-8")
                    + "&body=" + URLEncoder.encode(String.valueOf(body), "UTF-8")
                    + (offerId == null ? "" : "&offer_id=" + URLEncoder.encode(offerId, "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) new URL(ServerUrl.buildErrorLogUrl()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            OTLog.d("error log sent: " + connection.getResponseCode());
            connection.disconnect();
        } catch (IOException e) {
            OTLog.d("error log not sent: " + e.getMessage());
        }
    }
}
