/*
 * Models the continuous-play response body: a wrapper whose nested data carries a status code, a
 * message and the video list result.
 */
package com.norlelor.video.app.player.business.recommend.data;

import com.norlelor.video.lib.share.airecommend.AIRecommendVideoListResult;

import java.io.Serializable;

public class AIRecommendDataEntry implements Serializable {

    public AIRecommendData data;

    public static class AIRecommendData implements Serializable {

        public String code = "";
        public String msg = "";
        public AIRecommendVideoListResult data;
    }
}
