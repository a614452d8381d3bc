/*
 * Handles the live-related error action: with live set, it restarts playback of the target video
 * from its live start time; without it, it only leaves full-screen mode.
 */
package com.norlelor.video.app.player.business.error.actions;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.base.data.provider.LiveVideoProvider;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

public class LiveSwitchAction extends BaseErrorAction {
    private final boolean live;
    private final IVideoProvider videoProvider;

    public LiveSwitchAction(OverlayContext overlayContext, boolean live) {
        super(overlayContext);
        AppMethodBeat.i(56066);
        // The provider is read once here and reused by every later run().
        this.videoProvider = overlayContext.getVideoProvider();
        this.live = live;
        AppMethodBeat.o(56066);
    }

    @Override
    public void run() {
        AppMethodBeat.i(56072);
        IVideo targetVideo = getTargetVideo();
        if (this.live) {
            // The start position is set before switchVideo so the switched video begins at its
            // live start time.
            targetVideo.setStartPosition(targetVideo.getLiveStartTime());
            this.overlayContext.getPlayerManager().switchVideo(targetVideo);
        } else {
            this.overlayContext.getPlayerManager().exitFullScreenMode();
        }
        AppMethodBeat.o(56072);
    }

    private IVideo getTargetVideo() {
        AppMethodBeat.i(56079);
        IVideoProvider iVideoProvider = this.videoProvider;
        // A LiveVideoProvider supplies its live video; any other provider supplies its current
        // video.
        IVideo video = iVideoProvider instanceof LiveVideoProvider ? ((LiveVideoProvider) iVideoProvider).getLiveVideo() : iVideoProvider.getCurrent();
        AppMethodBeat.o(56079);
        return video;
    }
}
