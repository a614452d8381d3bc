/*
 * Builds and posts analytics pingbacks for the full-screen login guide, mostly sending each event
 * twice: one map through postPingBackToLongYuan and one through postQYPingbackToMirror. Parameters
 * are chained onto a PingBackParams and turned into a map by build(). The private builders start
 * the mirror maps with bstp set to "1" and a ce value made by createCE from the current time. The
 * public static strings are the block and rseat values that the QR views and login mode views in
 * this package pass to sendLoginQrShowPingback. Only sendLoginQrShowPingback can skip sending,
 * when the saver reports that the gift login guide should show.
 */
package com.norlelor.video.app.epg.ads.startup.fullscreenloginguide;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.pingback.PingBackParams;

import java.util.Map;

public class FullScreenLoginGuidePingback {
    /**
     * Public static values passed by the views in this package as block or rseat arguments, for
     * example qrcodeType with xcxType or gzhType for QR images, and lastAccountLogin or qrLogin on
     * focus.
     */
    public static String lastAccountFailed = "last_account_failed";
    public static String lastAccountLogin = "lastaccount_login";
    public static String loginActivityPage = "fullscreen_login_activity";
    public static String loginPage = "fullscreen_login";
    public static String moreWayLogin = "moreway_login";
    public static String moreWayPage = "fullscreen_moreway";
    public static String qrLogin = "QRcode_login";
    public static String qrNotLogin = "QRcode_notlogin";
    public static String qrcodeType = "qrcode";
    public static String xcxType = "xcx";
    public static String gzhType = "gzh";

    /**
     * Sends the stay time to the V1 endpoint first and then to the V2 endpoint. Both carry it as a
     * decimal string, so 1500 becomes "1500", in td for V1 and in tm for V2.
     */
    public static void sendPageStay(long pageStayTime, boolean isLoginActivity) {
        AppMethodBeat.i(76628);
        sendPageStayV1(pageStayTime);
        sendPageStayV2(pageStayTime, isLoginActivity);
        AppMethodBeat.o(76628);
    }

    private static void sendPageStayV1(long pageStayTime) {
        AppMethodBeat.i(76631);
        // The V1 stay event uses its own event id in e, and loginPage in both qtcurl and s1.
        Map<String, String> m = new PingBackParams().add("qtcurl", loginPage).add("td", "" + pageStayTime).add("t", "30").add("e", PingBackUtils.createEventId()).add("s1", loginPage).build();
        PingBack.getInstance().postPingBackToLongYuan(m);
        logPingback("sendPageStayV1", m);
        AppMethodBeat.o(76631);
    }

    private static void sendPageStayV2(long pageStayTime, boolean isLoginActivity) {
        AppMethodBeat.i(76633);
        // The rpage value depends on isLoginActivity: true gives
        // "pt_login_fullscreen_login_activity" and false gives "pt_login_fullscreen_login". The
        // lsource field is loginPage in both cases.
        PingBackParams p = new PingBackParams().add("bstp", "1").add("ce", PingBackUtils.createEventId()).add("t", "30").add("rpage", isLoginActivity ? "pt_login_fullscreen_login_activity" : "pt_login_fullscreen_login").add("tm", "" + pageStayTime).add("lsource", loginPage);
        PingBack.getInstance().postQYPingbackToMirror(p.build());
        logPingback("sendPageStayV2", p.build());
        AppMethodBeat.o(76633);
    }

    /**
     * The click event is sent to V2 before V1, which is the reverse of the order in sendPageStay.
     * Both maps carry the same block and rseat.
     */
    public static void sendClickPingback(String block, String rseat) {
        AppMethodBeat.i(76634);
        sendClickPingbackV2(block, rseat);
        sendClickPingbackV1(block, rseat);
        AppMethodBeat.o(76634);
    }

    private static void sendClickPingbackV1(String block, String rseat) {
        AppMethodBeat.i(76635);
        Map<String, String> m = new PingBackParams().add("c1", "").add("r", "").add("rpage", loginPage).add("t", "20").add("block", block).add("rseat", rseat).add("lsource", loginPage).build();
        PingBack.getInstance().postPingBackToLongYuan(m);
        logPingback("sendClickPingbackV1", m);
        AppMethodBeat.o(76635);
    }

    private static void sendClickPingbackV2(String block, String rseat) {
        AppMethodBeat.i(76636);
        // Starts from buildClickParams, so this map already has bstp, ce, an empty position and an
        // empty r before the click fields are added.
        Map<String, String> m = buildClickParams().add("c1", "").add("rpage", "pt_login_fullscreen_login").add("t", "20").add("block", block).add("rseat", rseat).add("s1", loginPage).build();
        PingBack.getInstance().postQYPingbackToMirror(m);
        logPingback("sendClickPingbackV2", m);
        AppMethodBeat.o(76636);
    }

    /**
     * Base for click maps. Its ce comes from createCE on System.currentTimeMillis(), not from
     * createEventId as the V1 maps use.
     */
    private static PingBackParams buildClickParams() {
        AppMethodBeat.i(76638);
        PingBackParams params = new PingBackParams().add("bstp", "1").add("ce", PingBackUtils.createCE(System.currentTimeMillis())).add("position", "").add("r", "");
        AppMethodBeat.o(76638);
        return params;
    }

