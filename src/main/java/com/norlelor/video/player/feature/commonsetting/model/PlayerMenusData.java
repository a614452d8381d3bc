package com.norlelor.video.player.feature.commonsetting.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The player menu's common-setting items in the order the server's configuration gives them.
 */
public class PlayerMenusData {
    private final List<CommonSettingItem> items;

    public PlayerMenusData(List<CommonSettingItem> items) {
        this.items = items == null ? Collections.<CommonSettingItem>emptyList() : new ArrayList<>(items);
    }

    public List<CommonSettingItem> getItems() {
        return new ArrayList<>(items);
    }

    @Override
    public String toString() {
        return "PlayerMenusData{" + items + "}";
    }
}
