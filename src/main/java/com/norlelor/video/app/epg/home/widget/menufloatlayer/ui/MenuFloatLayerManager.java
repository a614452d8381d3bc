package com.norlelor.video.app.epg.home.widget.menufloatlayer.ui;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.system.preference.AppPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the home menu layer, kept for the run; cleared when the app quits.
 */
public class MenuFloatLayerManager {
    private static final List<String> entries = new ArrayList<>();

    public static synchronized List<String> getEntries() {
        return new ArrayList<>(entries);
    }

    public static synchronized void setEntries(List<String> newEntries) {
        entries.clear();
        if (newEntries != null) {
            entries.addAll(newEntries);
        }
    }

    public static synchronized void clear() {
        entries.clear();
    }

    private static final String PREF_NAME = "menu_float_layer";
    private static final String KEY_GUIDE_SHOWN = "guide_shown";

    /** Whether the menu guide has been shown on this device (it is shown once). */
    public static boolean hasShownGuide() {
        return AppPreference.get(AppRuntimeEnv.get().getApplicationContext(), PREF_NAME).getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public static void markGuideShown() {
        AppPreference.get(AppRuntimeEnv.get().getApplicationContext(), PREF_NAME).save(KEY_GUIDE_SHOWN, true);
    }
}