    /**
     * Sends a t "21" show event to V1 and then to V2. When shouldShowLoginForGift() is true, it
     * returns before building anything, so neither endpoint gets the event. This also covers every
     * QR image set and every mode-view focus gain that calls it.
     */
    public static void sendLoginQrShowPingback(String block, String rseat) {
        AppMethodBeat.i(76640);
        if (FullScreenLoginGuideSaver.getInstance().shouldShowLoginForGift()) {
            LogUtils.i("FullScreenLoginGuidePingbackUtils", "postLoginQrShowPingback, isLoginForGift == true, IGNORE!");
            AppMethodBeat.o(76640);
            return;
        }
        PingBackParams params = new PingBackParams();
        // qtcurl and s1 both get loginPage, and c1 and qpid are sent as empty strings.
        params.add("qtcurl", loginPage).add("block", block).add("c1", "").add("t", "21").add("qpid", "").add("rseat", rseat).add("s1", loginPage);
        PingBack.getInstance().postPingBackToLongYuan(params.build());
        logPingback("postLoginQrShowPingbackV1", params.build());
        sendLoginQrShowPingbackV2(block, rseat);
        AppMethodBeat.o(76640);
    }

    private static void sendLoginQrShowPingbackV2(String block, String rseat) {
        AppMethodBeat.i(76642);
        // The V2 show map is built from scratch with its own createEventId ce rather than from a
        // shared builder.
        Map<String, String> m = new PingBackParams().add("bstp", "1").add("ce", PingBackUtils.createEventId()).add("rpage", "pt_login_fullscreen_login").add("block", block).add("rseat", rseat).add("c1", "").add("t", "21").add("qpid", "").build();
        PingBack.getInstance().postQYPingbackToMirror(m);
        logPingback("postLoginQrShowPingbackV2", m);
        AppMethodBeat.o(76642);
    }

    /**
     * Page-show event with t "22". V1 uses an event id from createEventId, and V2 uses
     * buildBaseParams with its time-based ce. Here each map is logged before it is posted.
     */
    public static void sendShowFullScreenLogin() {
        AppMethodBeat.i(76648);
        PingBackParams pb = new PingBackParams().add("ce", PingBackUtils.createEventId()).add("qtcurl", "pt_login_fullscreen_login").add("t", "22");
        logPingback("sendShowFullScreenLogin#V1", pb.build());
        PingBack.getInstance().postPingBackToLongYuan(pb.build());
        PingBackParams params = buildBaseParams().add("rpage", "pt_login_fullscreen_login").add("t", "22");
        logPingback("sendShowFullScreenLogin#V2", params.build());
        PingBack.getInstance().postQYPingbackToMirror(params.build());
        AppMethodBeat.o(76648);
    }

    /**
     * One call makes four posts: a t "22" page show to V1 and V2, then
     * sendShownFullScreenLoginForGiftBlock sends a t "21" block show to V1 and V2.
     */
    public static void sendShownFullScreenLoginForGift() {
        AppMethodBeat.i(76650);
        PingBackParams params = new PingBackParams().add("t", "22").add("qtcurl", "fullscreen_activity").add("block", "fullscreen_activity");
        logPingback("sendShownFullScreenLoginForGift to V1", params.build());
        PingBack.getInstance().postPingBackToLongYuan(params.build());
        PingBackParams mirrorParams = buildBaseParams().add("t", "22").add("rpage", "pt_login_fullscreen_login_activity");
        logPingback("sendShownFullScreenLoginForGift to V2", mirrorParams.build());
        PingBack.getInstance().postQYPingbackToMirror(mirrorParams.build());
        sendShownFullScreenLoginForGiftBlock();
        AppMethodBeat.o(76650);
    }

    private static void sendShownFullScreenLoginForGiftBlock() {
        AppMethodBeat.i(76652);
        // The V1 block map has no ce or bstp, only qtcurl, block and t.
        PingBackParams oldParams = new PingBackParams().add("qtcurl", "fullscreen_activity").add("block", "fullscreen_activity").add("t", "21");
        logPingback("sendShownFullScreenLoginForGiftBlock#V1", oldParams.build());
        PingBack.getInstance().postPingBackToLongYuan(oldParams.build());
        PingBackParams params = buildGiftBlockParams().add("rpage", "pt_login_fullscreen_login_activity").add("block", "fullscreen_activity").add("t", "21");
        logPingback("sendShownFullScreenLoginForGiftBlock#V2", params.build());
        PingBack.getInstance().postQYPingbackToMirror(params.build());
        AppMethodBeat.o(76652);
    }

    public static void sendLoginForGiftSuccess() {
        AppMethodBeat.i(76654);
        // The V1 and V2 success maps are built with the same two fields, t "5" and a
        // "fullscreen_activity", and no ce.
        PingBackParams oldParams = new PingBackParams().add("t", "5").add("a", "fullscreen_activity");
        logPingback("sendLoginForGiftSuccess V1", oldParams.build());
        PingBack.getInstance().postPingBackToLongYuan(oldParams.build());
        PingBackParams params = new PingBackParams().add("t", "5").add("a", "fullscreen_activity");
        logPingback("sendLoginForGiftSuccess V2", params.build());
        PingBack.getInstance().postQYPingbackToMirror(params.build());
        AppMethodBeat.o(76654);
    }

    /**
     * Same as buildClickParams except that r is not added.
     */
    private static PingBackParams buildGiftBlockParams() {
        AppMethodBeat.i(76655);
        PingBackParams params = new PingBackParams().add("bstp", "1").add("ce", PingBackUtils.createCE(System.currentTimeMillis())).add("position", "");
        AppMethodBeat.o(76655);
        return params;
    }

    /**
     * Base for page-show mirror maps. It adds empty s2, s3 and s4 after bstp and the time-based
     * ce.
     */
    private static PingBackParams buildBaseParams() {
        AppMethodBeat.i(76656);
        PingBackParams params = new PingBackParams().add("bstp", "1").add("ce", PingBackUtils.createCE(System.currentTimeMillis())).add("s2", "").add("s3", "").add("s4", "");
        AppMethodBeat.o(76656);
        return params;
    }

    private static void logPingback(String onSending, Map<String, String> params) {
    }
}
