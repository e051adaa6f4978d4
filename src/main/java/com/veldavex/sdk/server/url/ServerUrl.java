package com.veldavex.sdk.server.url;

import com.veldavex.sdk.OTOfferWallNonIncentSettings;
import com.veldavex.sdk.OTSurveySettings;
import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The SDK's addresses on its server, the Java system property {@code com.veldavex.sdk.server}.
 */
public final class ServerUrl {
    public static final String SERVER_PROPERTY = "com.veldavex.sdk.server";
    private static final String DEFAULT_SERVER = "https://api.veldavex.example";
    public static final int CODE_ERROR_NOT_INIT = 13;

    private ServerUrl() {
    }

    public static String server() {
        return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
    }

    public static String buildGetSurveyUrl() throws OTException {
        return server() + "/surveys" + surveyCredentials();
    }

    public static String buildGetSurveyUrl(String offerId) throws OTException {
        return server() + "/surveys/" + encode(offerId) + surveyCredentials();
    }

    public static String buildSendSurveysUrl(String offerId) throws OTException {
        return server() + "/surveys/" + encode(offerId) + "/answers" + surveyCredentials();
    }

    public static String buildOffersUrl() throws OTException {
        OTOfferWallNonIncentSettings settings = OTOfferWallNonIncentSettings.getInstance();
        if (!settings.isInitialized()) {
            throw new OTException(CODE_ERROR_NOT_INIT, "Offer wall SDK not initialized", ErrorLevel.ERROR);
        }
        return server() + "/offers" + credentials(settings.getAppId(), settings.getSecretKey(), settings.getUserId());
    }

    public static String buildErrorLogUrl() {
        return server() + "/errors";
    }

    private static String surveyCredentials() throws OTException {
        OTSurveySettings settings = OTSurveySettings.getInstance();
        if (!settings.isInitialized()) {
            throw new OTException(CODE_ERROR_NOT_INIT, "Surveys SDK not initialized", ErrorLevel.ERROR);
        }
        return credentials(settings.getAppId(), settings.getSecretKey(), settings.getUserId());
    }

    private static String credentials(String appId, String secretKey, String userId) {
        return "?app_id=" + encode(appId) + "&secret_key=" + encode(secretKey) + "&user_id=" + encode(userId);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
