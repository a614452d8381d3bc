package com.norlelor.basecore.utils;

import android.app.Application;
import android.content.Context;

/**
 * The running application, set once by the host when it attaches (ApplicationProxy).
 */
public class PluginEnv {
    private static volatile Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static Context getApplicationContext() {
        return sApplication;
    }
}
