package com.norlelor.video.app.albumdetail.utils;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.type.AlbumType;
import com.norlelor.video.lib.share.basetools.VideoKind;

/**
 * What kind of video an album of the detail page is.
 */
public class AlbumInfoTools {
    /**
     * A null album and unknown types are single videos. Videos split on series and source (source
     * wins); albums are source or episode albums.
     */
    public static VideoKind getKind(Album album) {
        if (album == null) {
            return VideoKind.VIDEO_SINGLE;
        }
        if (album.type == AlbumType.ALBUM.getValue()) {
            return album.isSourceType() ? VideoKind.ALBUM_SOURCE : VideoKind.ALBUM_EPISODE;
        }
        if (album.type == AlbumType.VIDEO.getValue()) {
            if (album.isSourceType()) {
                return VideoKind.VIDEO_SOURCE;
            }
            return album.isSeries() ? VideoKind.VIDEO_EPISODE : VideoKind.VIDEO_SINGLE;
        }
        return VideoKind.VIDEO_SINGLE;
    }
}
