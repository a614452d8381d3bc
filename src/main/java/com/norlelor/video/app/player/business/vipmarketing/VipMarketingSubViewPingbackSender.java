/*
 * Sends VIP marketing sub-view pingbacks for the current video: a page-show event sent after a
 * short delay, a page-stay event that carries how long the view was up, and marketing events with
 * extra codes. schedulePageShowPingback opens a page session and posts a delayed message, which
 * PingbackHandler turns into sendPageShowPingbackDelay2. sendPageStayPingback2 closes the session.
 * The two marketing senders stop sending once it is cleared. pageSession and showTimeMillis link
 * these calls, so a show must be scheduled before stay or marketing events are reported.
 */
package com.norlelor.video.app.player.business.vipmarketing;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.playerpingback.PlayerPingbackUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.sdk.pingback.PingbackItem;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.player.feature.pingback.FeaturePingbackBuilder;
import com.norlelor.video.player.pingback.babel.BabelPingback;
import com.norlelor.video.player.pingback.babel.BabelPingbackCoreDefinition;
import com.norlelor.video.player.pingback.babel.BabelPingbackService;

import java.lang.ref.WeakReference;

@SuppressWarnings("SpellCheckingInspection")
public class VipMarketingSubViewPingbackSender {

    /**
     * Holds its sender only through a WeakReference, so a queued delayed message does not keep the
     * sender reachable; if the sender has been collected, the message is dropped. The no-argument
     * Handler constructor binds to the constructing thread's Looper, so the sender must be created
     * on such a thread, and the delayed show runs there.
     */
    private static class PingbackHandler extends Handler {
        private final WeakReference<VipMarketingSubViewPingbackSender> senderRef;

        PingbackHandler(VipMarketingSubViewPingbackSender sender) {
            super();
            AppMethodBeat.i(50106);
            senderRef = new WeakReference<>(sender);
            AppMethodBeat.o(50106);
        }

        @Override
        public void handleMessage(Message msg) {
            AppMethodBeat.i(50114);
            VipMarketingSubViewPingbackSender sender = senderRef.get();
            if (sender == null) {
                AppMethodBeat.o(50114);
                return;
            }
            // msg.obj is the rpage string that schedulePageShowPingback stored in the message.
            if (msg.what == MSG_DELAY_SEND_PAGE_SHOW_PINGBACK) {
                LogUtils.d(sender.tag, "handleMessage()");
                sender.sendPageShowPingbackDelay2((String) msg.obj);
            }
            AppMethodBeat.o(50114);
        }
    }

    /**
     * The instance hash code lets log lines from several senders be told apart.
     */
    private final String tag;
    private final Handler handler;
    /**
     * The only message code on this handler; schedule, cancel and stay all remove by it, so a
     * newer request replaces an older pending one.
     */
    private static final int MSG_DELAY_SEND_PAGE_SHOW_PINGBACK = 100;
    private static final int ACTION_ID = 10000;
    private static final int ACTION_ID_LEAVE = 10001;
    private static final String TYPE_BSTP_GALA_PLAYER = "56";
    /**
     * The show delay and the shortest reported stay are both 500 ms. The stay path also removes
     * the pending show, so a view dismissed within about 500 ms normally reports neither.
     */
    private static final long DELAY_TIME_PINGBACK = 500L;
    private static final long MIN_STAY_TIME = 500L;

    /**
     * Sent as CE. It is created by schedulePageShowPingback and reset to "" after a stay pingback
     * or a too-short stay.
     */
    private String pageSession;
    private long showTimeMillis;// 营销subview显示的Time
    private final OverlayContext overlayContext;

    public VipMarketingSubViewPingbackSender(OverlayContext overlayContext) {
        AppMethodBeat.i(35022);
        tag = "VipMarketingSubViewPingbackSender@" + hashCode();
        handler = new PingbackHandler(this);
        this.overlayContext = overlayContext;
        AppMethodBeat.o(35022);
    }

