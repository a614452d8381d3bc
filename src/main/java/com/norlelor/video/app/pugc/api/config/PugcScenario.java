package com.norlelor.video.app.pugc.api.config;

/**
 * Where a PUGC video list is shown. Each scenario carries its pingback style: bit 0 set for the
 * new-style list pingbacks, bits 1-3 the page family (2 author videos, 4 uploader detail).
 */
public enum PugcScenario {
    NormalDetailPage(0x0000),
    HomeTabPageRecommend(0x0001),
    HomeTabPageAuthorVideo(0x0003),
    HomeTabPugcSLCard(0x0001),
    PugcFeedPage(0x0001),
    HaoDetailPage(0x0005),
    VoiceDetailPage(0x0001);

    private final int pingbackStyle;

    PugcScenario(int pingbackStyle) {
        this.pingbackStyle = pingbackStyle;
    }

    public int getPingbackStyle() {
        return pingbackStyle;
    }
}
