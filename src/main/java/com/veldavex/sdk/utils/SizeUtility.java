package com.veldavex.sdk.utils;

import android.content.Context;
import android.util.TypedValue;

public final class SizeUtility {

    private SizeUtility() {
    }

    public static int dipToPixels(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
