/*
 * Stand-in for Play services' Api (not served at these names): only the client type that
 * commands run on.
 */
package com.google.android.gms.common.api;

public final class Api {

    private Api() {
    }

    /** A connected API client that a command runs on. */
    public interface zzb {
    }
}
