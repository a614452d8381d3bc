package com.norlelor.video.lib.share.uikit2.action;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.Action;

/**
 * Actions the app builds itself, and the data their pages open with.
 */
public class ActionFactory {
    /** The page of a card's further sources ("more"). */
    public static Action createMoreSourcePageAction() {
        Action action = new Action();
        action.scheme = "detail";
        action.path = "allview/more_source";
        return action;
    }

    /** The watch history page (route "/record_favourite/record"). */
    public static Action createHistoryPageAction() {
        Action action = new Action();
        action.type = 1;
        action.path = "/record_favourite/record";
        return action;
    }

    /** The item's data with the ids the "more sources" page loads its card by. */
    public static JSONObject createMoreSourceJumpData(Item item, String pageId, int cardId, String subcardId, String showTaskId) {
        JSONObject data = new JSONObject();
        if (item != null && item.getModel() != null && item.getModel().getData() != null) {
            data.putAll(item.getModel().getData());
        }
        data.put("pageId", pageId);
        data.put("cardId", cardId);
        data.put("subcardId", subcardId);
        data.put("showTaskId", showTaskId);
        return data;
    }
}
