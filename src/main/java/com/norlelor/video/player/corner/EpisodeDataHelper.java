package com.norlelor.video.player.corner;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.player.widget.episode.EpisodeData;

/**
 * Makes the episode list's entry of one episode: its ids (tvId, and the forecast tvId the player
 * knows it by), the text shown (its episode number, else its short name or name) and its corner
 * marks.
 */
public class EpisodeDataHelper {
    public static EpisodeData<EpisodeCustomData> createEpisodeData(Album album, String forecastTvId) {
        if (album == null) {
            return new EpisodeData<>(new EpisodeCustomData(null, forecastTvId, "", null));
        }
        String displayText;
        if (album.order > 0) {
            displayText = String.valueOf(album.order);
        } else if (!StringUtils.isEmpty(album.shortName)) {
            displayText = album.shortName;
        } else {
            displayText = album.name;
        }
        EpisodeData<EpisodeCustomData> episodeData = new EpisodeData<>(new EpisodeCustomData(album.tvQid, forecastTvId, displayText, null));
        EpisodeCornerIconHelper.getInstance().applyCorner(album, episodeData);
        return episodeData;
    }
}
