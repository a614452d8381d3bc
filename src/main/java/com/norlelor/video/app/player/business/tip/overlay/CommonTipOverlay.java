package com.norlelor.video.app.player.business.tip.overlay;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.player.annotation.OverlayTag;

/**
 * The tips CommonTipSendHelper sends (purchase, guide, history, bit stream prompts), above the
 * video.
 */
@OverlayTag(key = 1, priority = 8)
public class CommonTipOverlay extends AbsTipOverlay {
    public CommonTipOverlay(OverlayContext overlayContext) {
        super(overlayContext, 1, "msg_observer_name_common_tip", "zorder_tag_trunk_common_tip", "COMMON_TIP");
    }
}
