package com.norlelor.video.player.feature.ui.overlay;

import java.util.HashSet;

/**
 * An overlay that may stay shown while another one shows: it names the overlays (by their UI
 * style) it can show together with, for the other overlay's key and show type.
 */
public interface TogetherShowOverlay {
    HashSet<String> getTogetherShowList(int otherViewKey, int otherShowType);
}
