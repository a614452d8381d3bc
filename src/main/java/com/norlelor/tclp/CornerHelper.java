package com.norlelor.tclp;

import com.norlelor.tvapi.tools.DateLocalThread;
import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.util.Date;
import java.util.HashMap;

/** Which corner text a record calls for, and the text itself. */
class CornerHelper {
    private static final int CHANNEL_FILM = 1;

    /**
     * Live records show a live mark; films with a score show the score; a record published later
     * than now shows its date; an album whose episodes are still coming shows how far it is, a
     * finished one how many it has.
     */
    static CornerTypeIn getCornerTypeIn(EPGData data) {
        EPGData.ResourceType type = data.getType();
        if (type == EPGData.ResourceType.LIVE || type == EPGData.ResourceType.LIVE_CHANNEL) {
            return CornerTypeIn.UPDATE_T;
        }
        if (data.chnId == CHANNEL_FILM && !ItemHelper.isEmpty(data.score)) {
            return CornerTypeIn.SCORE;
        }
        if (publishTime(data) > System.currentTimeMillis()) {
            return CornerTypeIn.PRE_SHOW;
        }
        if (type == EPGData.ResourceType.ALBUM && data.total > 1) {
            return data.count < data.total ? CornerTypeIn.SET_V : CornerTypeIn.XXS_SET_V;
        }
        return CornerTypeIn.NONE;
    }

    private static long publishTime(EPGData data) {
        try {
            return ItemHelper.isEmpty(data.publishTime) ? 0 : DateLocalThread.getTime(data.publishTime);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** The corner text for the type ({"text": ...}), or null when there is none. */
    static HashMap<String, String> buildCornerMap(EPGData data, CornerTypeOut typeOut, ItemConfig config) {
        if (typeOut == null) {
            return null;
        }
        String text;
        switch (typeOut) {
            case SCORE:
                text = data.score;
                break;
            case MM_DD:
                long t = publishTime(data);
                text = t > 0 ? DateLocalThread.formatM2(new Date(t)) : null;
                break;
            case X_SET:
                text = "更新至" + data.count + "集";
                break;
            case XXS_SET:
                text = data.total + "集全";
                break;
            case LIVE:
                text = "直播";
                break;
            default:
                text = null;
        }
        if (ItemHelper.isEmpty(text)) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("text", text);
        return map;
    }
}
