package com.norlelor.video.lib.share.uikit2.action.server.data;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;

/**
 * Turns the server's EPG records into the Album the players and pages read.
 */
public class EpgDataConverter {
    public static Album toAlbum(EPGData epgData) {
        return epgData == null ? null : epgData.toAlbum();
    }
}
