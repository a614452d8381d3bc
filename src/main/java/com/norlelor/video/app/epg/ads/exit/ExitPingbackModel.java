/*
 * Carries the exit dialog's pingback fields. Block, recommend id, qpid, channel id and card type
 * (ctp) belong to each instance, while rpage, qtcurl and the event id are static and shared by
 * every instance and every dialog. ExitAppDialog sets the statics in its constructor and reads ctp
 * from whichever instance it stored last.
 */
package com.norlelor.video.app.epg.ads.exit;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;

public class ExitPingbackModel {
    /**
     * Starts empty, which makes getCe generate ids until setCe stores one.
     */
    private static String eventId = "";
    private static String qtcurl = "exit";
    private static String rpage = "exit";
    private String block = "default";
    private String recommendId = "";
    private String qpid = "";
    private String channelId = "";
    private String cardType = "";

    public String getCtp() {
        return this.cardType;
    }

    public void setCtp(String cardType) {
        this.cardType = cardType;
    }

    public String getBlock() {
        return this.block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public static String getRpage() {
        return rpage;
    }

    public static void setRpage(String newRpage) {
        rpage = newRpage;
    }

    public static String getQtcurl() {
        return qtcurl;
    }

    public static void setQtcurl(String newQtcurl) {
        qtcurl = newQtcurl;
    }

    public String getR() {
        return this.recommendId;
    }

    public void setR(String recommendId) {
        this.recommendId = recommendId;
    }

    public String getC1() {
        return this.channelId;
    }

    public void setC1(String c1) {
        this.channelId = c1;
    }

    public String getQpid() {
        return this.qpid;
    }

    public void setQpid(String qpid) {
        this.qpid = qpid;
    }

    public static void setCe(String id) {
        eventId = id;
    }

    public static String getCe() {
        AppMethodBeat.i(83185);
        // An empty stored id is never replaced here. Each call then returns a newly created id, so
        // two reports can carry different ce values until setCe is called.
        String currentEventId = TextUtils.isEmpty(eventId) ? PingBackUtils.createEventId() : eventId;
        AppMethodBeat.o(83185);
        return currentEventId;
    }
}
