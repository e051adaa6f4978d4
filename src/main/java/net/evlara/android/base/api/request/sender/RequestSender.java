package net.evlara.android.base.api.request.sender;

import android.content.Context;

import net.evlara.android.base.net.http.client.config.RequestConfig;
import net.evlara.android.base.net.http.client.connection.HttpConnections;
import net.evlara.android.download.DownloadConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/** Posts request data to the SDK's server and returns its answer. */
public final class RequestSender {

    private RequestSender() {
    }

    /** The server's answer; an error status is an IOException. */
    public static String send(Context context, String data, RequestConfig config) throws IOException {
        HttpURLConnection connection = HttpConnections.open(context, DownloadConfig.server() + DownloadConfig.apiPath());
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("X-Request-Code", String.valueOf(config.getCode()));
            connection.setRequestProperty("X-Request-Key", config.getKey());
            connection.setRequestProperty("X-Request-Tag", config.getTag());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() >= 300) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
