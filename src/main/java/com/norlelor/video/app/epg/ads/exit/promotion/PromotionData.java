/*
 * Serializable holder for one promotion: its id, name, start, end and stop times, display limits,
 * texts, pictures, icon, URL, routing action and a key-value map. The hasData flag is public and
 * also has a getter and setter; toString prints every field except hasData and topnavAlertLimit.
 */
package com.norlelor.video.app.epg.ads.exit.promotion;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.model.Action;

import java.io.Serializable;
import java.util.Map;

public class PromotionData implements Serializable {
    private static final String TAG = "PromotionData";
    public Action action;
    public long activityEndTime;
    public long activityId;
    public String activityName;
    public long activityStartTime;
    public long activityStopTime;
    public String activityUrl;
    public int alertTimes;
    public String doc1;
    public String doc2;
    /**
     * Stays false until setHasData or a direct write changes it.
     */
    public boolean hasData = false;
    public String icon;
    public Map<String, String> kv;
    public String pic1;
    public String pic2;
    public int topnavAlertLimit;

    public boolean hasData() {
        return this.hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public boolean hasUrl() {
        // Only null counts as no URL, so an empty string returns true here, while the presenter
        // treats an empty URL as no URL through TextUtils.isEmpty.
        return this.activityUrl != null;
    }

    public String toString() {
        AppMethodBeat.i(69640);
        String description = "PositionValues{activityId=" + this.activityId + ", activityName='" + this.activityName + "', activityStartTime=" + this.activityStartTime + ", activityEndTime=" + this.activityEndTime + ", activityStopTime=" + this.activityStopTime + ", activityUrl='" + this.activityUrl + "', alertTimes=" + this.alertTimes + ", doc1='" + this.doc1 + "', doc2='" + this.doc2 + "', pic1='" + this.pic1 + "', pic2='" + this.pic2 + "', icon='" + this.icon + "', kv=" + this.kv + ", action=" + this.action + '}';
        AppMethodBeat.o(69640);
        return description;
    }
}
