package com.norlelor.video.player.feature.ui.overlay;

import android.os.Bundle;

import java.util.HashSet;

/**
 * An overlay that may stay shown while another one shows: it names the overlays (by their UI
 * style) it can show together with, for the other overlay's key and show type. Registered for a
 * view key (OverlayManager.registerTogetherShowListener), it also hears that view's shows and
 * hides, before and after, and may put show/hide parameters into the bundle the view gets.
 */
public interface TogetherShowOverlay {
    HashSet<String> getTogetherShowList(int otherViewKey, int otherShowType);

    default void onViewShowBefore(int viewKey, int showType, Bundle bundle) {
    }

    default void onViewShowAfter(int viewKey, int showType, Bundle bundle) {
    }

    /** isKnockedOff: the view is hidden because view knockedKey shows. */
    default void onViewHideBefore(int viewKey, int hideType, Bundle bundle, boolean isKnockedOff, int knockedKey) {
    }

    default void onViewHideAfter(int viewKey, int hideType, Bundle bundle, boolean isKnockedOff, int knockedKey) {
    }

    /** True: the view's hide leaves this overlay alone (its after-hide is not told). */
    default boolean isSkipHide() {
        return false;
    }
}
