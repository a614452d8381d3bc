package com.norlelor.video.core.uicomponent.theme;

import android.graphics.drawable.Drawable;

/** Holds the theme provider the IQ widgets take their colours and drawables from. */
public class UiComponentManager {
    /** Colours and drawables by resource name for a theme ("" for the default theme). */
    public interface ThemeProvider {
        int getColor(String name, String theme);

        Drawable getDrawable(String name, String theme, boolean focused);
    }

    private static final UiComponentManager sInstance = new UiComponentManager();
    private volatile ThemeProvider themeProvider;

    public static UiComponentManager getInstance() {
        return sInstance;
    }

    public void setThemeProvider(ThemeProvider provider) {
        this.themeProvider = provider;
    }

    public ThemeProvider getThemeProvider() {
        return themeProvider;
    }
}
