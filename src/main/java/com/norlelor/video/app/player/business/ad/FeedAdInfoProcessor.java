/*
 * Turns the ad JSON attached to a feed-ad album into an AdItem when playback starts, then passes
 * it to the player manager. The constructor registers an anonymous state receiver with the
 * OverlayContext. On ON_STARTED for a video that OverlayHelper.isFeedAdVideo accepts, the receiver
 * builds adItem from the album's ad object and posts messages 1 and 2 to a Handler, which later
 * call showFeedAd and disableWatermark. ON_ERROR, ON_COMPLETED and ON_STOPPED drop pending
 * messages and clear adItem. release() does the same and also unregisters the receiver, so it is
 * the call that stops event delivery.
 */
package com.norlelor.video.app.player.business.ad;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.basecore.utils.StringUtils;
import com.norlelor.sdk.player.AdItem;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.sdk.player.QRItem;
import com.norlelor.video.app.player.business.controller.overlay.OverlayHelper;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.lang.ref.WeakReference;

public class FeedAdInfoProcessor {
    private EventReceiver<OnPlayerStateEvent> stateReceiver;
    private OverlayContext overlayContext;
    /**
     * Includes the hex hashCode so log lines from separate processor instances can be told apart.
     */
    private final String logTag;

    /**
     * Written by generateAdItemByAlbum and read by both handler callbacks; null means no feed ad
     * is held, and both callbacks then do nothing.
     */
    private AdItem adItem;
    private FeedAdHandler handler;

    /**
     * Reaches the processor through a WeakReference, so queued messages do not keep it strongly
     * reachable; once it is collected, messages are ignored.
     */
    private static class FeedAdHandler extends Handler {
        private WeakReference<FeedAdInfoProcessor> holder;

        /**
         * The implicit no-arg Handler constructor binds to the Looper of the constructing thread,
         * so the callbacks run there after the state event has returned.
         */
        public FeedAdHandler(FeedAdInfoProcessor processor) {
            AppMethodBeat.i(79672);
            holder = new WeakReference<>(processor);
            AppMethodBeat.o(79672);
        }

        @Override
        public void handleMessage(Message msg) {
            AppMethodBeat.i(79674);
            if (!(holder == null || holder.get() == null)) {
                FeedAdInfoProcessor processor = holder.get();
                // Message 1 shows the ad and message 2 disables the watermark; both are sent back
                // to back on ON_STARTED, and the queue delivers them in that order.
                switch (msg.what) {
                    case 1:
                        processor.showFeedAd();
                        break;
                    case 2:
                        processor.disableWatermark();
                        break;
                    default:
                        break;
                }
            }
            AppMethodBeat.o(79674);
        }
    }

    public FeedAdInfoProcessor(OverlayContext overlayContext) {
        AppMethodBeat.i(85618);
        this.logTag = "Player/FeedAdInfoProcessor@" + Integer.toHexString(hashCode());
        this.adItem = null;
        // The receiver reaches the processor through FeedAdInfoProcessor.this, so it holds a
        // strong reference for as long as it stays registered.
        this.stateReceiver = new EventReceiver<OnPlayerStateEvent>() {
            @Override
            public void onReceive(OnPlayerStateEvent event) {
                AppMethodBeat.i(68567);
                handleStateEvent(event);
                AppMethodBeat.o(68567);
            }

            public void handleStateEvent(OnPlayerStateEvent event) {
                AppMethodBeat.i(68564);
                // Terminal states clear the ad so a stale AdItem is not applied later; states not
                // listed fall through unchanged.
                switch (event.getState()) {
                    case ON_ERROR:
                    case ON_COMPLETED:
                    case ON_STOPPED:
                        FeedAdInfoProcessor.this.clearAdItem();
                        break;
                    case ON_STARTED:
                        // ON_STARTED returns early when the video or its album is missing, and
                        // also when the video is not a feed ad; only feed ads reach
                        // generateAdItemByAlbum.
                        if (event == null|| event.getVideo() == null|| event.getVideo().getAlbum() == null) {
                            AppMethodBeat.o(68564);
                            return;
                        } else if (OverlayHelper.isFeedAdVideo(event.getVideo())) {
                            // When the ad JSON or its creativeObject is null,
                            // generateAdItemByAlbum returns without touching adItem, so the check
                            // below sees whatever adItem already held.
                            FeedAdInfoProcessor.this.generateAdItemByAlbum(event.getVideo().getAlbum().ad);
                            if (FeedAdInfoProcessor.this.adItem != null) {
                                // The messages are posted rather than run inline; by the time they
                                // run, each callback rechecks adItem, which a stop in between may
                                // have cleared.
                                FeedAdInfoProcessor.this.handler.sendEmptyMessage(1);
                                FeedAdInfoProcessor.this.handler.sendEmptyMessage(2);
                                break;
                            }
                        } else {
                            AppMethodBeat.o(68564);
                            return;
                        }
                        break;
                }
                AppMethodBeat.o(68564);
            }
        };
        // overlayContext and handler are assigned before registering because the receiver uses
        // both as soon as events arrive.
        this.overlayContext = overlayContext;
        this.handler = new FeedAdHandler(this);
        this.overlayContext.registerReceiver(OnPlayerStateEvent.class, this.stateReceiver);
        AppMethodBeat.o(85618);
    }

