/*
 * Keeps the interaction items of the current live programme and tells listeners about each load.
 * The player-state receiver registered in the constructor starts a load on a first start, and the
 * answer arrives on the main thread in onInteractDataLoaded. That method drops answers for a live
 * id that is no longer current, replaces the three items, tells the load listeners, and then tells
 * the vote listeners only when an item that was already known changed its shown flag, state or
 * state name. onDestroy unregisters the receiver, clears every listener list and nulls the
 * context, so any answer arriving later is dropped.
 */
package com.norlelor.video.app.player.business.live.interact;

import android.text.TextUtils;

import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.rxjava2.CallbackThread;
import com.norlelor.video.app.player.business.live.interact.data.InteractVoteItem;
import com.norlelor.video.app.player.framework.DataModel;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.state.OnPlayState;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The interactions of the playing live programme (popularity vote, vote, lottery), registered by
 * LivePresenter when "support_live_interact" is set. On the first start of each live programme it
 * asks the live server for them; the menu shows an entry for each open one once the load
 * succeeded, and its items follow the state changes that a later load brings.
 */
public class LiveInteractDataModel implements DataModel {
    private final String TAG = "LiveInteractDataModel@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;
    /**
     * Copy-on-write lists let a listener unregister itself during a notification loop without a
     * ConcurrentModificationException; each loop sees the list as it was when the loop began.
     */
    private final List<InteractDataListener> mLoadListeners = new CopyOnWriteArrayList<>();
    private final List<PopularVoteDataChangeListener> mPopularVoteListeners = new CopyOnWriteArrayList<>();
    private final List<InteractVoteDataChangeListener> mInteractVoteListeners = new CopyOnWriteArrayList<>();
    /**
     * Album id of the programme whose load was started last, or "" when the video has none; each
     * answer is matched against it.
     */
    private String mLiveId;
    /**
     * Set true by a successful load and reset to false only when the live id changes, so a failed
     * reload of the same programme leaves it true.
     */
    private boolean mInitSuccess;
    /**
     * Any of the three items can be null, even after a successful load, when the answer leaves it
     * out.
     */
    private InteractVoteItem mPopularVoteItem;
    private InteractVoteItem mInteractVoteItem;
    private InteractVoteItem mLotteryItem;

    /** Told when a load of the interactions ended; id is the live server's activity id (0 on failure). */
    public interface InteractDataListener {
        void onDataInitFinished(boolean init, int id);
    }

    public interface PopularVoteDataChangeListener {
        /**
         * Called only when both the earlier and the new item of the same programme exist and
         * sameState finds them different; isOn is the new item's show flag.
         */
        void onPopularVoteDataChanged(InteractVoteItem interactVoteItem, boolean isOn);
    }

    public interface InteractVoteDataChangeListener {
        void onInteractVoteDataChanged(InteractVoteItem interactVoteItem, boolean isOn);
    }

    /**
     * Body of a successful answer: the server's activity id and the three items, any of which may
     * be null.
     */
    public static class InteractData {
        public int activityId;
        public InteractVoteItem popularVote;
        public InteractVoteItem interactVote;
        public InteractVoteItem lottery;
    }

    /**
     * Only code "A00000" with a non-null data part counts as success; anything else is handled
     * like a failed request.
     */
    public static class InteractResult {
        public String code;
        public InteractData data;
    }

