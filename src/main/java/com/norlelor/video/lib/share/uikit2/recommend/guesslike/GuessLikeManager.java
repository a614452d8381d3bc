package com.norlelor.video.lib.share.uikit2.recommend.guesslike;

/** The channel and tab type of the tab shown, for the "guess you like" recommendations. */
public class GuessLikeManager {
    private static volatile int channelId = -1;
    private static volatile int tabType;

    public static int getChannelId() {
        return channelId;
    }

    public static void setChannelId(int channelId) {
        GuessLikeManager.channelId = channelId;
    }

    public static int getTabType() {
        return tabType;
    }

    public static void setTabType(int tabType) {
        GuessLikeManager.tabType = tabType;
    }
}
