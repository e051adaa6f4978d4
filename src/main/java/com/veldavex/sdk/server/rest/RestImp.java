package com.veldavex.sdk.server.rest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The requests of the SDK's REST classes. */
public class RestImp {
    static final int TIMEOUT_MILLIS = 15000;

    /** The response text of a GET, whatever its status; connection errors reach the caller. */
    public String callGetRequestURL(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        try {
            return read(connection.getResponseCode() < 400 ? connection.getInputStream()
                    : connection.getErrorStream());
        } finally {
            connection.disconnect();
        }
    }

    /** The stream's text as UTF-8; empty for no stream. */
    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
