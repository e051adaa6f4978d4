package net.evlara.android.download;

/**
 * The SDK's configuration. The server is the Java system property {@code net.evlara.android.server}.
 * The two values are hidden by the code (see task.TextDecoder) and are not available here.
 */
public final class DownloadConfig {
    public static final String SERVER_PROPERTY = "net.evlara.android.server";
    private static final String DEFAULT_SERVER = "https://ads.evlara.example";

    private DownloadConfig() {
    }

    public static String server() {
        return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
    }

    /** The path of the ad API on the server. */
    public static String apiPath() {
        return "/api/ad";
    }

    public static String valueA() {
        return null;
    }

    public static String valueB() {
        return null;
    }
}
