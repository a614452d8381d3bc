package com.norlelor.video.app.player.utils.hcdn;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.app.player.utils.options.OptionsStore;

import java.util.Map;

/**
 * The HCDN advanced settings: the options the HCDN settings screen saves ("hcdn_settings"), handed
 * to the player as one JSON text of the saved options.
 */
public class HcdnSettingManager {
    private static final HcdnSettingManager INSTANCE = new HcdnSettingManager();
    private final OptionsStore optionsStore = new OptionsStore("hcdn_settings");

    public static HcdnSettingManager getInstance() {
        return INSTANCE;
    }

    public OptionsStore getOptionsStore() {
        return optionsStore;
    }

    /** The saved settings as a JSON object text; "{}" when none is saved. */
    public String getSettingString() {
        JSONObject settings = new JSONObject();
        for (Map.Entry<String, Object> entry : optionsStore.getModifiedOptions().entrySet()) {
            settings.put(entry.getKey(), entry.getValue());
        }
        return settings.toJSONString();
    }
}
