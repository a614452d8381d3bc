/*
 * Sends a block-show pingback half a second after a container view gains focus, and cancels it if
 * focus leaves first. A global focus listener, attached by init and removed by destroy, tracks
 * whether focus lies inside the container. Each change to focused schedules a delayed send on the
 * main thread, and each change away clears the queue. The send reports page, block and the
 * uploaders last passed to setUploaders on two pingback posts.
 */
package com.norlelor.video.pugc.pingback;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.share.helper.GlobalFocusChangeHelper;
import com.norlelor.video.lib.share.pugc.util.PugcLog;
import com.norlelor.video.lib.share.pingback.PingBackParams;

import java.util.List;

/**
 * Posts the block show pingback shortly after the container gains focus.
 * */
public class BlockShowPingbackHelper implements ViewTreeObserver.OnGlobalFocusChangeListener {
    private final String tag = PugcLog.tagWithHash("BlockShowPingbackHelper", this);

    private final View vContainer;
    private final String mPage;
    private final String mRPage;
    private final String mBlock;

    private final GlobalFocusChangeHelper mFocusHelper;

    private List<UpUserModel> mUploaders;

    /**
     * True while focus is inside the container; it is compared on each focus event so that only
     * transitions schedule or cancel, not moves between child views.
     */
    private boolean mFocusedForPingback = false;

    /**
     * Main-looper handler used only for the delayed send, so removing all its callbacks cancels
     * exactly this helper's pending pingback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BlockShowPingbackHelper(View vContainer, String page, String rpage, String block) {
        AppMethodBeat.i(37069);
        this.vContainer = vContainer;
        mPage = page;
        mRPage = rpage;
        mBlock = block;

        mFocusHelper = new GlobalFocusChangeHelper(vContainer);
        AppMethodBeat.o(37069);
    }

    public void init() {
        AppMethodBeat.i(37078);
        PugcLog.debug(tag, "init: ");
        mFocusHelper.addGlobalFocusChangeListener(this);
        AppMethodBeat.o(37078);
    }

    public void destroy() {
        AppMethodBeat.i(37084);
        PugcLog.debug(tag, "destroy: ");
        mFocusHelper.removeGlobalFocusChangeListener(this);
        cancelBlockShowPingback();
        // Reset so that after a later init the first focus gain schedules a send again.
        mFocusedForPingback = false;
        AppMethodBeat.o(37084);
    }

    public void setUploaders(List<UpUserModel> uploaders) {
        mUploaders = uploaders;
    }

    public void resendPingbackIfNeeded() {
        AppMethodBeat.i(37097);
        PugcLog.debug(tag, "resendPingbackIfNeeded: mFocusedForPingback", mFocusedForPingback);
        // Resends only while the container still holds focus; otherwise the next focus gain
        // schedules it.
        if (mFocusedForPingback) {
            scheduleBlockShowPingback();
        }
        AppMethodBeat.o(37097);
    }

    @Override
    public void onGlobalFocusChanged(View view, View view1) {
        AppMethodBeat.i(37107);
        // Checks the container rather than the two view arguments, so focus moving between its
        // descendants keeps hasFocus true and changes nothing.
        boolean hasFocus = vContainer.hasFocus();
        PugcLog.debug(tag, "onGlobalFocusChanged: vContainer.hasFocus()", hasFocus, ", mFocusedForPingback", mFocusedForPingback);
        if (mFocusedForPingback != hasFocus) {
            mFocusedForPingback = hasFocus;
            if (hasFocus) {
                scheduleBlockShowPingback();
            } else {
                cancelBlockShowPingback();
            }
        }
        AppMethodBeat.o(37107);
    }

    private void scheduleBlockShowPingback() {
        AppMethodBeat.i(37113);
        PugcLog.debug(tag, "scheduleBlockShowPingback");
        // Because of the 500 ms delay, focus that passes through the container and leaves before
        // the delay ends sends nothing.
        handler.postDelayed(this::sendBlockShowPingback, 500L);
        AppMethodBeat.o(37113);
    }

    private void cancelBlockShowPingback() {
        AppMethodBeat.i(37119);
        PugcLog.debug(tag, "cancelBlockShowPingback");
        handler.removeCallbacksAndMessages(null);
        AppMethodBeat.o(37119);
    }

    private void sendBlockShowPingback() {
        AppMethodBeat.i(37123);
        PugcLog.debug(tag, "sendBlockShowPingback");
        // The first post carries the uploader fields that PingbackUtil builds from mUploaders.
        // These are read at send time, so a setUploaders call made after scheduling still counts.
        // The mirror post uses rpage, bstp 3 and a fresh event id instead.
        PingBack.getInstance().postPingBackToLongYuan(
                new PingBackParams()
                        .add("t", "21")
                        .add("qtcurl", mPage)
                        .add("block", mBlock)
                        .add("c1", "")
                        .add("qpid", "")
                        .add(PingbackUtil.buildPingbackMap(mUploaders))
                        .build()
        );
        PingBack.getInstance().postQYPingbackToMirror(
                new PingBackParams()
                        .add("t", "21")
                        .add("rpage", mRPage)
                        .add("block", mBlock)
                        .add("bstp", "3")
                        .add("ce", PingBackUtils.createEventId())
                        .add("c1", "")
                        .add("qpid", "")
                        .build()
        );
        AppMethodBeat.o(37123);
    }
}
