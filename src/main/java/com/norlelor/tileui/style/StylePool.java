package com.norlelor.tileui.style;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.norlelor.tileui.utils.TileUi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The styles known by name (and theme): loaded from JSON style files in the assets, one Style
 * object per file.
 */
public class StylePool {
    private static final StylePool sInstance = new StylePool();
    private final Map<String, Style> styles = new ConcurrentHashMap<>();

    public static StylePool getInstance() {
        return sInstance;
    }

    private static String key(String name, String theme) {
        return theme == null || theme.isEmpty() ? name : name + "@" + theme;
    }

    public void registerStyle(Style style) {
        styles.put(key(style.name, style.theme), style);
    }

    /** The style of that name for the theme, else the style of that name without theme. */
    public Style getStyle(String name, String theme) {
        if (name == null) {
            return null;
        }
        Style style = styles.get(key(name, theme));
        return style != null ? style : styles.get(name);
    }

    /** The style a file defines, loaded from the assets on first use; null when there is none. */
    public Style getStyle(StyleFile file) {
        Style style = styles.get(file.getName());
        if (style == null) {
            style = load(file.getPath());
            if (style != null) {
                if (style.name == null || style.name.isEmpty()) {
                    style.name = file.getName();
                }
                registerStyle(style);
            }
        }
        return style;
    }

    /** Reads a style file from the assets (null when missing or not a style). */
    public Style load(String assetPath) {
        Context context = TileUi.getContext();
        if (context == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            String json = out.toString("UTF-8");
            TileUi.StyleInflater inflater = TileUi.getStyleInflater();
            return inflater != null ? inflater.inflate(json) : JSON.parseObject(json, Style.class);
        } catch (IOException | RuntimeException e) {
            Log.w("TileUi/StylePool", "no style " + assetPath + ": " + e.getMessage());
            return null;
        }
    }
}
