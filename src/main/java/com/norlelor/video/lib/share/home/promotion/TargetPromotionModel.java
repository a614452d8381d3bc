/*
 * Holds the service's decoded answer: code and msg describe the reply, and data maps each position
 * key to a PositionValues. Both classes are Serializable, so every field added to them must have a
 * serializable type too.
 */
package com.norlelor.video.lib.share.home.promotion;

import com.norlelor.uikit.model.Action;

import java.io.Serializable;
import java.util.Map;

/**
 * The target activity service's answer: for each asked position key, the activity to show there.
 */
public class TargetPromotionModel implements Serializable {
    public String code;
    public String msg;
    /**
     * Keyed by position keys such as those of PromotionPositionKeys; a position with nothing to
     * show yields null values, which PromotionResult.create turns into status "none".
     */
    public Map<String, PositionValues> data;

    /** One position's activity. */
    public static class PositionValues implements Serializable {
        public long activityId;
        public String activityName;
        public long activityStartTime;
        public long activityEndTime;
        public long activityStopTime;
        public String activityUrl;
        public int alertTimes;
        public String doc1;
        public String doc2;
        public String pic1;
        public String pic2;
        public String icon;
        /** Free key-values of the activity (route, resourceGroupId, ...). */
        public Map<String, String> kv;
        public Action action;

        @Override
        public String toString() {
            // Lists every field for logging, and PromotionResult.toString embeds this text.
            return "PositionValues{activityId=" + activityId + ", activityName='" + activityName + "', activityStartTime="
                + activityStartTime + ", activityEndTime=" + activityEndTime + ", activityStopTime=" + activityStopTime
                + ", activityUrl='" + activityUrl + "', alertTimes=" + alertTimes + ", doc1='" + doc1 + "', doc2='" + doc2
                + "', pic1='" + pic1 + "', pic2='" + pic2 + "', icon='" + icon + "', kv=" + kv + ", action=" + action + '}';
        }
    }
}
