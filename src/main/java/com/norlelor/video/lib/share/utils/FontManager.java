package com.norlelor.video.lib.share.utils;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.system.preference.AppPreference;

import java.io.File;

/**
 * The app's serif (title) font: the font downloaded from the server (unpacked into
 * FILE_FONT_FOLDER_PATH/md5(url), its url kept in preferences), else the system serif font.
 */
public class FontManager {
    private static final String TAG = "FontManager";
    private static final String SP_NAME = "font_manager";
    private static final String SP_KEY_URL = "font_download_url";
    public static final String FILE_FONT_FOLDER_PATH = AppRuntimeEnv.get().getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "fonts";
    public static final String FILE_ZIP_PATH = FILE_FONT_FOLDER_PATH + File.separator + "font.zip";
    private static final FontManager INSTANCE = new FontManager();
    private volatile Typeface serifTypeface;

    public static FontManager getInstance() {
        return INSTANCE;
    }

    public static String getFontDownloadUrlFromSp() {
        return new AppPreference(AppRuntimeEnv.get().getApplicationContext(), SP_NAME).get(SP_KEY_URL, "");
    }

    public static void saveFontDownloadUrlToSp(String url) {
        new AppPreference(AppRuntimeEnv.get().getApplicationContext(), SP_NAME).save(SP_KEY_URL, url == null ? "" : url);
    }

    public Typeface getSerifTypeface() {
        Typeface typeface = serifTypeface;
        if (typeface == null) {
            typeface = loadTypeface(getFontDownloadUrlFromSp());
            serifTypeface = typeface;
        }
        return typeface;
    }

    /** Takes the font of the given download url ("" for the system font) from now on. */
    public void reloadTypeface(String url) {
        serifTypeface = loadTypeface(url);
    }

    /** Drops the loaded font; the next getSerifTypeface loads it again. */
    public void clear() {
        serifTypeface = null;
    }

    private static Typeface loadTypeface(String url) {
        if (!TextUtils.isEmpty(url)) {
            File[] files = new File(FILE_FONT_FOLDER_PATH, StringUtils.md5(url)).listFiles();
            if (files != null) {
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
        return Typeface.SERIF;
    }
}
