package com.norlelor.video.app.player.business.controller.overlay;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.IEventInput;

/**
 * Voice (DVB) reporter of the seek bar: VodPresenter adds it to the seek bar panel's seek
 * observers when the home-AI voice module is supported, so seeks of the user are reported; the
 * bitstream strategies tell it where a bitstream switch came from and hide overlays through it.
 */
public class OverlayController implements IEventInput.OnUserSeekListener {
    private final String TAG = "OverlayController@" + Integer.toHexString(hashCode());
    private final OverlayContext mOverlayContext;
    private int mSwitchFrom;

    public OverlayController(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
    }

    public void setSwitchFrom(int from) {
        LogUtils.d(TAG, "setSwitchFrom ", from);
        this.mSwitchFrom = from;
    }

    public void hideOverlay(int overlayId) {
        this.mOverlayContext.hideOverlay(overlayId);
    }

    @Override
    public void onSeekBegin(long syncTime) {
        LogUtils.d(TAG, "onSeekBegin ", syncTime);
    }

    @Override
    public void onSeekProgressChanged(long syncTime, long soughtTime, long duration) {
    }

    @Override
    public void onSeekEnd(long syncTime, long soughtTime, boolean isSeek) {
        LogUtils.d(TAG, "onSeekEnd ", soughtTime, " isSeek=", isSeek);
    }

    @Override
    public void onSeekCancel(long currentTimeMs) {
    }

    @Override
    public void onSeekForbidden(long currentPosition, long seekPosition, int forbiddenType) {
    }
}
