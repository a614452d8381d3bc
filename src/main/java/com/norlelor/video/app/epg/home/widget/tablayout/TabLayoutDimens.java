/*
 * Pixel sizes for the tab layout, each converted once through ResourceUtil.getPx when the
 * interface is initialized.
 */
package com.norlelor.video.app.epg.home.widget.tablayout;

import com.norlelor.video.lib.share.utils.ResourceUtil;

interface TabLayoutDimens {
    int tabBarWidth = ResourceUtil.getPx(1752);
    int tabSpacingSmall = ResourceUtil.getPx(45);

    int tabHeight = ResourceUtil.getPx(67);
    int tabMarginTop = ResourceUtil.getPx(37);
    int tabPaddingHorizontal = ResourceUtil.getPx(30);
    int tabPaddingVertical = ResourceUtil.getPx(30);
    int tabIndicatorHeight = ResourceUtil.getPx(300);
}
