package com.norlelor.video.lib.framework.core.utils;

import android.view.View;

/**
 * View helpers.
 */
public class ViewUtils {
    /** A view id not used by any other generated id. */
    public static int generateViewId() {
        return View.generateViewId();
    }
}
