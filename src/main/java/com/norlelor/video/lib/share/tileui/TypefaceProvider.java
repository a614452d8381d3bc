package com.norlelor.video.lib.share.tileui;

import android.content.Context;
import android.graphics.Typeface;

import com.norlelor.tileui.utils.TileUi;
import com.norlelor.video.core.uicomponent.font.IQFontProvider;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's fonts for the tiles and the IQ widgets: a font name is the file fonts/NAME.ttf in the
 * assets, loaded once; null for a name the app has no font file for.
 */
public class TypefaceProvider implements IQFontProvider.FontProvider, TileUi.TypefaceProvider {
    private static final TypefaceProvider sInstance = new TypefaceProvider();
    private final Map<String, Typeface> typefaces = new ConcurrentHashMap<>();

    public static TypefaceProvider getInstance() {
        return sInstance;
    }

    @Override
    public Typeface getTypeface(Context context, String fontName) {
        if (context == null || StringUtils.isEmpty(fontName)) {
            return null;
        }
        Typeface typeface = typefaces.get(fontName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".ttf");
                typefaces.put(fontName, typeface);
            } catch (RuntimeException e) {
                LogUtils.d("TypefaceProvider", "no font ", fontName);
                return null;
            }
        }
        return typeface;
    }
}
