/*
 * Holds the knockout bracket's matches and background picture for its view, and each setModel
 * rebuilds both from scratch. getScheduleList returns the list field itself, so its contents
 * change whenever a new model is set.
 */
package com.norlelor.video.app.epg.home.component.sports.europeancup.knockout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.app.epg.home.component.sports.beans.ScheduleModel;
import com.norlelor.video.app.epg.home.component.sports.utils.ScaleUtils;
import com.norlelor.video.app.epg.home.component.sports.utils.SportsLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The knockout bracket of a European Cup card. Its data: {"bg": picture, "list": the 15 matches
 * in the bracket's order}; an entry that does not parse is skipped.
 */
public class KnockoutItem extends Item implements KnockoutItemContract.KnockoutItemPresenter {
    private final List<ScheduleModel> scheduleList = new ArrayList<>();
    private String bgUrl = "";
    private KnockoutItemContract.KnockoutItemCallback callback;

    @Override
    public UIKitConstants.Type getType() {
        return UIKitConstants.Type.ITEM_TYPE_XIN_AI_EUROPEAN_CUP_KNOCKOUT_MATCH;
    }

    @Override
    public void setModel(ItemInfoModel model) {
        super.setModel(model);
        // Cleared before reading, so a null model or null data leaves an empty list and an empty
        // picture.
        scheduleList.clear();
        bgUrl = "";
        JSONObject data = model == null ? null : model.getData();
        if (data == null) {
            return;
        }
        bgUrl = data.getString("bg") == null ? "" : data.getString("bg");
        JSONArray list = ScaleUtils.getJsonArray(data, "list");
        // A missing "list" ends the loop at once.
        for (int i = 0; list != null && i < list.size(); i++) {
            try {
                ScheduleModel schedule = new ScheduleModel();
                // A null entry makes parseModel throw; any exception here skips only that entry.
                schedule.parseModel(list.getJSONObject(i));
                // pingBackIndex keeps the entry's place in the data, not in scheduleList: if entry
                // 3 of 15 fails, the list holds 14 matches and its fourth match has pingBackIndex
                // 4.
                schedule.pingBackIndex = i;
                scheduleList.add(schedule);
            } catch (Exception e) {
                SportsLog.i(ScaleUtils.TAG, "knockout match " + i + " skipped: " + e);
            }
        }
    }

    @Override
    public List<ScheduleModel> getScheduleList() {
        return scheduleList;
    }

    @Override
    public String getBgUrl() {
        return bgUrl;
    }

    @Override
    public void setCallback(KnockoutItemContract.KnockoutItemCallback callback) {
        this.callback = callback;
    }
}
