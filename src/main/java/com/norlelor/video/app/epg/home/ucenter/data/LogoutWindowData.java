package com.norlelor.video.app.epg.home.ucenter.data;

/**
 * What the passport says of a logout pushed to this device, for the login window shown after it:
 * its title, an optional notice, and the action, source and detail of the logout.
 */
public class LogoutWindowData {
    public String title;
    public String notice;
    public String action;
    public String source;
    public String detail;

    @Override
    public String toString() {
        return "LogoutWindowData{title=" + title + ", notice=" + notice + ", action=" + action + ", source=" + source
                + ", detail=" + detail + "}";
    }
}
