package com.white.mobi.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** The offer wall's images: the header logo, the footer logo and the close button. */
final class ImageManager {

    private ImageManager() {
    }

    static Bitmap getHeaderLogo() {
        return load("header_logo.png");
    }

    static Bitmap getFooterLogo() {
        return load("footer_logo.png");
    }

    static Bitmap getCloseButton() {
        return load("close_button.png");
    }

    private static Bitmap load(String name) {
        try (InputStream in = ImageManager.class.getResourceAsStream(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
