package com.fyber.utils;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean nullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
