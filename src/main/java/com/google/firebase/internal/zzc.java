package com.google.firebase.internal;

import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.zzbg;

import java.util.Arrays;

public final class zzc {
  private String a;

  public zzc(@Nullable String token) {
    this.a = token;
  }

  public final boolean equals(Object o) {
    return !(o instanceof zzc)
        ? false
        : zzbg.equal(this.a, ((zzc)o).a);
  }

  public final @Nullable String getToken() {
    return this.a;
  }

  public final int hashCode() {
    return Arrays.hashCode(new Object[]{this.a});
  }

  public final String toString() {
    return zzbg.zzx(this).zzg("token", this.a).toString();
  }
}
