package com.norlelor.video.app.pugc.api.config;

/**
 * How a PUGC video list plays its videos: the play type (0 an uploader's videos, 1 a feed of short
 * and long videos, 2 recommended short videos), the pingback sources of short and long videos,
 * small-window support, autoplay and looping.
 */
public class PlayerParams {
    public int playType;
    public String shortVideoSource = "";
    public String longVideoSource = "";
    public String defaultSource = "";
    public boolean supportSmallWindow;
    public boolean supportLongVideo;
    public boolean autoPlay;
    public boolean loopPlay;
    public String playScene = "";
    /** The position in the list to start playing at. */
    public int startIndex;
    public String from = "";
    public String rpage = "";
    public String sourceType = "";
    /** How many times the follow guide may be shown in the list. */
    public int maxGuideCount;
    /** Pingback values the player reports with each play: s3, tab source, play location, entry video and show type. */
    public String s3 = "";
    public String tabSource = "";
    public String playLocation = "";
    public String enterQpid = "";
    public String stType = "";
}
