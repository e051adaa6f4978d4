package net.evlara.android.base.net.http.client.config;

/** How a request is sent: its code, key and tag go with it as headers. */
public class RequestConfig {
    private int code;
    private String key = "";
    private String tag = "";

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
