package com.norlelor.video.app.epg.home.data;

import android.graphics.drawable.Drawable;

/**
 * A home page's window background: the image shown at the top of the page (url), the one shown
 * once the page scrolls down (backupUrl, the flip-down image, also the fallback when url is
 * empty), or a colour drawable. A dynamic background is shown even without global-background
 * support.
 */
public class BackgroundConfig {
    public String url;
    public String backupUrl;
    public Drawable colorDrawable;
    public boolean dynamic;
    public boolean isSmallWindow;
    public boolean keepDefaultOnScroll;

    public BackgroundConfig(String url, boolean dynamic, String backupUrl) {
        this.url = url;
        this.dynamic = dynamic;
        this.backupUrl = backupUrl;
    }

    public BackgroundConfig(Drawable colorDrawable, boolean dynamic) {
        this.colorDrawable = colorDrawable;
        this.dynamic = dynamic;
    }

    public void setColorDrawable(Drawable colorDrawable) {
        this.colorDrawable = colorDrawable;
    }

    public void setDynamic(boolean dynamic) {
        this.dynamic = dynamic;
    }

    @Override
    public String toString() {
        return "BackgroundConfig{url=" + url + ", backupUrl=" + backupUrl + ", colorDrawable=" + colorDrawable
                + ", dynamic=" + dynamic + "}";
    }
}
