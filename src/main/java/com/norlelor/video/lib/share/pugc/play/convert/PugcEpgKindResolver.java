package com.norlelor.video.lib.share.pugc.play.convert;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.pugc.model.PUGCModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a PUGC list's models into the player's playlist.
 */
public class PugcEpgKindResolver {
    /** The albums of the models' videos, in order (null where a model has no video). */
    public static List<Album> toAlbumList(List<PUGCModel> pugcModels) {
        List<Album> albums = new ArrayList<>();
        if (pugcModels != null) {
            for (PUGCModel model : pugcModels) {
                albums.add(model == null ? null : model.getAlbum());
            }
        }
        return albums;
    }

    /** The playlist the player plays: the albums that have a video. */
    public static List<Album> toVideoList(List<Album> albums) {
        List<Album> videos = new ArrayList<>();
        if (albums != null) {
            for (Album album : albums) {
                if (album != null) {
                    videos.add(album);
                }
            }
        }
        return videos;
    }
}
