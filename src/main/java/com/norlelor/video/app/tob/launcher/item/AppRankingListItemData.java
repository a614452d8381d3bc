/*
 * Holds one ranking row as parsed from JSON: the display strings, the action to run on click, and
 * an Item that parseListData attaches afterwards to carry that action to the router.
 */
package com.norlelor.video.app.tob.launcher.item;

import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.Action;
import com.norlelor.uikit.model.ItemInfoModel;

import java.io.Serializable;

public class AppRankingListItemData implements Serializable {
    private String ranking;//排名
    private String appIcon;//应用图标
    private String appName;//应用名称
    private String appDesc;//副标题
    private Action action;
    /**
     * Not filled by JSON parsing; it stays null until parseListData sets it.
     */
    private Item item;

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    /**
     * Returns the attached Item's model, which holds the row's action. Returns null before an Item
     * is set. AppRankingListItemInfoModel uses it for the selected row.
     */
    public ItemInfoModel getModel() {
        if (getItem() != null) {
            return getItem().getModel();
        }
        return null;
    }

    @Override
    public String toString() {
        // The Item is left out, so log output shows only the parsed fields.
        return "AppRankingListItemData{" +
                "ranking=" + ranking +
                ",appIcon=" + appIcon +
                ",appName=" + appName +
                ",appDesc=" + appDesc +
                ",action=" + action +
                "}";
    }
}
