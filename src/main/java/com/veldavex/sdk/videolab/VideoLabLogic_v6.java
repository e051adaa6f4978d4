package com.veldavex.sdk.videolab;

import com.veldavex.sdk.server.rest.RestImp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * A video lab session on the server (Java system property {@code com.veldavex.sdk.videolab.server}):
 * creates it, counts down the time left each second while the video shows, reports the rewards the
 * server grants, reloads or moves on from a broken video, and ends it on closing or timeout.
 */
public class VideoLabLogic_v6 extends VideoLabLogic {
    public static final String SERVER_PROPERTY = "com.veldavex.sdk.videolab.server";
    private static final String DEFAULT_SERVER = "https://videolab.io/ws/2/videolab";
    /** The token the server gives this user's device; it is kept across restarts. */
    static final String TOKEN_KEY = "videolab_token";
    public static final int CODE_ERROR_CONNECTION = 14;

    private final String secretKey;
    private final String appId;
    private final String userId;
    private final AsyncResponse timeCallback;
    private final AsyncResponse userAgentCallback;
    private final int loadAttempts;
    private final int sessionTimeoutSec;
    private final int maxErrors;
    private final int sessionLengthSec;
    private final String apiVersion;
    private final String sdkVersion;

    private volatile boolean running;
    private volatile UIVisibility visibility = UIVisibility.unvisible;
    private volatile int clicks;
    private volatile boolean sorry;
    private volatile boolean broken;

    public VideoLabLogic_v6(String secretKey, String appId, String userId, AsyncResponse timeCallback,
                            AsyncResponse userAgentCallback, int loadAttempts, int sessionTimeoutSec, int maxErrors,
                            int sessionLengthSec, String apiVersion, String sdkVersion) {
        this.secretKey = secretKey;
        this.appId = appId;
        this.userId = userId;
        this.timeCallback = timeCallback;
        this.userAgentCallback = userAgentCallback;
        this.loadAttempts = loadAttempts;
        this.sessionTimeoutSec = sessionTimeoutSec;
        this.maxErrors = maxErrors;
        this.sessionLengthSec = sessionLengthSec;
        this.apiVersion = apiVersion;
        this.sdkVersion = sdkVersion;
    }

    @Override
    public void create(AsyncResponse trackingUrlCallback, AsyncResponse videoUrlCallback, AsyncResponse errorCallback,
                       AsyncResponse connectionErrorCallback, AsyncResponse connectionOkCallback,
                       AsyncResponse rewardCallback, ReadWriteProxy proxy) {
        running = true;
        String sessionId;
        String videoUrl;
        int timeLeft;
        try {
            JSONObject session = post("session", "app_id", appId, "secret_key", secretKey, "user_id", userId,
                    "sdk_version", sdkVersion, "api_version", apiVersion, "token", proxy.read(TOKEN_KEY));
            sessionId = session.getString("session_id");
            videoUrl = session.getString("video_url");
            timeLeft = session.optInt("session_length", sessionLengthSec);
            proxy.write(TOKEN_KEY, session.optString("token"));
            listener.onOTVideolabSessionCreateSuccess(timeLeft);
            userAgentCallback.processFinish(session.optString("user_agent"));
            trackingUrlCallback.processFinish(session.optString("tracking_url"));
            videoUrlCallback.processFinish(videoUrl);
        } catch (IOException | JSONException e) {
            listener.onOTVideolabSessionCreateFail();
            errorCallback.processFinish("The session could not be created: " + e.getMessage());
            return;
        }
        long deadline = System.currentTimeMillis() + sessionTimeoutSec * 1000L;
        int watched = 0;
        int errors = 0;
        int loads = 1;
        boolean connectionDown = false;
        while (running && timeLeft > 0 && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                break;
            }
            if (visibility == UIVisibility.visible) {
                timeLeft--;
                watched++;
            }
            timeCallback.processFinish(String.valueOf(timeLeft));
            try {
                if (broken && loads < loadAttempts) {
                    loads++;
                    videoUrlCallback.processFinish(videoUrl);
                } else if (broken || sorry) {
                    loads = 1;
                    videoUrl = post("session/next", "session_id", sessionId).getString("video_url");
                    videoUrlCallback.processFinish(videoUrl);
                }
                broken = false;
                sorry = false;
                JSONObject progress = post("session/progress", "session_id", sessionId,
                        "watched", String.valueOf(watched), "clicks", String.valueOf(clicks));
                if (connectionDown) {
                    connectionDown = false;
                    connectionOkCallback.processFinish("");
                }
                int reward = progress.optInt("reward");
                if (reward > 0) {
                    listener.onOTVideolabFulfill(reward);
                    rewardCallback.processFinish(String.valueOf(reward));
                }
            } catch (IOException | JSONException e) {
                connectionDown = true;
                connectionErrorCallback.processFinish(e.getMessage());
                if (++errors >= maxErrors) {
                    listener.onOTVideolabFatalError(CODE_ERROR_CONNECTION, "Too many connection errors");
                    errorCallback.processFinish("Too many connection errors: " + e.getMessage());
                    break;
                }
            }
        }
        running = false;
        try {
            post("session/close", "session_id", sessionId);
        } catch (IOException | JSONException e) {
            listener.onOTVideolabLog("the session was not closed on the server: " + e.getMessage());
        }
        listener.onOTVideolabSessionCompleted();
    }

    @Override
    public void click() {
        clicks++;
    }

    @Override
    public void closing() {
        running = false;
    }

    @Override
    public void gotSorry() {
        sorry = true;
    }

    @Override
    public void brokenURL() {
        broken = true;
    }

    @Override
    public void UIChanged(UIVisibility visibility) {
        this.visibility = visibility;
    }

    /** Posts the form's name, value pairs to a path of the server; an error status is an IOException. */
    private static JSONObject post(String path, String... form) throws IOException, JSONException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=')
                    .append(URLEncoder.encode(form[i + 1] == null ? "" : form[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(
                System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + "/" + path).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            if (connection.getResponseCode() >= 300) {
                throw new IOException("HTTP " + connection.getResponseCode() + ": " + RestImp.read(connection.getErrorStream()));
            }
            return new JSONObject(RestImp.read(connection.getInputStream()));
        } finally {
            connection.disconnect();
        }
    }
}
