package com.norlelor.video.app.pugc.api.param;

/**
 * What a PUGC player list plays and reports: the pingback source (from, page source, S2), the play
 * type the full player is started with ("" for the default), whether the list plays in a small
 * window, and whether it plays by itself and goes full screen after the focus rests on the
 * full-screen button.
 */
public class PugcPageParam {
    public String from = "";
    public String playType = "";
    public String pageSource = "";
    public String pingbackS2 = "";
    public boolean supportSmallWindow;
    public boolean autoPlay;
    public boolean autoFullScreen;
}
