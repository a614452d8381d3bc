package com.norvabex.player.mctoplayer;

/**
 * An audio track of the native player: language, audio type and channel layout.
 */
public class MctoPlayerAudioTrackLanguage {
    public int lang;
    public int type;
    public int channel_type;
    public String extend_info = "";

    @Override
    public String toString() {
        return "MctoPlayerAudioTrackLanguage{lang=" + lang + ", type=" + type + ", channel_type=" + channel_type + "}";
    }
}
