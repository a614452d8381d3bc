/*
 * Listens to player-state and video-changed events from the overlay context and starts at most one
 * ticket lookup per playback, keyed by tvId. The answer is stored in mTicketInfo with mFetched
 * set, then handed to every listener through onTicketInfoFetched, and a listener added later gets
 * the stored answer at once. A stop, completion, error or a change to another video clears the
 * state, and an answer whose tvId no longer matches the standing request is dropped. onDestroy
 * undoes the two receiver registrations made in the constructor.
 */
package com.norlelor.video.app.player.business.stardiamondticket;

import android.text.TextUtils;

import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.rxjava2.CallbackThread;
import com.norlelor.video.app.player.framework.DataModel;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.OnVideoChangedEvent;
import com.norlelor.video.app.player.framework.event.state.OnPlayState;
import com.norlelor.video.app.player.framework.userpay.PayType;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Star-diamond ticket data of one player, registered by VodPresenter. On the first start of every
 * video it tells its listeners the ticket answer of that video: for a Diamond-theatre film played
 * by a signed-in user it asks the VIP service first; any other video (or a failed request) gets
 * null at once, so that the tips waiting for it go on.
 */
public class StarDiamondTicketDataModel implements DataModel {
    private final String TAG = "StarDiamondTicketDataModel@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;
    /**
     * Copy-on-write, so a listener may add or remove listeners from inside its callback while
     * onTicketInfoFetched is iterating, without a ConcurrentModificationException.
     */
    private final List<OnStarDiamondTicketDataFetchedListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * tvId of the request that stands for this playback: null when there is none, "" for a video
     * without a tvId; late answers are checked against it.
     */
    private String mRequestTvId;
    /**
     * Separates "no answer yet" from "the answer was null": true once an answer for mRequestTvId,
     * null or not, has been delivered.
     */
    private boolean mFetched;
    private StarDiamondTicketInfo mTicketInfo;

    /** Told once per video when its star-diamond ticket answer is known (null: none). */
    public interface OnStarDiamondTicketDataFetchedListener {
        void onStarDiamondTicketDataFetched(StarDiamondTicketInfo info);
    }

    /**
     * Response body of the ticket request: code is the service's status string and data is the
     * ticket answer.
     */
    public static class TicketInfoResult {
        public String code;
        public StarDiamondTicketInfo data;
    }

