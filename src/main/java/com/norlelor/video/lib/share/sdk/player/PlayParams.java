package com.norlelor.video.lib.share.sdk.player;

import com.norlelor.tvapi.tv2.model.Album;

import java.io.Serializable;
import java.util.List;

/**
 * The play list a player page is started with (intent extra "play_list_info"): its source type,
 * id, name and index, the albums to play on, and where the play came from.
 */
public class PlayParams implements Serializable {
    private static final long serialVersionUID = 1L;

    public SourceType sourceType;
    public String playListId;
    public String playListName;
    public int playIndex;
    public List<Album> continuePlayList;
    public Album clickedAlbum;
    public String from;
    public String fatherId;
    public String h5mvTopicID;
    public String h5PlayType;
    public String fromH5;
    public String mPriorityExt1;
    public String relatshortvd;
    public boolean isDetailTrailer;
    public boolean isDetailRelated;
    public boolean isDetailEpisode;
    public boolean isDetailCloudCinemaShort;
    public boolean isPicVertical;

    @Override
    public String toString() {
        return "PlayParams{sourceType=" + sourceType + ", playListId=" + playListId + ", playListName=" + playListName
                + ", playIndex=" + playIndex + ", continuePlayList size=" + (continuePlayList == null ? 0 : continuePlayList.size())
                + ", from=" + from + "}";
    }
}
