package com.norvabex.player.mctoplayer;

/**
 * The streams a movie plays with: video bit stream, audio track and subtitle language.
 */
public class MctoPlayerMovieSetting {
    public MctoPlayerVideostream bitstream = new MctoPlayerVideostream();
    public MctoPlayerAudioTrackLanguage audiotrack_lang = new MctoPlayerAudioTrackLanguage();
    public int subtitle_lang;
}
