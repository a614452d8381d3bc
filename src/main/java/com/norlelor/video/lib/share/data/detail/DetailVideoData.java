package com.norlelor.video.lib.share.data.detail;

import com.norlelor.tvapi.tv2.model.Album;

/**
 * The detail data of the video a detail page plays (its album).
 */
public class DetailVideoData extends DetailData {
    public DetailVideoData() {
    }

    public DetailVideoData(Album album) {
        super(album);
    }
}
