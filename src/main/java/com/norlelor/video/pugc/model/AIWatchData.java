package com.norlelor.video.pugc.model;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the "watch as you like" feed ("api/watchAsYouLikeV2"): short videos, each with its
 * feature programme and album, the feed's recommendation data and the version to send back.
 */
public class AIWatchData implements Serializable {
    public String code;
    public String rhVersion;
    public JSONObject recDataV2;
    public JSONObject attrs;
    public List<WatchEpg> epg;

    /** One short video of the feed. */
    public static class WatchEpg extends EPGData {
        public EPGData video;
        public EPGData album;
        public JSONObject recItemV2;
    }
}
