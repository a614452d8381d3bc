package com.norlelor.video.lib.share.data.player;

/**
 * A card player's screen-mode change, posted on the data bus. pageId is the identity hash of the
 * uikit page that holds the player, so only that page reacts.
 */
public class PlayerScreenModeInfo {
    public enum Type {
        BEFORE,
        AFTER
    }

    public Type type = Type.AFTER;
    public boolean isFullScreen;
    public boolean isVideoSwitched;
    public int pageId;

    public PlayerScreenModeInfo() {
    }

    public PlayerScreenModeInfo(Type type, boolean isFullScreen, int pageId) {
        this.type = type;
        this.isFullScreen = isFullScreen;
        this.pageId = pageId;
    }
}
