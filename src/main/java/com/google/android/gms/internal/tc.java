package com.google.android.gms.internal;

/**
 * One mixing round over a shared {@link zzca} state: each implementation keeps the state it was
 * built with and changes it in place on every call.
 */
interface tc {
    void a(byte[] data, byte[] extra);
}
