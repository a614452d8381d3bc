package com.norlelor.video.app.player.business.common;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.al.AlConfig;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;

/**
 * Playback broadcasts for LandeRel devices; VodPresenter creates one only where isSupported holds.
 */
public class LandeRelBroadcastSender {
    private final String TAG = "LandeRelBroadcastSender@" + Integer.toHexString(hashCode());
    private final OverlayContext mOverlayContext;

    /**
     * Only on a LandeRel device, and for on-demand sources (not live or push).
     */
    public static boolean isSupported(SourceType sourceType) {
        return AlConfig.isLanderelDevice() && SourceTypes.isNotLiveOrPush(sourceType);
    }

    public LandeRelBroadcastSender(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
        LogUtils.d(TAG, "create");
    }
}
