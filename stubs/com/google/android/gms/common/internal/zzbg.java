/*
 * Stand-in for Play services' internal object helper (not served at this name): null-safe
 * equality and a to-string helper that prints a class's simple name and its named values.
 */
package com.google.android.gms.common.internal;

import java.util.ArrayList;
import java.util.List;

public final class zzbg {
    private zzbg() {
    }

    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static zzbi zzx(Object object) {
        return new zzbi(object);
    }

    /** Collects name=value pairs and prints them as {@code Name{a=1, b=2}}. */
    public static final class zzbi {
        private final Object object;
        private final List<String> values = new ArrayList<>();

        zzbi(Object object) {
            this.object = object;
        }

        public zzbi zzg(String name, Object value) {
            values.add(name + "=" + value);
            return this;
        }

        @Override
        public String toString() {
            return object.getClass().getSimpleName() + "{" + String.join(", ", values) + "}";
        }
    }
}