    @SuppressWarnings("SpellCheckingInspection")
    public void sendPageShowPingbackDelay2(String rpage) {
        AppMethodBeat.i(35035);

        if (overlayContext.isReleased()) {
            LogUtils.w(tag, "sendPageShowPingbackDelay() player is released");
            AppMethodBeat.o(35035);
            return;
        }

        // The video is read at send time, not at scheduling time, so a video switch during the
        // delay shows up here.
        IVideo video = overlayContext.getVideoProvider().getCurrent();
        LogUtils.i(tag, "sendPageShowPingbackDelay() rpage:", rpage,
                "; mPageSession:", pageSession, "; video:", video);

        FeaturePingbackBuilder.getInstance().createPingback(ACTION_ID)
                .addItem(new PingbackItem(BabelPingbackCoreDefinition.PingbackParams.RPAGE.getKey(), rpage))
                .addItem(new PingbackItem(BabelPingbackCoreDefinition.PingbackParams.R.getKey(), video.getTvId()))
                .addItem(new PingbackItem(BabelPingbackCoreDefinition.PingbackParams.C1.getKey(), String.valueOf(video.getChannelId())))
                .addItem(new PingbackItem(BabelPingbackCoreDefinition.PingbackParams.AID.getKey(), video.getAlbumId()))
                .addItem(new PingbackItem(BabelPingbackCoreDefinition.PingbackParams.BSTP.getKey(), TYPE_BSTP_GALA_PLAYER))
                .addItem(new PingbackItem(BabelPingbackCoreDefinition.PingbackParams.CE.getKey(), pageSession))
                .post();

        AppMethodBeat.o(35035);
    }

    public void schedulePageShowPingback(String rpage) {
        AppMethodBeat.i(35049);
        // Each call creates a new session, even if the previous show was never sent.
        pageSession = PlayerPingbackUtils.generatePageSession();
        LogUtils.i(tag, "sendPageShowPingback() rpage:", rpage,
                "; mPageSession:", pageSession);
        showTimeMillis = System.currentTimeMillis();
        // Removing the pending show first collapses rapid calls: scheduling at t=0 ms and again at
        // t=300 ms gives one show at about t=800 ms, with the second rpage and session.
        handler.removeMessages(MSG_DELAY_SEND_PAGE_SHOW_PINGBACK);
        Message msg = handler.obtainMessage(MSG_DELAY_SEND_PAGE_SHOW_PINGBACK, rpage);
        handler.sendMessageDelayed(msg, DELAY_TIME_PINGBACK);
        AppMethodBeat.o(35049);
    }

    /**
     * Only the pending show is removed; pageSession and showTimeMillis stay, so a later stay or
     * marketing pingback still uses the open session.
     */
    public void cancelDelayedPageShowPingback() {
        AppMethodBeat.i(35063);
        LogUtils.d(tag, "cancelDelaySendPageShowPingback()");
        handler.removeMessages(MSG_DELAY_SEND_PAGE_SHOW_PINGBACK);
        AppMethodBeat.o(35063);
    }

    @SuppressWarnings("SpellCheckingInspection")
    public void sendPageStayPingback2(String rpage) {
        AppMethodBeat.i(35076);
        // Removing the pending show first stops a show from being posted after the view has
        // already left.
        handler.removeMessages(MSG_DELAY_SEND_PAGE_SHOW_PINGBACK);
        if (StringUtils.isEmpty(pageSession)) {
            LogUtils.w(tag, "sendPageStayPingback ,null page session ce");
            showTimeMillis = 0;
            AppMethodBeat.o(35076);
            return;
        }

        long stayTime;
        // Example: shown at 10,000 and left at 10,300 gives 300, below MIN_STAY_TIME, so nothing
        // is sent and the session is dropped; left at 11,200 gives 1200, sent as TM.
        stayTime = System.currentTimeMillis() - showTimeMillis;
        if (stayTime < MIN_STAY_TIME) {
            LogUtils.w(tag, "sendPageStayPingback ,show time less than min time");
            showTimeMillis = 0;
            pageSession = "";
            AppMethodBeat.o(35076);
            return;
        }

        IVideo video = overlayContext.getVideoProvider().getCurrent();
        LogUtils.i(tag, "sendPageStayPingback() rpage:", rpage, "; mPageSession:", pageSession, "; stayTime:", stayTime, "; video:", video);

        FeaturePingbackBuilder.getInstance().createPingback(ACTION_ID_LEAVE)
                .addItem(new PingbackItem(BabelPingbackCoreDefinition.PingbackParams.RPAGE.getKey(), rpage))
                .addItem(new PingbackItem(BabelPingbackCoreDefinition.PingbackParams.R.getKey(), video.getTvId()))
                .addItem(new PingbackItem(BabelPingbackCoreDefinition.PingbackParams.C1.getKey(), String.valueOf(video.getChannelId())))
                .addItem(new PingbackItem(BabelPingbackCoreDefinition.PingbackParams.AID.getKey(), video.getAlbumId()))
                .addItem(new PingbackItem(BabelPingbackCoreDefinition.PingbackParams.BSTP.getKey(), TYPE_BSTP_GALA_PLAYER))
                .addItem(new PingbackItem(BabelPingbackCoreDefinition.PingbackParams.TM.getKey(), String.valueOf(stayTime)))
                .addItem(new PingbackItem(BabelPingbackCoreDefinition.PingbackParams.CE.getKey(), pageSession))
                .post();

        // Clearing both fields ends the session: a second stay call returns at the session check,
        // and the marketing senders stop until the next schedule.
        showTimeMillis = 0;
        pageSession = "";
        AppMethodBeat.o(35076);
    }

