package com.veldavex.sdk.utils.displayer;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/** Shows the image with rounded corners, fading it in. */
public class FadeInRoundedBitmapDisplayer extends RoundedBitmapDisplayer {
    private final int durationMillis;

    public FadeInRoundedBitmapDisplayer(int durationMillis, int cornerRadiusPx) {
        super(cornerRadiusPx);
        this.durationMillis = durationMillis;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        super.display(bitmap, imageAware, loadedFrom);
        FadeInBitmapDisplayer.animate(imageAware.getWrappedView(), durationMillis);
    }
}
