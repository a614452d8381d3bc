package com.norlelor.video.lib.share.detail.data.model;

import com.norlelor.tvapi.tv2.model.Album;

/**
 * One entry of detail data made ready ahead of the page (a preloaded album and its extra info).
 */
public class DetailDataInfo {
    public Album album;
    public ExtraInfo extraInfo;
    /** The page's album as the panels show it, and the basic information of a cloud film. */
    public AlbumData albumData;
    public com.norlelor.video.lib.share.detail.data.response.CloudMovieBasicInfo cloudMovieBasicInfo;
    /** The first page of the album's episode list, when it was loaded with the album (the preload). */
    public EpisodePage episodePage;

    /** An album with its kind: type 0 a single video, 1 an album of episodes, 2 a source (dated) album. */
    public static class AlbumData {
        public final int type;
        private final Album album;

        public AlbumData(Album album) {
            this.album = album;
            this.type = album == null || album.getType() == null ? 0
                    : album.isSourceType() ? 2 : album.getType() == com.norlelor.tvapi.type.AlbumType.ALBUM ? 1 : 0;
        }

        public Album getAlbum() {
            return album;
        }
    }
}
