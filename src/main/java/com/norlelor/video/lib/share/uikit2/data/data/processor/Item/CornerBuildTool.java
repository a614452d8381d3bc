package com.norlelor.video.lib.share.uikit2.data.data.processor.Item;

import com.norlelor.uikit.model.ItemInfoModel;

/** Builds the corner marks an item shows, into its model's "show" entries. */
public class CornerBuildTool {
    /** The "playing" mark (ID_PLAYING_GIF) of an item whose video plays: "show", or "" for none. */
    public static void updatePlayingCorner(ItemInfoModel model, boolean show) {
        model.getCuteShowFromID("ID_PLAYING_GIF").put("value", show ? "show" : "");
    }
}
