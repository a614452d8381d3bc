package com.norlelor.sdk.player;

import java.util.List;

/**
 * A bit stream as the user picks it: a level (definition step) with the names shown in menus and
 * the rights that apply to its video and audio.
 */
public interface ILevelBitStream {
    int getId();

    int getLevel();

    String getFrontName();

    List<String> getFrontDesc();

    int getAnimType();

    int getDialogType();

    int getItemType();

    int getMemoryGear();

    List<Integer> getBrList();

    int getDefinition();

    int getBid();

    int getCodecType();

    int getDynamicRangeType();

    int getAudioType();

    int getChannelType();

    int getAudioTipType();

    int getVideoBenefitType();

    int getAudioBenefitType();

    int getVideoCtrlType();

    int getAudioCtrlType();

    int getVideoPreviewTime();

    List<Integer> getVideoVipTypes();

    List<Integer> getAudioVipTypes();
}
