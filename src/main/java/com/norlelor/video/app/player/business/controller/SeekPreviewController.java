/*
 * Fetches a seek-preview image URL for the video that has just started and hands it to an overlay
 * panel, then clears it when playback ends. A player-state receiver registered in the constructor
 * reacts to a first ON_STARTED by remembering the video and requesting the URL on a background
 * job, while ON_COMPLETED, ON_STOPPED and ON_ERROR reset the state. The URL comes back through a
 * DataManager callback, is moved onto the main looper, and is applied only if it belongs to the
 * current video and the overlay context is not released.
 */
package com.norlelor.video.app.player.business.controller;

import android.os.Handler;
import android.os.Looper;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.DataManager;
import com.norlelor.sdk.player.IConfigProvider;
import com.norlelor.video.app.player.base.PlayerSdkManager;
import com.norlelor.video.app.player.base.data.util.DataUtils;
import com.norlelor.video.app.player.business.controller.overlay.BaseOverlayPanel;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.utils.StringArrayUtils;
import com.norlelor.video.job.JM;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.player.PlayerSdkImpl;

import java.lang.ref.WeakReference;

public class SeekPreviewController {
    /**
     * The instance's hash code in the tag tells the logs of several controllers apart.
     */
    private final String tag;
    /**
     * Set once a URL has been applied; requestSeekUrl skips fetching while it is set, and
     * resetState clears it.
     */
    private String seekPreviewUrl;
    private WeakReference<BaseOverlayPanel> overlayRef;
    private final OverlayContext overlayContext;
    /**
     * Video of the latest first start; result callbacks compare their tvId against it to drop URLs
     * for a video that was reset or replaced.
     */
    private IVideo currentVideo;
    private EventReceiver<OnPlayerStateEvent> receiver;

    /**
     * Carries the tvId the fetch was started for, since the data callback reports only the URL, so
     * the listener knows which video the result belongs to.
     */
    private class PrePicDataCallback implements DataManager.IPrePicDataCallback {
        private String tvId;
        private SeekPreviewController.SeekUrlListener callback;

        public PrePicDataCallback(String tvId1, SeekPreviewController.SeekUrlListener callback1) {
            tvId = tvId1;
            callback = callback1;
        }

        public void onDataReady(String url) {
            AppMethodBeat.i(80562);
            callback.onSeekUrlReady(tvId, url);
            AppMethodBeat.o(80562);
        }
    }

    public SeekPreviewController(OverlayContext overlayContext1, BaseOverlayPanel overlayPanel) {
        AppMethodBeat.i(52853);
        tag = "Player/Lib/Data/SeekPreviewController@" + Integer.toHexString(hashCode());
        receiver = new EventReceiver<OnPlayerStateEvent>() {
            public void onReceive(final OnPlayerStateEvent event) {
                AppMethodBeat.i(82857);
                handleStateEvent(event);
                AppMethodBeat.o(82857);
            }

            public void handleStateEvent(final OnPlayerStateEvent event) {
                AppMethodBeat.i(82856);
                switch (event.getState()) {
                    case ON_STARTED:
                        // ON_STARTED events with isFirstStart false leave the video and any
                        // fetched URL untouched.
                        if (event.isFirstStart()) {
                            currentVideo = event.getVideo();
                            // The request runs off the event thread through JM.postAsync.
                            JM.postAsync(new Runnable() {
                                public void run() {
                                    AppMethodBeat.i(83470);
                                    requestSeekUrl(event.getVideo());
                                    AppMethodBeat.o(83470);
                                }
                            });
                            break;
                        }
                        break;
                    case ON_COMPLETED:
                    case ON_STOPPED:
                    case ON_ERROR:
                        resetState();
                        break;
                }
                AppMethodBeat.o(82856);
            }
        };
        overlayContext = overlayContext1;
        // Held weakly, so the panel may be gone later and every use checks get() first.
        overlayRef = new WeakReference<>(overlayPanel);
        overlayContext1.registerReceiver(OnPlayerStateEvent.class, receiver);
        AppMethodBeat.o(52853);
    }

    /**
     * Only swaps the target panel; an already fetched URL is not reapplied, so the new panel gets
     * the next applySeekUrl or resetState.
     */
    public void setOverlayController(BaseOverlayPanel overlayPanel) {
        AppMethodBeat.i(52858);
        overlayRef = new WeakReference<>(overlayPanel);
        AppMethodBeat.o(52858);
    }

