/*
 * Supplies the serif font the app draws titles with, and can swap the process-wide default font.
 * getSerifTypeface loads once from the url saved in preferences and caches the result in a
 * volatile field. reloadTypeface replaces that cache from a given url, and clear empties it so the
 * next read goes back to the saved url. Both paths go through loadTypeface, which searches the
 * url's md5-named folder and falls back to Typeface.SERIF.
 */
package com.norlelor.video.lib.share.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.system.preference.AppPreference;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The app's serif (title) font: the font downloaded from the server (unpacked into
 * FILE_FONT_FOLDER_PATH/md5(url), its url kept in preferences), else the system serif font.
 */
public class FontManager {
    private static final String TAG = "FontManager";
    private static final String SP_NAME = "font_manager";
    private static final String SP_KEY_URL = "font_download_url";
    private static final String ASSET_FONT_FOLDER = "fonts";
    /**
     * Computed when the class is first loaded, so the application context of AppRuntimeEnv must be
     * set up before any member of this class is touched.
     */
    public static final String FILE_FONT_FOLDER_PATH = AppRuntimeEnv.get().getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "fonts";
    public static final String FILE_ZIP_PATH = FILE_FONT_FOLDER_PATH + File.separator + "font.zip";
    private static final FontManager INSTANCE = new FontManager();
    /**
     * Volatile so a font set by reloadTypeface, or cleared, on one thread is seen by
     * getSerifTypeface on another; null means not loaded yet.
     */
    private volatile Typeface serifTypeface;

    public static FontManager getInstance() {
        return INSTANCE;
    }

    public static String getFontDownloadUrlFromSp() {
        return new AppPreference(AppRuntimeEnv.get().getApplicationContext(), SP_NAME).get(SP_KEY_URL, "");
    }

    public static void saveFontDownloadUrlToSp(String url) {
        // A null url is stored as "", which loadTypeface reads as the system serif font.
        new AppPreference(AppRuntimeEnv.get().getApplicationContext(), SP_NAME).save(SP_KEY_URL, url == null ? "" : url);
    }

    public Typeface getSerifTypeface() {
        // Reading the field once into a local means the method returns what it read or loaded even
        // if clear runs meanwhile; two threads arriving together may each load, and the later
        // write stays.
        Typeface typeface = serifTypeface;
        if (typeface == null) {
            typeface = loadTypeface(getFontDownloadUrlFromSp());
            serifTypeface = typeface;
        }
        return typeface;
    }

    /** Takes the font of the given download url ("" for the system font) from now on. */
    public void reloadTypeface(String url) {
        // Only the cache changes, not the saved url, so after clear the next read loads the saved
        // url's font again.
        serifTypeface = loadTypeface(url);
    }

    /**
     * Makes the first font found in the assets folder "fonts" the system default font of this
     * process (the Typeface DEFAULT and SANS_SERIF fields). Without such an asset nothing changes.
     */
    public void replaceSystemDefaultFontFromAsset() {
        AssetManager assets = AppRuntimeEnv.get().getApplicationContext().getAssets();
        try {
            // Only the first listed name ending in .ttf or .otf, in any case, is used; any
            // failure, including in the reflection, is logged, and a field already replaced before
            // the failure stays replaced.
            String[] names = assets.list(ASSET_FONT_FOLDER);
            if (names == null) {
                return;
            }
            for (String name : names) {
                String lower = name.toLowerCase();
                if (lower.endsWith(".ttf") || lower.endsWith(".otf")) {
                    Typeface typeface = Typeface.createFromAsset(assets, ASSET_FONT_FOLDER + "/" + name);
                    replaceTypefaceField("DEFAULT", typeface);
                    replaceTypefaceField("SANS_SERIF", typeface);
                    LogUtils.i(TAG, "system default font replaced by asset ", name);
                    return;
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "replaceSystemDefaultFontFromAsset failed: ", e);
        }
    }

    private static void replaceTypefaceField(String fieldName, Typeface typeface) throws Exception {
        Field field = Typeface.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        // The fields are static, so the target object is null; only code reading them after this
        // sees the new font.
        field.set(null, typeface);
    }

    /** Drops the loaded font; the next getSerifTypeface loads it again. */
    public void clear() {
        serifTypeface = null;
    }

    private static Typeface loadTypeface(String url) {
        if (!TextUtils.isEmpty(url)) {
            // A url maps to the folder FILE_FONT_FOLDER_PATH/md5(url); listFiles gives null when
            // that folder does not exist.
            File[] files = new File(FILE_FONT_FOLDER_PATH, StringUtils.md5(url)).listFiles();
            if (files != null) {
                // The first font file that loads wins; the order of listFiles is not defined, so a
                // folder with several fonts may give any of them.
                for (File file : files) {
                    String name = file.getName().toLowerCase();
                    if (name.endsWith(".ttf") || name.endsWith(".otf")) {
                        try {
                            return Typeface.createFromFile(file);
                        } catch (Exception e) {
                            LogUtils.e(TAG, "font file unreadable: ", file, e);
                        }
                    }
                }
            }
        }
        // Reached for an empty url, a missing folder, no font file, or only unreadable ones.
        return Typeface.SERIF;
    }
}
