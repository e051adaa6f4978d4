package com.veldavex.sdk.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** A multipart/form-data POST: add the form's fields, then finish() sends it. */
public class MultipartUtility {
    private static final String LINE = "\r\n";

    private final String boundary = "===" + System.currentTimeMillis() + "===";
    private final String charset;
    private final HttpURLConnection connection;
    private final StringBuilder body = new StringBuilder();

    public MultipartUtility(String requestURL, String charset) throws IOException {
        this.charset = charset;
        connection = (HttpURLConnection) new URL(requestURL).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    public void addFormField(String name, String value) {
        body.append("--").append(boundary).append(LINE)
                .append("Content-Disposition: form-data; name=\"").append(name).append('"').append(LINE)
                .append("Content-Type: text/plain; charset=").append(charset).append(LINE).append(LINE)
                .append(value).append(LINE);
    }

    /** The form as it is sent. */
    public String getBody() {
        return body.toString();
    }

    /** Sends the form and returns the response's lines; an error status is an IOException. */
    public List<String> finish() throws IOException {
        try (OutputStream out = connection.getOutputStream()) {
            out.write((body + "--" + boundary + "--" + LINE).getBytes(charset));
        }
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException("Server returned non-OK status: " + status);
        }
        List<String> lines = new ArrayList<>();
        try (InputStream in = connection.getInputStream();
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset))) {
            for (String line; (line = reader.readLine()) != null; ) {
                lines.add(line);
            }
        } finally {
            connection.disconnect();
        }
        return lines;
    }
}
