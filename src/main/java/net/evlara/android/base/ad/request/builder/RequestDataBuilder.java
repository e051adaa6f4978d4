package net.evlara.android.base.ad.request.builder;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import net.evlara.android.base.ad.entity.notice.Notice;

/** The bodies of the ad requests: JSON naming the app and what is asked. */
public final class RequestDataBuilder {
    private static final Gson GSON = new Gson();

    private RequestDataBuilder() {
    }

    public static String buildFromPath(Context context, String path, String p, int code) {
        JsonObject data = base(context);
        data.addProperty("path", path);
        data.addProperty("p", p);
        data.addProperty("code", code);
        return data.toString();
    }

    public static String buildFromNotice(Context context, Notice notice, int key, long extra) {
        JsonObject data = base(context);
        data.add("notice", GSON.toJsonTree(notice));
        data.addProperty("key", key);
        data.addProperty("extra", extra);
        return data.toString();
    }

    private static JsonObject base(Context context) {
        JsonObject data = new JsonObject();
        data.addProperty("package", context.getPackageName());
        return data;
    }
}
