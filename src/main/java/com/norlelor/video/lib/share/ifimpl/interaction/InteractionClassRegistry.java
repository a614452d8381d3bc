package com.norlelor.video.lib.share.ifimpl.interaction;

import androidx.collection.ArrayMap;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public abstract class InteractionClassRegistry {
    /**
     * Maps short keys to fully qualified class names that are resolved by reflection. Moving or
     * renaming a listed class means updating its entry here.
     */
    public static ArrayMap<String, String> classNames;

    static {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        classNames = arrayMap;
        arrayMap.put("SettingConfigTOB", "com.norlelor.video.lib.share.SettingConfigTOB");
        classNames.put("PlayRecordWatchTrack", "com.norlelor.video.lib.share.watchtrack.PlayRecordWatchTrack");
        classNames.put("HomeActivity", "com.norlelor.video.app.epg.HomeActivity");
        classNames.put("AlbumDetailActivity", "com.norlelor.video.app.albumdetail.AlbumDetailActivity");
        classNames.put("PlayerActivity", "com.norlelor.video.app.player.PlayerActivity");
        classNames.put("QSearchActivity", "com.norlelor.video.app.epg.ui.search.QSearchActivity");
        classNames.put("AlbumActivity", "com.norlelor.video.app.albumlist.listpage.AlbumActivity");
        classNames.put("RecordFavouriteActivity", "com.norlelor.video.app.record.RecordFavouriteActivity");
        classNames.put("StarsActivity", "com.norlelor.video.app.albumlist.star.StarsActivity");
    }

    // Checks whether object is an instance of the class registered under the given key.
    public static boolean isInstanceOfNamed(Object object, String key) {
        try {
            // An unregistered key gives a null name, so forName throws. That case, and an
            // unloadable class, are caught and yield false. A null object also yields false.
            return Class.forName(classNames.get(key)).isInstance(object);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }
}
