/*
 * Holds the tile UI's process-wide settings in static volatile fields: the application context,
 * the plug-in providers (typeface, theme, style inflater, view-state id, image fetcher) and the
 * debug drawing switches. StylePool.load reads the context and the style inflater from here, so
 * attachContext must run before any style is loaded; without a context, load returns null.
 * initAsync then scans assets/tileui/ on a daemon thread, loading each .json file through
 * StylePool and registering the result. Setters may run on any thread, and the volatile fields let
 * the loader thread see their new values.
 */
package com.norlelor.tileui.utils;

import android.content.Context;
import android.util.Log;

import com.norlelor.tileui.style.Style;
import com.norlelor.tileui.style.StylePool;

/**
 * Set-up of the tile UI: the application context (for assets and resources), debug drawing
 * switches, and loading the style files under assets/tileui/ into the StylePool.
 */
public class TileUi {
    private static final String STYLE_DIR = "tileui";
    private static volatile Context sContext;
    private static volatile boolean sShowDebugLog;
    private static volatile boolean sDebug;
    private static volatile boolean sDrawBaseline;
    private static volatile boolean sDrawTileBounds;
    private static volatile boolean sDrawTileLocation;

    /** Supplies the typeface of a font name (null when it has none). */
    public interface TypefaceProvider {
        android.graphics.Typeface getTypeface(Context context, String fontName);
    }

    /** Resolves the colours and drawables a style names by resource name, for a theme. */
    public interface ThemeProvider {
        int getColor(String name, String theme);

        android.graphics.drawable.Drawable getDrawable(String name, String theme, boolean focused);
    }

    /** Turns a style file's text into a Style. */
    public interface StyleInflater {
        /**
         * When one is set, StylePool.load uses it in place of parsing the text with fastjson into
         * a Style.
         */
        Style inflate(String json);
    }

    /** The view tag id under which a tile view keeps its focus state for its tiles. */
    public interface ViewStateIdProvider {
        int getViewStateId();
    }

    /** Loads the image of a URL into an image tile. */
    public interface ImageFetcher {
        void fetch(String url, com.norlelor.tileui.tile.ImageTile tile);
    }

    private static volatile TypefaceProvider sTypefaceProvider;
    private static volatile ThemeProvider sThemeProvider;
    private static volatile StyleInflater sStyleInflater;
    private static volatile ViewStateIdProvider sViewStateIdProvider;
    private static volatile ImageFetcher sImageFetcher;

    public static void setTypefaceProvider(TypefaceProvider provider) {
        sTypefaceProvider = provider;
    }

    public static TypefaceProvider getTypefaceProvider() {
        return sTypefaceProvider;
    }

    public static void setThemeProvider(ThemeProvider provider) {
        sThemeProvider = provider;
    }

    public static ThemeProvider getThemeProvider() {
        return sThemeProvider;
    }

    public static void setStyleInflater(StyleInflater inflater) {
        sStyleInflater = inflater;
    }

    public static StyleInflater getStyleInflater() {
        return sStyleInflater;
    }

    public static void setViewStateIdProvider(ViewStateIdProvider provider) {
        sViewStateIdProvider = provider;
    }

    public static ViewStateIdProvider getViewStateIdProvider() {
        return sViewStateIdProvider;
    }

    public static void setImageFetcher(ImageFetcher fetcher) {
        sImageFetcher = fetcher;
    }

    public static ImageFetcher getImageFetcher() {
        return sImageFetcher;
    }

    public static void attachContext(Context context) {
        // Keeps the application context rather than the one passed in, so an activity given here
        // is not held; null clears it.
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setShowDebugLog(boolean show) {
        sShowDebugLog = show;
    }

    public static boolean isShowDebugLog() {
        return sShowDebugLog;
    }

    /**
     * Nothing in this class sets debug back to false; once it is opened, the tile-bounds and
     * tile-location switches take effect.
     */
    public static void openDebug() {
        sDebug = true;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setDrawBaseline(boolean draw) {
        sDrawBaseline = draw;
    }

    public static boolean isDrawBaseline() {
        return sDrawBaseline;
    }

    public static void setDrawTileBounds(boolean draw) {
        sDrawTileBounds = draw;
    }

    /**
     * True only when openDebug was called and this switch is also set, unlike isDrawBaseline,
     * which has no such gate.
     */
    public static boolean isDrawTileBounds() {
        return sDebug && sDrawTileBounds;
    }

    public static void setDrawTileLocation(boolean draw) {
        sDrawTileLocation = draw;
    }

    public static boolean isDrawTileLocation() {
        return sDebug && sDrawTileLocation;
    }

    /** Loads every style file under assets/tileui/ on a background thread. */
    public static void initAsync() {
        // The context is read once, before the thread starts; with none attached nothing loads, so
        // attachContext must come first.
        final Context context = sContext;
        if (context == null) {
            return;
        }
        Thread thread = new Thread(() -> {
            try {
                String[] files = context.getAssets().list(STYLE_DIR);
                if (files == null) {
                    return;
                }
                for (String file : files) {
                    // Other assets in the folder are skipped.
                    if (!file.endsWith(".json")) {
                        continue;
                    }
                    // load returns null for a file it cannot read or parse, and that file is
                    // passed over.
                    Style style = StylePool.getInstance().load(STYLE_DIR + "/" + file);
                    if (style != null) {
                        if (style.name == null || style.name.isEmpty()) {
                            // A style without a name takes its file name minus the five characters
                            // of ".json", so "card.json" becomes "card".
                            style.name = file.substring(0, file.length() - 5);
                        }
                        // Styles are keyed by name and theme, so a later file with the same key
                        // replaces the earlier style.
                        StylePool.getInstance().registerStyle(style);
                    }
                }
                if (sShowDebugLog) {
                    Log.d("TileUi", "styles loaded: " + files.length);
                }
            } catch (java.io.IOException e) {
                Log.w("TileUi", "cannot list styles: " + e.getMessage());
            }
        }, "tileui-init");
        // A daemon thread, so an unfinished scan does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }
}
