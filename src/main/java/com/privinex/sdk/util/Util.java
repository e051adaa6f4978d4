package com.privinex.sdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class Util {

    private Util() {
    }

    public static String tag(String name) {
        return "Privinex." + name;
    }

    /** The date re-written from one pattern to another; the text as it is when it does not parse. */
    public static String dateString(String date, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern, Locale.US)
                    .format(new SimpleDateFormat(fromPattern, Locale.US).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }
}
