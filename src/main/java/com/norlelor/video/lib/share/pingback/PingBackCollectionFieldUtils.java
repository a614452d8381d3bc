package com.norlelor.video.lib.share.pingback;

/**
 * The collection fields pingbacks carry across pages: where the user came in from (income source,
 * and the one before), the current tab, the page event id (e), the album and channel the user
 * started from (said, sqpid, sc1) and those now playing (now_qpid, now_c1). Empty until set.
 */
public class PingBackCollectionFieldUtils {
    private static volatile String sIncomeSrc = "";
    private static volatile String sPreIncomeSrc = "";
    private static volatile String sTabName = "";
    private static volatile String sE = "";
    private static volatile String sSaid = "";
    private static volatile String sSqpid = "";
    private static volatile String sSc1 = "";
    private static volatile String sNowQpid = "";
    private static volatile String sNowC1 = "";

    private static String text(String value) {
        return value == null ? "" : value;
    }

    public static String getIncomeSrc() {
        return sIncomeSrc;
    }

    public static void setIncomeSrc(String incomeSrc) {
        sIncomeSrc = text(incomeSrc);
    }

    public static String getPreIncomeSrc() {
        return sPreIncomeSrc;
    }

    public static void setPreIncomeSrc(String preIncomeSrc) {
        sPreIncomeSrc = text(preIncomeSrc);
    }

    public static String getTabName() {
        return sTabName;
    }

    public static void setTabName(String tabName) {
        sTabName = text(tabName);
    }

    public static String getE() {
        return sE;
    }

    public static void setE(String e) {
        sE = text(e);
    }

    public static String getSaid() {
        return sSaid;
    }

    public static void setSaid(String said) {
        sSaid = text(said);
    }

    public static String getSqpid() {
        return sSqpid;
    }

    public static void setSqpid(String sqpid) {
        sSqpid = text(sqpid);
    }

    public static String getSc1() {
        return sSc1;
    }

    public static void setSc1(String sc1) {
        sSc1 = text(sc1);
    }

    public static String getNow_qpid() {
        return sNowQpid;
    }

    public static void setNow_qpid(String nowQpid) {
        sNowQpid = text(nowQpid);
    }

    public static String getNow_c1() {
        return sNowC1;
    }

    public static void setNow_c1(String nowC1) {
        sNowC1 = text(nowC1);
    }
}
