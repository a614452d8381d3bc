package com.norlelor.video.lib.share.uikit2.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.norlelor.tileui.utils.TileUi;
import com.norlelor.video.core.uicomponent.theme.UiComponentManager;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/**
 * Colours and drawables of the UI kit by resource name and theme: a theme's own resource is named
 * "name_theme" (e.g. "uk_common_title_ft_cor_dark"), the default one just "name".
 */
public class ThemeProvider implements UiComponentManager.ThemeProvider, TileUi.ThemeProvider {
    private static final ThemeProvider sInstance = new ThemeProvider();

    public static ThemeProvider getInstance() {
        return sInstance;
    }

    private static int resId(Context context, String name, String theme, String type) {
        Resources res = context.getResources();
        String pkg = context.getPackageName();
        int id = 0;
        if (theme != null && !theme.isEmpty()) {
            id = res.getIdentifier(name + "_" + theme, type, pkg);
        }
        return id != 0 ? id : res.getIdentifier(name, type, pkg);
    }

    /** The colour, or 0 (transparent) when the app has no colour of that name. */
    @Override
    public int getColor(String name, String theme) {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        if (context == null || name == null) {
            return 0;
        }
        int id = resId(context, name, theme, "color");
        return id == 0 ? 0 : context.getResources().getColor(id, null);
    }

    /** The drawable (its focused variant "name_focus" when focused), or null when there is none. */
    @Override
    public Drawable getDrawable(String name, String theme, boolean focused) {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        if (context == null || name == null) {
            return null;
        }
        int id = focused ? resId(context, name + "_focus", theme, "drawable") : 0;
        if (id == 0) {
            id = resId(context, name, theme, "drawable");
        }
        return id == 0 ? null : context.getResources().getDrawable(id, null);
    }
}
