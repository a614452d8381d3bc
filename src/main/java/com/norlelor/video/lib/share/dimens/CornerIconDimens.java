package com.norlelor.video.lib.share.dimens;

/**
 * Sizes in pixels of the corner marks drawn on episode items: the common corner and the wider
 * free-to-pay corner.
 */
public class CornerIconDimens {
    public static final int CORNER_WIDTH = 48;
    public static final int CORNER_HEIGHT = 24;
    public static final int FREE_TO_PAY_CORNER_WIDTH = 64;
    public static final int FREE_TO_PAY_CORNER_HEIGHT = 24;
}
