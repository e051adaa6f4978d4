/*
 * Stand-in for Play services' Cast client (not served at this name): the client that Cast
 * commands run on; the messages themselves go through GoogleApiClient.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Api;

public class zzbcf implements Api.zzb {
}
