package com.fyber.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * A GET request: its URL with the query parameters, then, once sent, the response.
 */
public class HttpRequest {

    private final StringBuilder url;
    private String body;

    private HttpRequest(String url) {
        this.url = new StringBuilder(url);
    }

    public static HttpRequest forUrl(String url) {
        return new HttpRequest(url);
    }

    public HttpRequest withParams(Map<String, String> params) throws UnsupportedEncodingException {
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                url.append(url.indexOf("?") < 0 ? '?' : '&')
                        .append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }
        }
        return this;
    }

    public HttpRequest send() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            body = out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
        return this;
    }

    public Object getBody() {
        return body;
    }
}
