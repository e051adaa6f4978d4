package com.white.mobi.sdk;

import android.view.View;

final class ViewIdManager {

    private ViewIdManager() {
    }

    /** An id that no other view uses. */
    static int getNewId() {
        return View.generateViewId();
    }
}