    /**
     * Rejects, in order, a missing video or tvId, no seek-preview support from FunctionModeTool,
     * and a missing or disabled "seek_preview" flag; past those, preview and interactive videos
     * also return false.
     */
    private boolean isSeekPreviewNeeded(IVideo video) {
        AppMethodBeat.i(52864);
        if (video == null || StringArrayUtils.isEmpty(video.getTvId())) {
            LogUtils.w(tag, "needSeekPreviewUrl video is invalid!");
            AppMethodBeat.o(52864);
            return false;
        } else if (!FunctionModeTool.get().isSupportSeekPreview()) {
            LogUtils.w(tag, "needSeekPreviewUrl low memory");
            AppMethodBeat.o(52864);
            return false;
        } else {
            IConfigProvider configProvider = PlayerSdkManager.getInstance().getConfigProvider();
            if (configProvider == null || !configProvider.getAdaptationValueToBoolean("seek_preview")) {
                LogUtils.w(tag, "needSeekPreviewUrl seek preview is not open");
                AppMethodBeat.o(52864);
                return false;
            } else {
                LogUtils.i(tag, "isPreview()=", Boolean.valueOf(video.isPreview()), " interactType=", Integer.valueOf(video.getAlbum().interactType));
                boolean needPreview = !video.isPreview() && !DataUtils.isInteractiveVideo(video);
                AppMethodBeat.o(52864);
                return needPreview;
            }
        }
    }

    private void requestSeekUrl(IVideo video) {
        AppMethodBeat.i(52869);
        LogUtils.d(tag, "requestSeekUrl mSeekPreviewUrl=", seekPreviewUrl, "video:", video);
        // While a URL is held, no new fetch is made until resetState clears it.
        if (seekPreviewUrl != null || !isSeekPreviewNeeded(video)) {
            AppMethodBeat.o(52869);
            return;
        }
        DataManager dataManager = PlayerSdkImpl.getInstance().getDataManager();
        if (dataManager == null) {
            LogUtils.w(tag, "dataManager == null");
            AppMethodBeat.o(52869);
            return;
        }
        dataManager.fetchPrePicData(video.getTvId(), new PrePicDataCallback(video.getTvId(), new SeekUrlListener() {
            public void onSeekUrlReady(final String tvId, final String url) {
                AppMethodBeat.i(41065);
                // Posting to the main looper runs the check and the panel calls there, whatever
                // thread DataManager reports on.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        AppMethodBeat.i(66135);
                        LogUtils.i(tag, "requestSeekUrl onDataReady tvId:", tvId, "; url=", url);
                        // A reset (currentVideo null) or a different video started since the
                        // request makes the result stale, so a URL for tvId "a" arriving after
                        // video "b" started is logged and dropped.
                        if (currentVideo == null || !StringArrayUtils.isEqual(tvId, currentVideo.getTvId())) {
                            LogUtils.w(tag, "requestSeekUrl onDataReady url tvId is not mCurrentVideo");
                        } else if (!overlayContext.isReleased()) {
                            seekPreviewUrl = url;
                            applySeekUrl(url);
                        }
                        AppMethodBeat.o(66135);
                    }
                });
                AppMethodBeat.o(41065);
            }
        }));
        AppMethodBeat.o(52869);
    }

    private void applySeekUrl(String url) {
        AppMethodBeat.i(52877);
        LogUtils.d(tag, "setSeekUrl mIsPreview= mUrl=", url);
        // Preview state 1 is set before the URL is passed.
        if ((overlayRef != null) && (overlayRef.get() != null)) {
            overlayRef.get().setSeekPreviewState(1);
        }
        if ((overlayRef != null) && (overlayRef.get() != null)) {
            overlayRef.get().setSeekPreviewUrl(url);
        }
        AppMethodBeat.o(52877);
    }

    /**
     * Clearing both fields lets the next first start fetch again and makes a late callback for the
     * old video fail the tvId check; the panel gets state 0 and an empty URL.
     */
    private void resetState() {
        AppMethodBeat.i(52883);
        seekPreviewUrl = null;
        currentVideo = null;
        if ((overlayRef != null) && (overlayRef.get() != null)) {
            overlayRef.get().setSeekPreviewState(0);
        }
        if ((overlayRef != null) && (overlayRef.get() != null)) {
            overlayRef.get().setSeekPreviewUrl("");
        }
        AppMethodBeat.o(52883);
    }

    public interface SeekUrlListener {
        void onSeekUrlReady(String tvId, String url);
    }
}
