package com.norlelor.video.app.epg.cneb;

/**
 * One emergency-broadcast notice as the push message carries it: its id, headline, sender and
 * text, and the time window (seconds) in which it is shown.
 */
public class CNEBInfo {
    public String infoId;
    public String headLine;
    public String sender;
    public String eventDesc;
    public long broadcastTime;
    public long overTime;
}
