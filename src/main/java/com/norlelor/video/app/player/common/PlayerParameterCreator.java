package com.norlelor.video.app.player.common;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;

/**
 * The parameter a player is created with: the engine's setup options ("s_setup_param", JSON) for
 * the source type and the player features (live, ads, mute start, interactive video).
 */
public final class PlayerParameterCreator {
    private PlayerParameterCreator() {
    }

    public static Parameter create(SourceType sourceType, Bundle playerFeature) {
        JSONObject setup = new JSONObject();
        setup.put("source_type", sourceType == null ? "" : sourceType.name());
        setup.put("is_live", SourceTypes.isLive(sourceType));
        setup.put("enable_ad", playerFeature.getBoolean("enable_ad", true));
        setup.put("enable_pause_ad", playerFeature.getBoolean("enable_pause_ad", false));
        setup.put("enable_mute_play", playerFeature.getBoolean("enable_mute_play", false));
        setup.put("enable_interactive_video", playerFeature.getBoolean("enable_interactive_video", false));
        Parameter parameter = Parameter.createInstance();
        parameter.setString("s_setup_param", setup.toJSONString());
        return parameter;
    }
}
