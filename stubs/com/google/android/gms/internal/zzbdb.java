/*
 * Stand-in for Play services' Cast state exception (not served at this name): a command that
 * needs a media session was sent while there is none.
 */
package com.google.android.gms.internal;

public class zzbdb extends Exception {
    public zzbdb(String message) {
        super(message);
    }
}
