package com.norlelor.video.player.feature.airecognize.api;

/**
 * The player's answers to the AI recognition feature: whether its guide may show and whether the
 * current video may be recognised.
 */
public interface IAIRecognizeCallback {
    boolean isGuideAllowedShown();

    boolean isRecognizeAllowed();
}
