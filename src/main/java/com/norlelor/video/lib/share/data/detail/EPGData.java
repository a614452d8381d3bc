package com.norlelor.video.lib.share.data.detail;

import com.norlelor.tvapi.tv2.model.Album;

/**
 * The detail data of an album as the content server's EPG entry gives it (api/epgInfo): the
 * completed album and the entry itself.
 */
public class EPGData extends DetailData {
    public EPGData(Album album, com.norlelor.tvapi.tv3.result.model.EPGData data) {
        super(album, data);
    }
}
