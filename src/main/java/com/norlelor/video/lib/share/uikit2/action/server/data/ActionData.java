package com.norlelor.video.lib.share.uikit2.action.server.data;

import android.content.Context;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.share.pingback.PingbackUtils;
import com.norlelor.video.lib.share.sdk.player.PlayParams;

/**
 * What a click on a server record plays: the album, the play list parameters when the record
 * brings a list (none for a single video) and the buy source of the page it was clicked on.
 */
public class ActionData {
    public Album album;
    public PlayParams playParams;
    public String buySource;

    /** A video record of the server. */
    public static class VideoData {
        private final EPGData epgData;

        public VideoData(EPGData epgData) {
            this.epgData = epgData;
        }

        public ActionData build(Context context) {
            ActionData data = new ActionData();
            data.album = EpgDataConverter.toAlbum(epgData);
            data.buySource = PingbackUtils.getBuySource(context);
            return data;
        }
    }
}
