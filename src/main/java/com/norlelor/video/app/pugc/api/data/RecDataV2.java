package com.norlelor.video.app.pugc.api.data;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * The recommendation data of a PUGC feed answer ("recDataV2"): its pingback values (the event id e,
 * the recommending area and bucket), the second pingback object sent with card pingbacks, and the
 * answer's recommendation version (the answer's "rhVersion").
 */
public class RecDataV2 implements Serializable {
    public Pingback pingback;
    public JSONObject pingback2;
    public long rh_version;

    public static class Pingback implements Serializable {
        public String e = "";
        public String r_area = "";
        public String bkt = "";
    }
}
