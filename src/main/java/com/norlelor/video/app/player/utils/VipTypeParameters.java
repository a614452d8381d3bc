/*
 * Builds the player SDK Parameter carrying i_vip_type from the album of a video. For live sources
 * the album comes from the provider's current video instead of the passed one. The result is null
 * when the video is null or a live provider has no current video.
 */
package com.norlelor.video.app.player.utils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.VIPType;
import com.norlelor.video.app.player.base.data.provider.LiveVideoProvider;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;

public final class VipTypeParameters {
    public static Parameter buildVipParameter(IVideo video, IVideoProvider videoProvider) {
        IVideo vipVideo;
        AppMethodBeat.i(84088);
        // videoProvider is read only past this check, so it may be null when video is null.
        if (video != null) {
            Parameter parameter = Parameter.createInstance();
            Album vipAlbum;
            // Live source types are cast to LiveVideoProvider; any other provider type reporting a
            // live source would throw ClassCastException here.
            if (SourceTypes.isLive(videoProvider.getSourceType())) {
                vipVideo = ((LiveVideoProvider) videoProvider).getCurrentVideo();
                if (vipVideo == null) {
                    AppMethodBeat.o(84088);
                    return null;
                }
                vipAlbum = vipVideo.getAlbum();
            } else {
                vipAlbum = video.getAlbum();
            }
            // i_vip_type ends up 2 when checkVipType accepts the album for "1", and 1 in every
            // other case.
            if (VIPType.checkVipType("1", vipAlbum)) {
                parameter.setInt32("i_vip_type", 2);
            } else {
                parameter.setInt32("i_vip_type", 1);
            }
            AppMethodBeat.o(84088);
            return parameter;
        }
        AppMethodBeat.o(84088);
        return null;
    }
}
