package com.norlelor.video.lib.share.tileui;

import com.alibaba.fastjson.JSON;
import com.norlelor.tileui.style.Style;
import com.norlelor.tileui.utils.TileUi;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/** Reads the tile styles of the app (JSON style files) into Style objects; null for a bad file. */
public class StyleInflater implements TileUi.StyleInflater {
    private static final StyleInflater sInstance = new StyleInflater();

    public static StyleInflater getInstance() {
        return sInstance;
    }

    @Override
    public Style inflate(String json) {
        try {
            return JSON.parseObject(json, Style.class);
        } catch (RuntimeException e) {
            LogUtils.e("StyleInflater", "bad style file: ", e);
            return null;
        }
    }
}
