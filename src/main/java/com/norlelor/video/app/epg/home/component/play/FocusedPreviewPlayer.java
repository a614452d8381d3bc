package com.norlelor.video.app.epg.home.component.play;

import android.view.ViewGroup;

import com.norlelor.video.lib.share.sdk.player.SourceType;

/**
 * The focused-preview player of a card: what a caller sets up for it (PlayerExtraInfo) and the
 * look of the player's view taken from the card style (PlayerExtraInfo.ViewInfo).
 */
public class FocusedPreviewPlayer {

    /** How and where the preview plays. */
    public static class PlayerExtraInfo {
        public ViewGroup.LayoutParams layoutParams;
        public String playLocation;
        public String playFrom;
        public int roundType;
        public int roundRadius;
        public boolean startWhenCreated;
        public boolean isInBlocksViewBottom;
        public int playSource;
        public SourceType sourceType;
        public boolean useCustomSetting;
        public int userStreamDefinition;
        public ViewInfo viewInfo;

        /** The shade under the player: its height in px and its resource name. */
        public static class ViewInfo {
            public int bottomShadowHeight;
            public String bottomShadowResource;
        }
    }
}
