package com.norlelor.video.lib.share.airecommend;

import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.io.Serializable;
import java.util.List;

/**
 * Inner data of the continuous-play ("api/continuousplay") answer: the recommended videos, each
 * carried as the EPG data that the item views build their cards from.
 */
public class AIRecommendVideoListResult implements Serializable {
    public List<RecomVideo> recVideos;

    public static class RecomVideo implements Serializable {
        public EPGData epg;
    }
}
