package com.norlelor.video.lib.share.detail.data.response;

import java.util.Map;

/**
 * The target activity service's answer: for each asked position key, what to show there.
 */
public class TargetDeliveryInfo {
    public String code;
    public String msg;
    public Map<String, PositionValues> data;

    public static class PositionValues {
        public String action;
        public String activityId;
        public String activityUrl;
        public String pic1;
    }
}