    /**
     * Only first starts trigger a load, whether the ad or the feature starts first; starts without
     * isFirstStart change nothing.
     */
    private final EventReceiver<OnPlayerStateEvent> mPlayerStateReceiver = new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent event) {
            if (event.isFirstStart() && (event.getState() == OnPlayState.ON_AD_STARTED || event.getState() == OnPlayState.ON_STARTED)) {
                loadInteractData(event.getVideo());
            }
        }
    };

    /**
     * The receiver stays registered until onDestroy, so every model created this way must be
     * destroyed.
     */
    public LiveInteractDataModel(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
        LogUtils.d(TAG, "create");
        overlayContext.registerReceiver(OnPlayerStateEvent.class, mPlayerStateReceiver);
    }

    /**
     * A null listener or one already registered is ignored; a listener registered after a load
     * only hears about later loads, while isInitSuccess and the getters give the current state.
     */
    public void registerInteractDataLoadListener(InteractDataListener listener) {
        if (listener != null && !mLoadListeners.contains(listener)) {
            mLoadListeners.add(listener);
        }
    }

    public void unRegisterInteractDataLoadListener(InteractDataListener listener) {
        mLoadListeners.remove(listener);
    }

    public void registerPopularVoteDataChangedListener(PopularVoteDataChangeListener listener) {
        if (listener != null && !mPopularVoteListeners.contains(listener)) {
            mPopularVoteListeners.add(listener);
        }
    }

    public void unRegisterPopularVoteDataChangedListener(PopularVoteDataChangeListener listener) {
        mPopularVoteListeners.remove(listener);
    }

    public void registerInteractVoteDataChangedListener(InteractVoteDataChangeListener listener) {
        if (listener != null && !mInteractVoteListeners.contains(listener)) {
            mInteractVoteListeners.add(listener);
        }
    }

    public void unRegisterInteractVoteDataChangedListener(InteractVoteDataChangeListener listener) {
        mInteractVoteListeners.remove(listener);
    }

    public boolean isInitSuccess() {
        return mInitSuccess;
    }

    /**
     * False when the item is missing, as before the first load or after a switch to another
     * programme until that programme's load succeeds.
     */
    public boolean isPopularVoteCanShow() {
        return mPopularVoteItem != null && mPopularVoteItem.isShow();
    }

    public boolean isInteractVoteCanShow() {
        return mInteractVoteItem != null && mInteractVoteItem.isShow();
    }

    public boolean isLotteryVoteCanShow() {
        return mLotteryItem != null && mLotteryItem.isShow();
    }

    public InteractVoteItem getPopularVoteItem() {
        return mPopularVoteItem;
    }

    public InteractVoteItem getInteractVoteItem() {
        return mInteractVoteItem;
    }

    public InteractVoteItem getLotteryItem() {
        return mLotteryItem;
    }

    /**
     * Gives "" only when there is no item; an item whose btnUrl is null still gives null.
     */
    public String getPopularVoteBtnUrl() {
        return mPopularVoteItem == null ? "" : mPopularVoteItem.getBtnUrl();
    }

    public String getInteractVoteBtnUrl() {
        return mInteractVoteItem == null ? "" : mInteractVoteItem.getBtnUrl();
    }

    /**
     * A null video does nothing. A missing album id becomes "", so two videos without ids count as
     * the same programme and keep each other's items.
     */
    private void loadInteractData(IVideo video) {
        if (video == null) {
            return;
        }
        final String liveId = video.getAlbumId() == null ? "" : video.getAlbumId();
        if (!TextUtils.equals(liveId, mLiveId)) {
            // Another programme: its interactions are not known until its load ends.
            mInitSuccess = false;
            mPopularVoteItem = null;
            mInteractVoteItem = null;
            mLotteryItem = null;
        }
        // Set before the request so that the answer, which captures liveId, can be compared with
        // the newest programme when it arrives.
        mLiveId = liveId;
        LogUtils.i(TAG, "loadInteractData liveId=", liveId);
        HttpFactory.get(BaseUrlHelper.liveUrl() + "api/live/interact")
                .requestName("liveInteract")
                .param("liveId", liveId)
                .param("channelId", video.getLiveChannelId() == null ? "" : video.getLiveChannelId())
                .callbackThread(CallbackThread.MAIN)
                .execute(new HttpCallBack<InteractResult>() {
                    @Override
                    public void onResponse(InteractResult result) {
                        // Example: code "A00000" with data passes the data on; code "A00000" with
                        // null data, or any other code, passes null and is handled as a failure.
                        boolean ok = result != null && "A00000".equals(result.code) && result.data != null;
                        onInteractDataLoaded(liveId, ok ? result.data : null);
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        super.onFailure(exception);
                        LogUtils.w(TAG, "loadInteractData failed ", exception);
                        onInteractDataLoaded(liveId, null);
                    }
                });
    }

    /**
     * A null data argument means failure: listeners get (false, 0) and the stored items stay as
     * they were.
     */
    private void onInteractDataLoaded(String liveId, InteractData data) {
        // The answer of a programme that is no longer playing is dropped.
        if (mOverlayContext == null || !TextUtils.equals(liveId, mLiveId)) {
            return;
        }
        LogUtils.i(TAG, "onInteractDataLoaded liveId=", liveId, " success=", Boolean.valueOf(data != null));
        if (data == null) {
            // A failed load keeps what an earlier load of the same programme brought.
            for (InteractDataListener listener : mLoadListeners) {
                listener.onDataInitFinished(false, 0);
            }
            return;
        }
        // The old items are kept only for the change check; the lottery has no change listener, so
        // its new state is seen only through the getters.
        InteractVoteItem oldPopular = mPopularVoteItem;
        InteractVoteItem oldInteract = mInteractVoteItem;
        // Replaced even when the answer leaves an item out, so an item the server stopped sending
        // becomes null and its can-show check turns false with no change listener called.
        mPopularVoteItem = data.popularVote;
        mInteractVoteItem = data.interactVote;
        mLotteryItem = data.lottery;
        mInitSuccess = true;
        // Load listeners run before the change listeners, and they already see the new items
        // through the getters.
        for (InteractDataListener listener : mLoadListeners) {
            listener.onDataInitFinished(true, data.activityId);
        }
        // Example: old show=false, state=0 and new show=true, state=1 call the listeners with
        // isOn=true; a first appearance (old null) or a disappearance (new null) calls none.
        if (oldPopular != null && mPopularVoteItem != null && !mPopularVoteItem.sameState(oldPopular)) {
            for (PopularVoteDataChangeListener listener : mPopularVoteListeners) {
                listener.onPopularVoteDataChanged(mPopularVoteItem, mPopularVoteItem.isShow());
            }
        }
        if (oldInteract != null && mInteractVoteItem != null && !mInteractVoteItem.sameState(oldInteract)) {
            for (InteractVoteDataChangeListener listener : mInteractVoteListeners) {
                listener.onInteractVoteDataChanged(mInteractVoteItem, mInteractVoteItem.isShow());
            }
        }
    }

    /**
     * After this, mOverlayContext is null, so a request still in flight is dropped in
     * onInteractDataLoaded; the receiver is not registered again, so the model cannot be reused.
     */
    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
        if (mOverlayContext != null) {
            mOverlayContext.unregisterReceiver(OnPlayerStateEvent.class, mPlayerStateReceiver);
        }
        mLoadListeners.clear();
        mPopularVoteListeners.clear();
        mInteractVoteListeners.clear();
        mOverlayContext = null;
    }
}
