package com.norlelor.video.player.feature.airecognize.data;

/**
 * Whether the next press of Up opens the AI recognize panel as its guide (once): the guide is
 * switched off when it is used.
 */
public class AIRecognizeGuideData {
    private static final AIRecognizeGuideData INSTANCE = new AIRecognizeGuideData();
    private volatile boolean guideEnabled;

    public static AIRecognizeGuideData getInstance() {
        return INSTANCE;
    }

    public boolean isGuideEnabled() {
        return guideEnabled;
    }

    public void setGuideEnabled(boolean enabled) {
        this.guideEnabled = enabled;
    }
}
