/*
 * Builds the pingbacks of the account and login screens through one shared instance that holds no
 * state. Each public method fills a fresh PingBackParams with string key/value pairs, starting
 * with the event type t. It then passes the params to post, which builds them and hands them to
 * PingBack.postPingBackToLongYuan. reportError and the click helpers only reorder or fix arguments
 * before they reach report or sendRseatClick, so each event's field layout is defined in one
 * place.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.util;

import com.norlelor.video.account.log.AccountLogger;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.pingback.PingBackParams;

/**
 * Pingbacks of the login pages and of account errors: an error (t=0 with ec/pfec/apiname), a
 * logout (t=11 with s1 and lgttype), and the show (t=21) and click (t=20) events of the login
 * pages and windows.
 */
public class LoginErrorReporter {
    private static final String TAG = AccountLogger.formatTag("LoginErrorReporter", LoginErrorReporter.class);
    /**
     * Created eagerly with the class, so getInstance never returns null.
     */
    private static final LoginErrorReporter INSTANCE = new LoginErrorReporter();

    public static LoginErrorReporter getInstance() {
        return INSTANCE;
    }

    private void post(PingBackParams params) {
        PingBack.getInstance().postPingBackToLongYuan(params.build());
    }

    /**
     * ec is the account error group ("315008" passport, "315009" login page), pfec the server's
     * code and apiname the call that failed.
     */
    public void report(String errorCode, String serverCode, String apiName, Throwable throwable) {
        AccountLogger.error(TAG, "report ec=", errorCode, " pfec=", serverCode, " api=", apiName, " e=", throwable);
        PingBackParams params = new PingBackParams();
        // A null server code is sent as an empty string and a null throwable as an empty exception
        // name; errurl always goes out empty.
        params.add("t", "0").add("ec", errorCode).add("pfec", serverCode == null ? "" : serverCode)
                .add("apiname", apiName).add("errurl", "")
                .add("excptnnm", throwable == null ? "" : throwable.getClass().getSimpleName());
        post(params);
    }

    /**
     * The page is sent in the pfec slot, where report puts the server code.
     */
    public void reportError(String errorCode, String page, String apiName, Throwable throwable) {
        report(errorCode, page, apiName, throwable);
    }

    public void reportLogout(String logOutFromWhat, String logoutType) {
        PingBackParams params = new PingBackParams();
        params.add("t", "11").add("ct", "logout").add("s1", logOutFromWhat).add("lgttype", logoutType);
        post(params);
    }

    /**
     * The same click event as sendRseatClick, plus the first-focus flag ("1" or "0") and the
     * business type.
     */
    public void sendPingback(String rpage, String rseat, boolean firstFocus, String block, String businessType) {
        PingBackParams params = new PingBackParams();
        params.add("t", "20").add("rpage", rpage).add("block", block).add("rseat", rseat)
                .add("firstfocus", firstFocus ? "1" : "0").add("bstp", businessType);
        post(params);
    }

    /**
     * A show event whose outcome travels in rseat under the fixed qtcurl "account".
     */
    public void sendResultPingback(String result, String block) {
        PingBackParams params = new PingBackParams();
        params.add("t", "21").add("qtcurl", "account").add("block", block).add("rseat", result);
        post(params);
    }

    public void sendShowPingback(String qtcurl, String block) {
        PingBackParams params = new PingBackParams();
        params.add("t", "21").add("qtcurl", qtcurl).add("block", block);
        post(params);
    }

    /**
     * A click on rpage "account", with block and rseat both set to "help".
     */
    public void sendHelpPingback() {
        sendRseatClick("account", "help", "help");
    }

    /**
     * Takes block first and rpage last, then reorders them for sendRseatClick. Mixing up the two
     * orders swaps the fields without any error.
     */
    public void sendBlockClick(String block, String rseat, String rpage) {
        sendRseatClick(rpage, block, rseat);
    }

    public void sendRseatClick(String rpage, String block, String rseat) {
        PingBackParams params = new PingBackParams();
        params.add("t", "20").add("rpage", rpage).add("block", block).add("rseat", rseat);
        post(params);
    }

    public void sendLoginClick(String block, String rseat, String rpage, String loginSource, String loginFailureReason) {
        PingBackParams params = new PingBackParams();
        params.add("t", "20").add("rpage", rpage).add("block", block).add("rseat", rseat)
                .add("lsource", loginSource).add("login_failure_reason", loginFailureReason);
        post(params);
    }

    /**
     * A stay event (t=30). The duration goes out as decimal milliseconds, e.g. 12500 for 12.5
     * seconds.
     */
    public void sendStayDuration(String rpage, long durationMillis) {
        PingBackParams params = new PingBackParams();
        params.add("t", "30").add("rpage", rpage).add("tm", String.valueOf(durationMillis));
        post(params);
    }

    /**
     * The same as sendShowPingback, plus an extra field.
     */
    public void sendQrShow(String qtcurl, String block, String extra) {
        PingBackParams params = new PingBackParams();
        params.add("t", "21").add("qtcurl", qtcurl).add("block", block).add("extra", extra);
        post(params);
    }
}