    /**
     * Drops queued messages first so no callback runs against a released processor, then
     * unregisters, so no further state events arrive.
     */
    public void release() {
        AppMethodBeat.i(85619);
        LogUtils.i(this.logTag, "release()");
        this.handler.removeCallbacksAndMessages(null);
        this.overlayContext.unregisterReceiver(OnPlayerStateEvent.class, this.stateReceiver);
        this.adItem = null;
        AppMethodBeat.o(85619);
    }

    /**
     * Hands the current AdItem to the player manager under "o_feed_ad_info" with operation 1026;
     * does nothing if adItem was cleared before the message ran.
     */
    private void showFeedAd() {
        AppMethodBeat.i(85620);
        if (this.adItem != null) {
            Parameter parameter = Parameter.createInstance();
            parameter.setObject("o_feed_ad_info", this.adItem);
            this.overlayContext.getPlayerManager().invokeOperation(1026, parameter);
        }
        AppMethodBeat.o(85620);
    }

    /**
     * Sends operation 1029 with b_disable_show_watermark = true, and only while a feed ad is held.
     */
    private void disableWatermark() {
        AppMethodBeat.i(85621);
        if (this.adItem != null) {
            Parameter parameter = Parameter.createInstance();
            parameter.setBoolean("b_disable_show_watermark", true);
            this.overlayContext.getPlayerManager().invokeOperation(1029, parameter);
        }
        AppMethodBeat.o(85621);
    }

    /**
     * Reads two levels of JSON: layout and QR text come from the nested creativeObject, while
     * clickThroughUrl, clickThroughType and qrUrl come from the outer ad object. With fastjson,
     * missing numeric keys read as 0 through getIntValue and getDoubleValue, and missing strings
     * read as null.
     */
    private void generateAdItemByAlbum(JSONObject jsonObject) {
        AppMethodBeat.i(85622);
        LogUtils.i(this.logTag, "generateAdItemByAlbum jsonObject = ", jsonObject);
        if (jsonObject == null) {
            AppMethodBeat.o(85622);
            return;
        }
        JSONObject feedOject = jsonObject.getJSONObject("creativeObject");
        if (feedOject == null) {
            AppMethodBeat.o(85622);
            return;
        }
        // adItem is assigned last; an exception while reading is logged and clears the field.
        try {
            AdItem adItem = new AdItem();
            adItem.adType = 100;
            Boolean needAdBadge = feedOject.getBoolean("needAdBadge");
            // A missing needAdBadge defaults to true. For example, {} gives isNeedAdBadge = true,
            // and {"needAdBadge":false} gives false.
            adItem.isNeedAdBadge = needAdBadge == null ? true : needAdBadge.booleanValue();
            adItem.webOverlayUrl = feedOject.getString("webOverlayUrl");
            adItem.webOverlayTimeout = feedOject.getIntValue("webOverlayTimeout");
            adItem.webOverlayAction = feedOject.getIntValue("webOverlayAction");
            adItem.imageXScale = feedOject.getDoubleValue("xScale");
            adItem.imageYScale = feedOject.getDoubleValue("yScale");
            adItem.imageWidth = feedOject.getIntValue("width");
            adItem.imageHeight = feedOject.getIntValue("height");
            adItem.imageMaxWidthScale = feedOject.getDoubleValue("maxWidthScale");
            adItem.imageMaxHeightScale = feedOject.getDoubleValue("maxHeightScale");
            adItem.clickThroughUrl = jsonObject.getString("clickThroughUrl");
            adItem.clickThroughType = jsonObject.getIntValue("clickThroughType");
            QRItem qrItem = new QRItem();
            qrItem.content = feedOject.getString("qrDescription");
            qrItem.title = feedOject.getString("qrTitle");
            qrItem.heightScale = (float) feedOject.getDoubleValue("qrHeightScale");
            // Only the exact string "left" gives position 1; any other value, including null,
            // gives 2.
            qrItem.position = StringUtils.equals("left", feedOject.getString("qrPosition")) ? 1 : 2;
            qrItem.url = jsonObject.getString("qrUrl");
            adItem.qrItem = qrItem;
            this.adItem = adItem;
        } catch (Exception e) {
            LogUtils.i(this.logTag, "generateAdItemByAlbum failed, e = ", e);
            this.adItem = null;
        }
        AppMethodBeat.o(85622);
    }

    /**
     * Also removes both pending messages, so a start followed quickly by a stop sends nothing to
     * the player manager.
     */
    private void clearAdItem() {
        AppMethodBeat.i(85623);
        this.handler.removeCallbacksAndMessages(null);
        this.adItem = null;
        AppMethodBeat.o(85623);
    }
}
