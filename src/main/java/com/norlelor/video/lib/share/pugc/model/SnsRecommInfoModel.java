package com.norlelor.video.lib.share.pugc.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the uploader recommendation service ("api/hao/recommend"): groups of recommended
 * uploaders with their pingbacks, and the parameters of the next page.
 */
public class SnsRecommInfoModel implements Serializable {
    public String biCode;
    public String biMsg;
    public List<DataItem> data;
    public NextParams next_params;

    public static class DataItem implements Serializable {
        public JSONObject pingback;
        public List<RecommItem> rec_items;
    }

    public static class RecommItem implements Serializable {
        public String uid;
        public String nickName = "";
        public String picUrl = "";
        public String authMark = "";
        public String intro = "";
        public JSONObject pingback;
    }

    public static class NextParams implements Serializable {
        public String session;
        public int start;
    }
}
