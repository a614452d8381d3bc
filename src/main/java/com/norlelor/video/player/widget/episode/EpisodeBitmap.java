package com.norlelor.video.player.widget.episode;

import android.graphics.Bitmap;

/**
 * A corner icon of the episode list: its bitmap and the size it is drawn at.
 */
public class EpisodeBitmap {
    private final int width;
    private final int height;
    private final Bitmap bitmap;

    public EpisodeBitmap(int width, int height, Bitmap bitmap) {
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
