package com.norlelor.video.lib.share.ifmanager.bussnessIF.web;

/**
 * The device data the web pages' scripts are configured with: its memory level (0 lower, 1 low,
 * 2 normal) and the RAM mode derived from it.
 */
public class JSConfigData {
    private final int memoryLevel;
    private final int ramMode;

    public JSConfigData(int memoryLevel, int ramMode) {
        this.memoryLevel = memoryLevel;
        this.ramMode = ramMode;
    }

    public int getMemoryLevel() {
        return memoryLevel;
    }

    public int getRamMode() {
        return ramMode;
    }

    @Override
    public String toString() {
        return "JSConfigData{memoryLevel=" + memoryLevel + ", ramMode=" + ramMode + "}";
    }
}
