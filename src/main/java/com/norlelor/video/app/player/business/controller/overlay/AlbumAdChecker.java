/*
 * Reports whether a video has album ad data. It returns false when the video, its album or the
 * album's ad field is null, and true otherwise.
 */
package com.norlelor.video.app.player.business.controller.overlay;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

public class AlbumAdChecker {
    public static boolean hasAd(IVideo video) {
        AppMethodBeat.i(40551);
        if (video != null && video.getAlbum() != null && video.getAlbum().ad != null) {
            AppMethodBeat.o(40551);
            return true;
        }
        AppMethodBeat.o(40551);
        return false;
    }
}
