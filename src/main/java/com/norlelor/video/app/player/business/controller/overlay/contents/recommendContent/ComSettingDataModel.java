package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import com.norlelor.video.app.player.business.controller.overlay.CornerInfo;

/**
 * What one menu item shows: its id (the item type), title, subtitle, whether it is on or chosen,
 * its corner mark and the item's own payload.
 */
public class ComSettingDataModel<T> {
    public int id;
    public String name;
    public String subTitle;
    public boolean isSelected;
    public CornerInfo cornerInfo;
    public T data;

    @Override
    public String toString() {
        return "ComSettingDataModel{id=" + id + ", name=" + name + ", subTitle=" + subTitle + ", isSelected=" + isSelected + ", data=" + data + "}";
    }
}
