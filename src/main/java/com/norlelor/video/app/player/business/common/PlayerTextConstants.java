package com.norlelor.video.app.player.business.common;

/**
 * Fixed texts of the player's own items (not from the server's menu settings).
 */
public class PlayerTextConstants {
    /** The ad detail item (type 1007) while an ad with a detail page plays. */
    public static final String AD_DETAIL = MenuItemNames.ITEM_TYPE_1007;
    /** The ad detail item when the ad leads to a video's detail page. */
    public static final String AD_JUMP_VOD_DETAIL = "Go to the video";

    private PlayerTextConstants() {
    }
}
