package com.norlelor.video.player.ads.paster;

import android.graphics.drawable.Drawable;

/**
 * Told when the user follows a roll ad's click-through hint: a page URL to open, or the image the
 * ad carries to show.
 */
public interface HintClickListener {
    void onUrlClick(String url);

    void onImageClick(Drawable image);
}
