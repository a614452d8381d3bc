package com.norlelor.video.player.feature.airecognize.api;

/**
 * What the AI recognition feature reads from the app: the recognisable tag data, DRM flag,
 * authorization, animation switch and the default show time of its guide.
 */
public interface IAIRecognizeConfig {
    String getRecognizeTagData();

    int getDrmEnableFlag();

    String getAuthorization();

    boolean isAnimationDisabled();

    int getQiguanDefaultShowTime();
}
