/*
 * Handles user seek callbacks for one overlay context. Seek begin hides the pause ad, seek end is
 * only logged, and progress, cancel and forbidden events do nothing.
 */
package com.norlelor.video.app.player.presenter;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.IEventInput;

final class UserSeekHandler implements IEventInput.OnUserSeekListener {
    private final OverlayContext overlayContext;

    UserSeekHandler(OverlayContext overlayContext) {
        this.overlayContext = overlayContext;
    }

    @Override
    public void onSeekProgressChanged(long syncTime, long soughtTime, long duration) {
    }

    @Override
    public void onSeekEnd(long syncTime, long soughtTime, boolean isSeek) {
        AppMethodBeat.i(80176);
        // Only syncTime is logged. soughtTime and isSeek are not used.
        LogUtils.d("OnUserSeekHandler", "onSeekEnd(progress=", Long.valueOf(syncTime), ")");
        AppMethodBeat.o(80176);
    }

    @Override
    public void onSeekBegin(long syncTime) {
        AppMethodBeat.i(80178);
        LogUtils.d("OnUserSeekHandler", "onSeekBegin(user)(", Long.valueOf(syncTime), ")");
        // The pause ad is hidden only while playing. In any other state it is left as it is.
        if (this.overlayContext.getPlayerManager().isPlaying()) {
            this.overlayContext.getAdManager().hidePauseAd();
        }
        AppMethodBeat.o(80178);
    }

    @Override
    public void onSeekCancel(long currentTimeMs) {
    }

    @Override
    public void onSeekForbidden(long currentPosition, long seekPosition, int forbiddenType) {
    }
}