    /**
     * Sends a BabelPingback of the given type through BabelPingbackService rather than
     * FeaturePingbackBuilder. It carries the current video and the open session, and rpage is
     * always put last.
     */
    public void sendMarketingPingbackLeft2(BabelPingbackCoreDefinition.PingbackType actionId, String rpage, String block, String rseat) {
        AppMethodBeat.i(35091);
        if (StringUtils.isEmpty(pageSession)) {
            LogUtils.w(tag, "sendMarketingPingbackLeft ,null page session ce");
            AppMethodBeat.o(35091);
            return;
        }

        IVideo video = overlayContext.getVideoProvider().getCurrent();
        LogUtils.i(tag, "sendMarketingPingbackLeft() type:", actionId, "; rpage:", rpage,
                "; block:", block, "; rseat:", rseat, "; video:", video);

        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(actionId)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.R.getKey(), video.getTvId())
                .putParam(BabelPingbackCoreDefinition.PingbackParams.C1.getKey(), String.valueOf(video.getChannelId()))
                .putParam(BabelPingbackCoreDefinition.PingbackParams.AID.getKey(), video.getAlbumId())
                .putParam(BabelPingbackCoreDefinition.PingbackParams.CE.getKey(), pageSession)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.BSTP.getKey(), TYPE_BSTP_GALA_PLAYER);

        // TextUtils.isEmpty treats null and "" alike, so either value leaves block or rseat out.
        if (!TextUtils.isEmpty(block)) {
            pingback.putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), block);
        }

        if (!TextUtils.isEmpty(rseat)) {
            pingback.putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), rseat);
        }

        pingback.putParam(BabelPingbackCoreDefinition.PingbackParams.RPAGE.getKey(), rpage);

        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(35091);
    }

    /**
     * Like sendMarketingPingbackLeft2, but it adds the interface, strategy and cover codes and a
     * raw "fc" key, all put unconditionally. block is always put here, even when empty; only rseat
     * is conditional.
     */
    public void sendMarketingPingbackRight2(BabelPingbackCoreDefinition.PingbackType actionId, String rpage, String block, String rseat,
            String interfaceCode, String strategyCode, String coverCode, String fc) {
        AppMethodBeat.i(35106);

        if (StringUtils.isEmpty(pageSession)) {
            LogUtils.w(tag, "sendMarketingPingbackRight ,null page session ce");
            AppMethodBeat.o(35106);
            return;
        }

        IVideo video = overlayContext.getVideoProvider().getCurrent();
        LogUtils.i(tag, "sendMarketingPingbackRight() type:", actionId, "; rpage:", rpage, "; block", block, "; rseat:", rseat, "; interfaceCode:", interfaceCode,
                "; strategyCode:", strategyCode, "; coverCode:", coverCode, "; fc:", fc, "; video:", video);

        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(actionId)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.R.getKey(), video.getTvId())
                .putParam(BabelPingbackCoreDefinition.PingbackParams.C1.getKey(), String.valueOf(video.getChannelId()))
                .putParam(BabelPingbackCoreDefinition.PingbackParams.AID.getKey(), video.getAlbumId())
                .putParam(BabelPingbackCoreDefinition.PingbackParams.CE.getKey(), pageSession)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.BSTP.getKey(), TYPE_BSTP_GALA_PLAYER)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.INTER_POSI_CODE.getKey(), interfaceCode)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.STRATEGRY_CODE.getKey(), strategyCode)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.COVER_CODE.getKey(), coverCode)
                .putParam("fc", fc);

        pingback.putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), block);

        if (!TextUtils.isEmpty(rseat)) {
            pingback.putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), rseat);
        }

        pingback.putParam(BabelPingbackCoreDefinition.PingbackParams.RPAGE.getKey(), rpage);

        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(35106);
    }

    public void clearPendingMessages() {
        AppMethodBeat.i(35119);
        // Passing null removes every callback and message queued on this handler, not just the
        // show, and leaves the session untouched.
        handler.removeCallbacksAndMessages(null);
        AppMethodBeat.o(35119);
    }

}
