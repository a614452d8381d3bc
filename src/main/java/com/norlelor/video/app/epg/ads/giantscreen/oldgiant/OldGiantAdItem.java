package com.norlelor.video.app.epg.ads.giantscreen.oldgiant;

import com.norlelor.uikit.item.Item;
import com.norlelor.video.lib.share.ngiantad.GiantAdStateManager;

/**
 * The old giant-screen ad at the top of the home page. Once the ad is done with the screen, its
 * card is taken off the page the next time the page leaves it (needRemove), unless the user comes
 * back first.
 */
public class OldGiantAdItem extends Item {
    private boolean showing;
    private boolean needRemove;

    /** The card goes once the ad is no longer shown and no ad is rendered any more. */
    public boolean shouldRemoveCard() {
        return !showing && GiantAdStateManager.getInstance().isGiantAdShowDone();
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
        GiantAdStateManager.getInstance().adShowing = showing;
    }

    public boolean isNeedRemove() {
        return needRemove;
    }

    public void setNeedRemove(boolean needRemove) {
        this.needRemove = needRemove;
    }
}
