package com.norlelor.video.lib.share.common.widget.topbar2;

/**
 * The home top bar's heights in design units (ResourceUtil.getPx turns them into pixels), the
 * same ones TopBarManager animates between: open with its cards, and closed to the row of
 * buttons (62 + 61).
 */
public class TopBarDimens {
    public static final int expandedHeight = 342;
    public static final int collapsedHeight = 62 + 61;
}
