package com.norlelor.video.lib.share.detail.data.mix;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.detail.data.model.DetailAlbumInfo;
import com.norlelor.video.lib.share.detail.data.model.ExtraInfo;
import com.norlelor.video.lib.share.detail.data.response.EpisodeListData;

/**
 * The answer of a mixed detail request: what each of its keys loaded (null where a key was not
 * asked or its part failed).
 */
public class MixResult {
    public Album album;
    public EpisodeListData episodeListData;
    public ExtraInfo extraInfo;
    /** The cloud film's pre-sale (CloudMovieMixKey). */
    public DetailAlbumInfo cloudMovieInfo;
}
