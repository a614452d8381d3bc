package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import android.text.TextUtils;

import com.norlelor.video.player.feature.commonsetting.model.CommonSettingItem;

/**
 * One recommended function item of the menu: its type code (1001-1022, see
 * RecommendFunctionItemFactory), its shown name and the common-setting entry it came from (null for
 * items the player adds itself, like the ad detail entry). Items order by type.
 */
public class RecommendFunctionItemData implements Comparable<RecommendFunctionItemData> {
    public final int itemType;
    public final String itemName;
    public final CommonSettingItem keyInfo;

    /** What a click on the item does. */
    public enum ActionType {
        OTHER,
        SWITCH_CARD,
        ON_OFF
    }

    public RecommendFunctionItemData(int itemType, String itemName) {
        this(itemType, itemName, null);
    }

    public RecommendFunctionItemData(int itemType, String itemName, CommonSettingItem keyInfo) {
        this.itemType = itemType;
        this.itemName = itemName;
        this.keyInfo = keyInfo;
    }

    @Override
    public int compareTo(RecommendFunctionItemData other) {
        return Integer.compare(itemType, other.itemType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RecommendFunctionItemData)) {
            return false;
        }
        RecommendFunctionItemData other = (RecommendFunctionItemData) o;
        return itemType == other.itemType && TextUtils.equals(itemName, other.itemName);
    }

    @Override
    public int hashCode() {
        return itemType * 31 + (itemName == null ? 0 : itemName.hashCode());
    }

    @Override
    public String toString() {
        return "RecommendFunctionItemData{itemType=" + itemType + ", itemName=" + itemName + "}";
    }
}
