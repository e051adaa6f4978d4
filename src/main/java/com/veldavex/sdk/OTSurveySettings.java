/*
 * Keeps one shared set of app id, secret key and user id for the survey side. getInstance hands
 * out the shared object, configInit stores the values and isInitialized checks them.
 */
package com.veldavex.sdk;

/**
 * Singleton
 */
public class OTSurveySettings {
    private static OTSurveySettings instance = null;
    private String appId;
    private String secretKey;
    private String userId;


    /**
     * Lazy creation under the class lock keeps concurrent first callers on the same object.
     */
    public static synchronized OTSurveySettings getInstance() {
        if (null == instance) {
            instance = new OTSurveySettings();
        }
        return instance;
    }


    /**
     * Replaces every stored value each time and returns the same shared object for chaining.
     */
    public OTSurveySettings configInit(String appId, String secretKey, String userId) {
        this.appId = appId;
        this.secretKey = secretKey;
        this.userId = userId;
        return this;
    }


    public String getAppId() {
        return appId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getUserId() {
        return userId;
    }


    /**
     * True only when none of the three values is null; an empty string still passes.
     */
    public boolean isInitialized() {
        return appId!=null && secretKey!=null && userId!=null;
    }
}
