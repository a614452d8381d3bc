/*
 * The lock-state icons are 36 by 36 squares, while the VIP and limited-free badges share a wider
 * 52 by 28 shape.
 */
package com.norlelor.video.lib.share.constants;

/**
 * Sizes (px) the episode list draws its corner icons at.
 */
public class CornerSizes {
    public static final int unlockedCornerWidth = 36;
    public static final int unlockedCornerHeight = 36;
    public static final int lockedCornerWidth = 36;
    public static final int lockedCornerHeight = 36;
    public static final int vipCornerWidth = 52;
    public static final int vipCornerHeight = 28;
    public static final int limitFreeCornerWidth = 52;
    public static final int limitFreeCornerHeight = 28;
}
