/*
 * Single shared object holding an app id, secret key and user id. It is created on first
 * getInstance, filled through configInit and tested for completeness with isInitialized.
 */
package com.veldavex.sdk;

public class OTVideoLabSettings
{
    private static OTVideoLabSettings instance = null;
    private String appId;
    private String secretKey;
    private String userId;


    /**
     * Synchronized so two threads making the first call cannot create two separate objects.
     */
    public static synchronized OTVideoLabSettings getInstance()
    {
        if (null == instance)
        {
            instance = new OTVideoLabSettings();
        }
        return instance;
    }


    /**
     * Each call overwrites all three values, then returns this shared object so calls can chain.
     */
    public OTVideoLabSettings configInit(String appId, String secretKey, String userId)
    {
        this.appId = appId;
        this.secretKey = secretKey;
        this.userId = userId;
        return this;
    }


    public String getAppId()
    {
        return appId;
    }

    public String getSecretKey()
    {
        return secretKey;
    }

    public String getUserId()
    {
        return userId;
    }


    /**
     * Fails if any value is still null, for example before configInit runs or after it is passed a
     * null. Empty strings are accepted.
     */
    public boolean isInitialized()
    {
        return appId!=null && secretKey!=null && userId!=null;
    }
}
