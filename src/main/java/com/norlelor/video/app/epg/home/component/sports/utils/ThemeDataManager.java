package com.norlelor.video.app.epg.home.component.sports.utils;

import java.util.HashMap;
import java.util.Map;

/** The parameters of the sports card on screen (its name, ...), set when its view is bound. */
public class ThemeDataManager {
    private static final ThemeDataManager INSTANCE = new ThemeDataManager();
    private final Map<Object, Object> data = new HashMap<>();

    public static ThemeDataManager getInstance() {
        return INSTANCE;
    }

    /** Replaces the parameters; null clears them. */
    @SuppressWarnings("unchecked")
    public synchronized void setData(Map map) {
        data.clear();
        if (map != null) {
            data.putAll(map);
        }
    }
}
