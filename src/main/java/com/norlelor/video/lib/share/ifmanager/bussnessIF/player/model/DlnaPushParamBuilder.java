/*
 * Holds eight push parameters for a DLNA push in plain fields, read and written through getters
 * and setters. Only setPlatform returns the object, so a chain of calls can start with it but not
 * continue through any other setter. mHistory is an int and so is 0 until set, while the strings
 * stay null.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class DlnaPushParamBuilder {
    private String mSession;
    private String mPushTitle;
    private String mPlatform;
    private String mDirectUrl;
    private int mHistory;
    private String mVideoSource;
    private String mPlatformCode;
    private String mAgentType;

    public String getSession() {
        return this.mSession;
    }

    public void setSession(String session) {
        this.mSession = session;
    }

    public String getPushTitle() {
        return this.mPushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.mPushTitle = pushTitle;
    }

    public String getPlatform() {
        return this.mPlatform;
    }

    /**
     * Returns this, unlike the other setters, so it can be chained, as in new
     * DlnaPushParamBuilder().setPlatform(p).
     */
    public DlnaPushParamBuilder setPlatform(String platform) {
        this.mPlatform = platform;
        return this;
    }

    public String getDirectUrl() {
        return this.mDirectUrl;
    }

    public void setDirectUrl(String directUrl) {
        this.mDirectUrl = directUrl;
    }

    public int getHistory() {
        return this.mHistory;
    }

    public void setHistory(int history) {
        this.mHistory = history;
    }

    public String getVideoSource() {
        return this.mVideoSource;
    }

    public void setVideoSource(String videoSource) {
        this.mVideoSource = videoSource;
    }

    public String getPlatformCode() {
        return this.mPlatformCode;
    }

    public void setPlatformCode(String platformCode) {
        this.mPlatformCode = platformCode;
    }

    public String getAgentType() {
        return this.mAgentType;
    }

    public void setAgentType(String agentType) {
        this.mAgentType = agentType;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(13223);
        // Prints only four fields; session, video source, platform code and agent type are left
        // out. Unset strings print as null, so platform "tv" with title "A" and nothing else set
        // gives "platform=tv,title=A,history=0,mDirectUrl=null".
        String result = "platform=" + this.mPlatform + ",title=" + this.mPushTitle + ",history=" + this.mHistory + ",mDirectUrl=" + this.mDirectUrl;
        AppMethodBeat.o(13223);
        return result;
    }
}
