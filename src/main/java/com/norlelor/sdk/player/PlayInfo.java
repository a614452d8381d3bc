package com.norlelor.sdk.player;

/**
 * Facts about the playing video that the engine learns from the play authorisation: the
 * broadcast record number shown as a watermark and the sub-screen layout list.
 */
public class PlayInfo {
    public String recordNumber;
    public String subScreen;

    @Override
    public String toString() {
        return "PlayInfo{recordNumber=" + recordNumber + ", subScreen=" + subScreen + "}";
    }
}
