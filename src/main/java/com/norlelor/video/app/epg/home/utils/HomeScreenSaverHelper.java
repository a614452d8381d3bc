package com.norlelor.video.app.epg.home.utils;

import android.os.Bundle;

/**
 * What the home screen hands the screen saver when it starts the screen saver's idle count: that
 * the start comes from the home page.
 */
public class HomeScreenSaverHelper {
    public static Bundle getStartParam() {
        Bundle param = new Bundle();
        param.putString("from", "home");
        return param;
    }
}