    private final EventReceiver<OnPlayerStateEvent> mPlayerStateReceiver = new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent event) {
            // If both ON_AD_STARTED and ON_STARTED arrive as first start for one video, the tvId
            // check in fetchTicketInfo turns the second into a no-op, so only one request goes
            // out.
            if (event.isFirstStart() && (event.getState() == OnPlayState.ON_AD_STARTED || event.getState() == OnPlayState.ON_STARTED)) {
                fetchTicketInfo(event.getVideo());
            } else if (event.getState() == OnPlayState.ON_STOPPED || event.getState() == OnPlayState.ON_COMPLETED || event.getState() == OnPlayState.ON_ERROR) {
                // Like the tips that wait for it, the answer lasts one playback: a replay asks again.
                clearData();
            }
        }
    };

    private final EventReceiver<OnVideoChangedEvent> mVideoChangedReceiver = new EventReceiver<OnVideoChangedEvent>() {
        @Override
        public void onReceive(OnVideoChangedEvent event) {
            IVideo video = event.getVideo();
            // The same tvId keeps the stored answer. For example, with a request for "123"
            // standing, a change to "456" clears it, so the answer for "123" that is still in
            // flight is dropped when it arrives.
            if (video == null || !TextUtils.equals(mRequestTvId, video.getTvId())) {
                clearData();
            }
        }
    };

    public StarDiamondTicketDataModel(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
        LogUtils.d(TAG, "create");
        // Both receivers stay registered until onDestroy removes them.
        overlayContext.registerReceiver(OnPlayerStateEvent.class, mPlayerStateReceiver);
        overlayContext.registerReceiver(OnVideoChangedEvent.class, mVideoChangedReceiver);
    }

    public void addTicketDataFetchedListener(OnStarDiamondTicketDataFetchedListener listener) {
        // Null and already-listed listeners are ignored, so no listener is told twice about one
        // answer.
        if (listener == null || mListeners.contains(listener)) {
            return;
        }
        mListeners.add(listener);
        // A listener added after the answer still hears it.
        if (mFetched) {
            listener.onStarDiamondTicketDataFetched(mTicketInfo);
        }
    }

    public void removeTicketDataFetchedListener(OnStarDiamondTicketDataFetchedListener listener) {
        mListeners.remove(listener);
    }

    /** The answer of the playing video; null before it came, or when the video takes no ticket. */
    public StarDiamondTicketInfo getTicketInfo() {
        return mTicketInfo;
    }

    private void fetchTicketInfo(IVideo video) {
        final String tvId = video == null ? null : video.getTvId();
        if (mRequestTvId != null && TextUtils.equals(tvId, mRequestTvId)) {
            return;
        }
        // Clearing before the new id is stored means that an answer for the previous video, still
        // in flight, no longer matches and is dropped.
        clearData();
        mRequestTvId = tvId == null ? "" : tvId;
        boolean isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext());
        // With no video, a film that is not DIAMOND_MOVIE, or no signed-in user, null is answered
        // synchronously, so waiting listeners go on without any network call.
        if (video == null || PayType.checkVideoPayType(video) != PayType.DIAMOND_MOVIE || !isLogin) {
            LogUtils.d(TAG, "fetchTicketInfo not a diamond film or not logged in, tvId=", tvId);
            onTicketInfoFetched(mRequestTvId, null);
            return;
        }
        // A final copy of the id for the callback, so the answer is reported under the id that was
        // asked for, even if mRequestTvId has changed by then.
        final String requestTvId = mRequestTvId;
        LogUtils.i(TAG, "fetchTicketInfo tvId=", tvId);
        // The callbacks come back on the main thread, as set by CallbackThread.MAIN below.
        HttpFactory.get(BaseUrlHelper.servVipUrl() + "services/starDiamond/ticketInfo.action")
                .requestName("starDiamondTicketInfo")
                .param("tvId", requestTvId)
                .param("P00001", GetInterfaceTools.getIGalaAccountManager().getAuthCookie() == null ? "" : GetInterfaceTools.getIGalaAccountManager().getAuthCookie())
                .callbackThread(CallbackThread.MAIN)
                .execute(new HttpCallBack<TicketInfoResult>() {
                    @Override
                    public void onResponse(TicketInfoResult result) {
                        // Only a result with code "A00000" that carries data counts as an answer;
                        // anything else is delivered as null, the same as a failure.
                        boolean ok = result != null && "A00000".equals(result.code) && result.data != null;
                        if (!ok) {
                            LogUtils.w(TAG, "fetchTicketInfo no answer for ", requestTvId);
                        }
                        onTicketInfoFetched(requestTvId, ok ? result.data : null);
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        super.onFailure(exception);
                        LogUtils.w(TAG, "fetchTicketInfo failed ", exception);
                        // A failure also delivers null, so the listeners waiting on this video are
                        // not left hanging.
                        onTicketInfoFetched(requestTvId, null);
                    }
                });
    }

    private void onTicketInfoFetched(String tvId, StarDiamondTicketInfo info) {
        // An answer of a video that is no longer playing is dropped.
        if (mOverlayContext == null || !TextUtils.equals(tvId, mRequestTvId)) {
            return;
        }
        mTicketInfo = info;
        // Set together with the info, so that addTicketDataFetchedListener can hand this answer to
        // listeners that come later.
        mFetched = true;
        LogUtils.i(TAG, "onTicketInfoFetched info=", info);
        for (OnStarDiamondTicketDataFetchedListener listener : mListeners) {
            listener.onStarDiamondTicketDataFetched(info);
        }
    }

    /**
     * Resetting all three fields lets the next first start ask again, even for the same tvId.
     */
    private void clearData() {
        mRequestTvId = null;
        mFetched = false;
        mTicketInfo = null;
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
        // Skipped when onDestroy runs a second time, because the context was already nulled.
        if (mOverlayContext != null) {
            mOverlayContext.unregisterReceiver(OnPlayerStateEvent.class, mPlayerStateReceiver);
            mOverlayContext.unregisterReceiver(OnVideoChangedEvent.class, mVideoChangedReceiver);
        }
        // Listeners and data are dropped, so nothing is held after destroy; later answers are
        // ignored through the null context.
        mListeners.clear();
        clearData();
        mOverlayContext = null;
    }
}
