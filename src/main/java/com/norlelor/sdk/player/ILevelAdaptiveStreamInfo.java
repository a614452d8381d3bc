package com.norlelor.sdk.player;

/**
 * The adaptive ("auto") stream entry offered beside the fixed levels.
 */
public interface ILevelAdaptiveStreamInfo {
    int getId();

    String getFrontName();

    String getFrontNameAbbr();

    int getCapabilityType();

    boolean isDefaultOpenABS();

    int getMaxAbsBid();
}
