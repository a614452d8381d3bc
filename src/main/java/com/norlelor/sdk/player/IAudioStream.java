package com.norlelor.sdk.player;

import java.util.List;

/**
 * An audio track as the user picks it: language, audio type (plain, Dolby, ...) and rights.
 */
public interface IAudioStream {
    String getLanguageId();

    String getLanguageName();

    int getAudioType();

    int getChannelType();

    int getAudioBenefitType();

    int getAudioCtrlType();

    int getAudioPreviewTime();

    List<Integer> getAudioVipTypes();
}
