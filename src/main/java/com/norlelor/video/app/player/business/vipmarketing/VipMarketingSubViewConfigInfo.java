/*
 * Holds marketing settings parsed from a JSON string: a function flag, a white-list flag, a
 * show-count limit, a preview countdown, a tail and end time pair, and a per-channel enable map.
 * Everything stays at its default (false, 0, empty map) until parse runs. Repeated parse calls
 * overwrite the flags, the show-count limit and the preview time. The tail and end times change
 * only when a well-formed pair is present, and the channel map is only added to.
 */
package com.norlelor.video.app.player.business.vipmarketing;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VipMarketingSubViewConfigInfo implements Serializable {
    public static final String CONFIG_DISABLE_VALUE = "0";
    public static final String CONFIG_ENABLE_VALUE = "1";
    private boolean mIsFunctionEnable;
    private boolean mIsWhiteListEnable;
    private final String TAG;
    /**
     * Maps a channel name to its enable flag; it is never cleared, so entries from an earlier
     * parse remain.
     */
    private final Map<String, Boolean> mChannelEnableMap;
    private int mPreviewTime;
    private int mTailTime;
    private int mEndTime;
    private int mShowCountLimit;

    public VipMarketingSubViewConfigInfo() {
        AppMethodBeat.i(65993);
        // Adds this instance's hash in hex so logs from separate instances can be told apart.
        this.TAG = "player/VipMarketingSubViewConfigInfo@" + Integer.toHexString(hashCode());
        this.mChannelEnableMap = new HashMap<>();
        this.mPreviewTime = 0;
        this.mTailTime = 0;
        this.mEndTime = 0;
        this.mShowCountLimit = 0;
        AppMethodBeat.o(65993);
    }

    public boolean isFunctionEnable() {
        return this.mIsFunctionEnable;
    }

    public boolean isWhiteListEnable() {
        return this.mIsWhiteListEnable;
    }

    /**
     * The live map is returned, so changes made by callers affect isChannelEnable.
     */
    public Map<String, Boolean> getChannelEnableMap() {
        return this.mChannelEnableMap;
    }

    public boolean isChannelEnable(String channel) {
        AppMethodBeat.i(66004);
        Boolean bool = this.mChannelEnableMap.get(channel);
        // A channel missing from the map counts as disabled.
        boolean enabled = bool != null && bool.booleanValue();
        AppMethodBeat.o(66004);
        return enabled;
    }

    public int getPreviewTime() {
        return this.mPreviewTime;
    }

    public int getTailTime() {
        return this.mTailTime;
    }

    public int getEndTime() {
        return this.mEndTime;
    }

    public int getShowCountLimit() {
        return this.mShowCountLimit;
    }

    public void parse(String json) {
        AppMethodBeat.i(66013);
        LogUtils.i(this.TAG, "parse() json:", json);
        // Empty input leaves every field as it was.
        if (StringUtils.isEmpty(json)) {
            AppMethodBeat.o(66013);
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(json);
            // A flag is on only when its value is exactly "1"; a missing key gives an empty string
            // and so false.
            this.mIsFunctionEnable = StringUtils.equals(jSONObject.optString("full_ply"), "1");
            this.mIsWhiteListEnable = StringUtils.equals(jSONObject.optString("full_ply_white"), "1");
            this.mShowCountLimit = StringUtils.parseInt(jSONObject.optString("times_full_ply"));
            this.mPreviewTime = StringUtils.parseInt(jSONObject.optString("try_countdown"));
            // Expected as "tail,end": "30,10" gives tail 30 and end 10. Any other piece count,
            // including "30," where split drops the trailing empty piece, leaves both unchanged.
            String freeCountdown = jSONObject.optString("free_countdown");
            if (!StringUtils.isEmpty(freeCountdown)) {
                String[] split = freeCountdown.split(",");
                if (split.length == 2) {
                    this.mTailTime = StringUtils.isEmpty(split[0]) ? 0 : StringUtils.parseInt(split[0]);
                    this.mEndTime = StringUtils.isEmpty(split[1]) ? 0 : StringUtils.parseInt(split[1]);
                }
            }
            String channelConfig = jSONObject.optString("full_ply_channel");
            if (!StringUtils.isEmpty(channelConfig)) {
                // Expected as name,flag pairs joined by semicolons: "a,1;b,0" maps a to true and b
                // to false. Malformed or empty pairs are skipped, and a repeated name keeps its
                // last flag.
                String[] channelPairs = channelConfig.split(";");
                if (channelPairs.length > 0) {
                    for (String channelPair : channelPairs) {
                        if (!StringUtils.isEmpty(channelPair)) {
                            String[] nameAndFlag = channelPair.split(",");
                            if (nameAndFlag.length == 2) {
                                this.mChannelEnableMap.put(nameAndFlag[0], Boolean.valueOf(StringUtils.equals(nameAndFlag[1], "1")));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as invalid JSON, is only logged, and fields already set before it
            // keep their new values.
            LogUtils.w(this.TAG, "parse() error e:", e);
        }
        AppMethodBeat.o(66013);
    }

    @Override
    public String toString() {
        AppMethodBeat.i(66017);
        String result = "VipMarketingSubViewConfigInfo{TAG='" + this.TAG + "', mIsFunctionEnable=" + this.mIsFunctionEnable + ", mIsWhiteListEnable=" + this.mIsWhiteListEnable + ", mChannelEnableMap=" + this.mChannelEnableMap + ", mPreviewTime=" + this.mPreviewTime + ", mTailTime=" + this.mTailTime + ", mEndTime=" + this.mEndTime + ", mShowCountLimit=" + this.mShowCountLimit + '}';
        AppMethodBeat.o(66017);
        return result;
    }
}
