package com.norlelor.video.lib.share.airecommend;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.io.Serializable;
import java.util.List;

/**
 * Recommendations for the end of a video, passed from the player strategies to the recommend page
 * ("/auto_page/main", extra "recommend_data") and to the seek-bar and menu panels. recVideos and
 * mRecommendVideoList are filled in the same order, so index i is the same video in each.
 */
public class AIRecommendData implements Serializable {
    public List<AIRecommendVideoListResult.RecomVideo> recVideos;
    public List<RecommendVideo> mRecommendVideoList;
    /** 101/102 jump, 51/52 no-update notice, 1 film tail notice (see the strategies). */
    public int mRecommendType;
    /** "feature_film", "no_update", ... */
    public String mOptype;
    /** Time the notice is shown at (film tail) or its setting value (no_update). */
    public int mShowTime;
    public IVideo mVideo;
    public Album mAlbum;

    public static class RecommendVideo implements Serializable {
        public IVideo mFeatureVideo;
    }

    @Override
    public String toString() {
        return "AIRecommendData{type=" + mRecommendType + ", optype=" + mOptype + ", showTime=" + mShowTime
                + ", size=" + (mRecommendVideoList == null ? 0 : mRecommendVideoList.size()) + "}";
    }
}
