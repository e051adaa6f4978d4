/*
 * Wraps one nullable token string, set only by the constructor, and bases equality, hashing and
 * the string form on that token alone.
 */
package com.google.firebase.internal;

import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.zzbg;

import java.util.Arrays;

public final class zzc {
  private String token;

  public zzc(@Nullable String token) {
    this.token = token;
  }

  public final boolean equals(Object o) {
    return !(o instanceof zzc)
        ? false
        : zzbg.equal(this.token, ((zzc)o).token);
  }

  public final @Nullable String getToken() {
    return this.token;
  }

  public final int hashCode() {
    // Arrays.hashCode over a one-element array gives 31 plus the token's hash, or 31 when the
    // token is null.
    return Arrays.hashCode(new Object[]{this.token});
  }

  public final String toString() {
    return zzbg.zzx(this).zzg("token", this.token).toString();
  }
}
