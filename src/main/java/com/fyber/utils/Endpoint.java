package com.fyber.utils;

/**
 * A path on the SDK's server; the server is the Java system property {@code com.fyber.server}.
 */
public class Endpoint {

    public static final String SERVER_PROPERTY = "com.fyber.server";
    private static final String DEFAULT_SERVER = "https://api.fyber.example";

    private final String path;

    public Endpoint(String path) {
        this.path = path;
    }

    public String getUrl() {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return server.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
    }
}
