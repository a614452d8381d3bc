package com.norlelor.video.player.feature.commonsetting.model;

/**
 * One entry of the player's common-setting menu list: its id (the item's function name, which
 * RecommendFunctionItemUtils maps to an item type), its key (e.g. "multicamera",
 * "popular_vote") and its shown name.
 */
public class CommonSettingItem {
    private final String id;
    private final String key;
    private final String name;

    public CommonSettingItem(String id, String key, String name) {
        this.id = id;
        this.key = key;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "CommonSettingItem{id=" + id + ", key=" + key + ", name=" + name + "}";
    }
}
