package com.norlelor.video.core.uicomponent.font;

import android.content.Context;
import android.graphics.Typeface;

/** Where the IQ widgets get their typefaces: the app sets its font provider at start. */
public class IQFontProvider {
    /** Supplies a typeface by its font name (null when it has none). */
    public interface FontProvider {
        Typeface getTypeface(Context context, String fontName);
    }

    private static final IQFontProvider sInstance = new IQFontProvider();
    private volatile FontProvider fontProvider;

    public static IQFontProvider getInstance() {
        return sInstance;
    }

    public void setFontProvider(FontProvider provider) {
        this.fontProvider = provider;
    }

    public Typeface getTypeface(Context context, String fontName) {
        FontProvider provider = fontProvider;
        Typeface typeface = provider == null ? null : provider.getTypeface(context, fontName);
        return typeface != null ? typeface : Typeface.DEFAULT;
    }
}
