/*
 * Overlay tagged with key 26 and priority 19 that keeps a single showing flag and reports it as
 * its view status. The constructor registers it with the OverlayContext. onShow2 sets the flag,
 * onShowDetailed clears it, and getViewStatus maps the flag to STATUS_SHOW or STATUS_HIDE.
 */
package com.norlelor.video.app.player.business.ad;

import android.os.Bundle;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.framework.Overlay;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.annotation.OverlayTag;
import com.norlelor.video.player.feature.ui.overlay.IShowController;

@OverlayTag(key = 26, priority = 19)
public class InteractAdOverlay extends Overlay {
    private final String logTag = "InteractAdOverlay";
    /**
     * Starts false, so the overlay reports STATUS_HIDE until onShow2 runs.
     */
    private boolean showing = false;

    public InteractAdOverlay(OverlayContext context) {
        super(context);
        AppMethodBeat.i(83794);
        context.register(this);
        AppMethodBeat.o(83794);
    }

    @Override
    protected void onShow2(int level, Bundle data) {
        AppMethodBeat.i(83795);
        LogUtils.d("InteractAdOverlay", "onShow");
        this.showing = true;
        AppMethodBeat.o(83795);
    }

    @Override
    protected void onShowDetailed(int flag, Bundle bundle, boolean isAnim, int priority) {
        AppMethodBeat.i(83796);
        LogUtils.d("InteractAdOverlay", "onShow");
        this.showing = false;
        AppMethodBeat.o(83796);
    }

    @Override
    protected IShowController.ViewStatus getViewStatus() {
        if (this.showing) {
            return IShowController.ViewStatus.STATUS_SHOW;
        }
        return IShowController.ViewStatus.STATUS_HIDE;
    }

    @Override
    protected String getTagName(int level) {
        // Returns the same tag whatever the level.
        return "StringERACT_AD_VIEW";
    }
}
