package net.evlara.android.sdk.core;

/** Texts that the code keeps hidden; they are not available here, so their getters give defaults. */
public final class TextProvider {

    private TextProvider() {
    }

    public static String getDxText() {
        return null;
    }
}
