package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.upgrade;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Attaches the description of how to open the TV maker's app store (button text and intents, as
 * JSON) to an AppVersion. The type argument overrides the description's "type" when it is set.
 */
public class JumpAppStoreHelper {
    public static void getJumpStoreData(AppVersion appVersion, String jumpData, int type) {
        if (appVersion == null || jumpData == null) {
            return;
        }
        JSONObject data = JSON.parseObject(jumpData);
        if (data == null) {
            return;
        }
        if (type > 0) {
            data.put("type", type);
        }
        appVersion.setJumpStoreData(data.toJSONString());
    }
}
