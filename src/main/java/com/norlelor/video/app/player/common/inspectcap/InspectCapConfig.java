/*
 * Static helpers that resolve what an inspection needs for a feature or type. They give a display
 * title from string resources, a per-type value and image read from a JSON string in the dynamic
 * data model, and a default capability from the player whitelist and the stored inspection result.
 * The JSON is fetched and parsed again on every call. A missing value falls back to
 * getDefaultInspectValue, and a missing image to the empty string.
 */
package com.norlelor.video.app.player.common.inspectcap;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.player.PlayerCapabilityManager;
import com.gitvvideo.letv.R;

public class InspectCapConfig {
    public static String getFeatureTitle(Context context, String feature) {
        AppMethodBeat.i(73291);
        if ("SpeedPlayback".equals(feature)) {
            feature = context.getResources().getString(R.string.player_inspect_rate);
        } else if ("vodDolby".equals(feature)) {
            feature = context.getResources().getString(R.string.player_inspect_dolby);
        } else if ("vod4KH211".equals(feature)) {
            feature = context.getResources().getString(R.string.player_inspect_4k);
        } else if ("vodHdr10".equals(feature) || "vodDolbyVision".equals(feature)) {
            feature = context.getResources().getString(R.string.player_inspect_hdr);
        } else if ("PumaPlayer".equals(feature)) {
            feature = context.getResources().getString(R.string.player_inspect_puma);
        } else if ("vodH211".equals(feature)) {
            feature = context.getResources().getString(R.string.player_inspect_h265);
        } else {
            // Any other feature, null included, gets a fixed literal title.
            feature = "以下";
        }
        AppMethodBeat.o(73291);
        return feature;
    }

    public static String getInspectCapValue(String type) {
        AppMethodBeat.i(73294);
        String inspectCapTvid = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getInspectCapTvid();
        LogUtils.d("InspectCapConfig", inspectCapTvid);
        JSONObject jsonObject;
        String value;
        // The value is the top-level key equal to type: for JSON mapping SpeedPlayback to 123,
        // type SpeedPlayback gives 123. A missing key, an empty JSON string or an empty value
        // falls through to the per-type default.
        if (!StringUtils.isEmpty(inspectCapTvid) && (jsonObject = JSON.parseObject(inspectCapTvid)) != null) {
            value = jsonObject.getString(type);
        } else {
            value = "";
        }
        String result = TextUtils.isEmpty(value) ? getDefaultInspectValue(type) : value;
        AppMethodBeat.o(73294);
        return result;
    }

    public static String getInspectCapImage(String type) {
        AppMethodBeat.i(73297);
        String defaultImage = "";
        String inspectCapTvid = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getInspectCapTvid();
        LogUtils.d("InspectCapConfig", new Object[]{"type = ", type, "json = ", inspectCapTvid});
        JSONObject jsonObject;
        JSONObject images;
        String image;
        // Images sit in a nested images object, keyed by type. With no JSON, no images object or
        // no key, the result is the empty string.
        if (!StringUtils.isEmpty(inspectCapTvid) && (jsonObject = JSON.parseObject(inspectCapTvid)) != null
                && (images = jsonObject.getJSONObject("images")) != null) {
            image = images.getString(type);
        } else {
            image = "";
        }
        if (image == null) {
            image = defaultImage;
        }
        AppMethodBeat.o(73297);
        return image;
    }

    /**
     * Returns 1 when the whitelist lookup gives 1 or 2, or when it gives 0 and the stored
     * inspection result is 1; every other case returns -1. So whitelist 0 with a stored result of
     * 0 gives -1.
     */
    public static int getDefaultCapabilityValue(Context context, String feature) {
        int capability = -1;
        AppMethodBeat.i(73300);
        int intValue = PlayerCapabilityManager.getInstance().getDefaultCapabilityAutoString2Long(feature);
        LogUtils.d("InspectCapConfig", new Object[]{"getDefaultCapabilityValue features = ", feature, " whitelistResult = ", Integer.valueOf(intValue)});
        if (intValue == 1 || intValue == 2) {
            capability = 1;
        } else if (intValue == 0) {
            int inspectResult = InspectCapPreference.getInspectResult(context, feature);
            LogUtils.d("InspectCapConfig", new Object[]{"getDefaultCapabilityValue features = ", feature, " getInspectResult = ", Integer.valueOf(inspectResult)});
            if (inspectResult == 1) {
                capability = 1;
            }
        }
        AppMethodBeat.o(73300);
        return capability;
    }

    public static String getDefaultInspectValue(String type) {
        AppMethodBeat.i(73303);
        // bitStream and vodH211 share one default. Unknown types get the empty string, which
        // getInspectCapValue returns as is.
        if (TextUtils.equals(type, "bitStream")) {
            AppMethodBeat.o(73303);
            return "17455674400";
        } else if (TextUtils.equals(type, "vodH211")) {
            AppMethodBeat.o(73303);
            return "17455674400";
        } else if (TextUtils.equals(type, "SpeedPlayback")) {
            AppMethodBeat.o(73303);
            return "10167495400";
        } else {
            AppMethodBeat.o(73303);
            return "";
        }
    }
}
