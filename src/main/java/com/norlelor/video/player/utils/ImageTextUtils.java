package com.norlelor.video.player.utils;

import android.content.res.Resources;

import com.gitvvideo.letv.R;

/**
 * Sizes of the icon-and-text rows shown under purchase tips (IconTextPairWidget).
 */
public class ImageTextUtils {
    private static final int TEXT_SIZE_PX = 20;

    /** Space left and right of the row, in pixels. */
    public static int getMarginHorizontal(Resources resources) {
        return resources.getDimensionPixelSize(R.dimen.player_icon_text_pair_margin_h);
    }

    /** Text size of the row, in pixels. */
    public static int getTextSize() {
        return TEXT_SIZE_PX;
    }

    /** Size of each icon, in pixels. */
    public static int getImageSize(Resources resources) {
        return resources.getDimensionPixelSize(R.dimen.player_icon_text_pair_image_size);
    }
}
