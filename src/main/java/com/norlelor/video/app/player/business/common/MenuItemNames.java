/*
 * Plain String constants with nothing computed, so changing a default label is a one-line edit.
 */
package com.norlelor.video.app.player.business.common;

/**
 * Default names of the player menu's function items, by item kind (see
 * RecommendFunctionItemUtils.getDefaultItemName2); a name from the server's menu settings replaces
 * them.
 */
public class MenuItemNames {
    public static final String SPEED = "Speed";
    public static final String SINGLE = "Loop this video";
    public static final String NEXT_EPISODE = "Next episode";
    public static final String DUB = "Audio track";
    public static final String HDMAP = "HD picture";
    /**
     * PlayerTextConstants.AD_DETAIL is defined as this constant, so changing it also changes the
     * ad detail item's fixed text.
     */
    public static final String ITEM_TYPE_1007 = "Ad details";
    public static final String RA = "Quality";
    public static final String JUMP = "Skip opening and ending";
    public static final String ONLY_TA = "Only this star";
    public static final String OUTLINE = "Quick watch";
    public static final String RETURN_LATEST = "Back to live";
    public static final String MULTI_CAMERA = "Camera";
    public static final String POPULAR_VOTE = "Popularity vote";
    public static final String INTERACT_VOTE = "Vote";
    public static final String LOTTERY = "Lottery";
    public static final String IVOS = "Interaction";
    public static final String DOLBY = "Dolby";
    public static final String BULLET_CAST = "Danmaku";
    public static final String COLLECT = "Favourite";
    public static final String VIP = "Join VIP";
}
