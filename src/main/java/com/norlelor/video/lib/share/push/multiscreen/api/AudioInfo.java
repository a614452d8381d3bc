/*
 * A plain mutable holder of one audio track's language, codec and channel ids and its description,
 * printed by toString for logs.
 */
package com.norlelor.video.lib.share.push.multiscreen.api;

/**
 * An audio track the phone asks for.
 */
public class AudioInfo {
    public int languageId;
    public int codeType;
    public int channelType;
    public String description;

    @Override
    public String toString() {
        return "AudioInfo{language=" + languageId + ", codeType=" + codeType + ", channelType=" + channelType
                + ", description=" + description + "}";
    }
}
