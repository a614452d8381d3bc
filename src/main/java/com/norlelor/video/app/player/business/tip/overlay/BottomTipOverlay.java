package com.norlelor.video.app.player.business.tip.overlay;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.player.annotation.OverlayTag;

/**
 * The one-line tips BottomTipSendHelper sends (bit stream, language, scene and rate changes), at
 * the bottom of the video.
 */
@OverlayTag(key = 2, priority = 7)
public class BottomTipOverlay extends AbsTipOverlay {
    public BottomTipOverlay(OverlayContext overlayContext) {
        super(overlayContext, 2, "msg_observer_name_bottom_tip", "zorder_tag_trunk_bottom_tip", "BOTTOM_TIP");
    }
}
