/*
 * Holds the latest recommendation data for one player overlay, and keeps a flag saying whether
 * playback may jump to the recommendation page when the current video completes. Data arrives from
 * the fetch task through the inner consumer, is stored, and is forwarded to registered listeners.
 * Once the playlist has reported it is all ready, each arrival also recomputes the flag and
 * broadcasts it. The constructor registers with the overlay's event receivers, video provider and
 * fetch task, and onDestroy undoes each of those registrations, so the two must stay paired.
 */
package com.norlelor.video.app.player.business.recommend;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.DataConsumer;
import com.norlelor.sdk.utils.Observable;
import com.norlelor.video.app.player.base.data.task.AIRecommendVideoFetchTask;
import com.norlelor.video.app.player.framework.DataModel;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlaylistAllReadyEvent;
import com.norlelor.video.app.player.framework.event.OnVideoChangedEvent;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.airecommend.AIRecommendData;

import java.util.Iterator;

public class AIRecommendDataModel implements DataModel, IVideoProvider.PlaylistChangedListener {
    /**
     * Includes the identity hash so logs from several instances can be told apart.
     */
    private final String TAG;
    private final EventReceiver<OnVideoChangedEvent> onVideoChangedEventEventReceiver;

    private final EventReceiver<OnPlaylistAllReadyEvent> mOnPlaylistAllReadyEventReceiver;
    private final OverlayContext mOverlayContext;
    private final AIRecommendVideoFetchTask mFetchAIRecommendVideoTask;
    /**
     * Set only by the all-ready event, and cleared on playlist reset and on destroy. While false,
     * arriving data is stored but the jump flag is not recomputed.
     */
    private boolean mPlaylistReady;
    /**
     * Cleared on every video change without notifying listeners, and recomputed only in
     * updateAutoPlay.
     */
    private boolean mCanJumpAIRecommendWhenCompleted = false;
    private final AIRecommendDataConsumer mDataConsumer = new AIRecommendDataConsumer();
    private final AIRecommendDataObservable mAIRecommendDataObservable = new AIRecommendDataObservable();
    private AIRecommendData mRecommendData;

    public AIRecommendDataModel(OverlayContext overlayContext, AIRecommendVideoFetchTask task) {
        AppMethodBeat.i(69446);
        TAG = "AIRecommendDataModel@" + Integer.toHexString(hashCode());
        onVideoChangedEventEventReceiver = new EventReceiver<OnVideoChangedEvent>() {
            @Override
            public void onReceive(OnVideoChangedEvent event) {
                AppMethodBeat.i(63589);
                // A new video invalidates the previous decision, so it stays false until the next
                // all-ready event, or until a data arrival while the playlist is still marked
                // ready.
                mCanJumpAIRecommendWhenCompleted = false;
                AppMethodBeat.o(63589);
            }
        };
        mOnPlaylistAllReadyEventReceiver = new EventReceiver<OnPlaylistAllReadyEvent>() {
            @Override
            public void onReceive(OnPlaylistAllReadyEvent event) {
                AppMethodBeat.i(68145);
                LogUtils.i(TAG, "onAllPlaylistReady()");
                // Marking ready before updateAutoPlay lets later data arrivals recompute the flag
                // directly.
                mPlaylistReady = true;
                updateAutoPlay();
                AppMethodBeat.o(68145);
            }
        };
        mOverlayContext = overlayContext;
        mFetchAIRecommendVideoTask = task;
        overlayContext.registerReceiver(OnVideoChangedEvent.class, onVideoChangedEventEventReceiver);

        overlayContext.registerReceiver(OnPlaylistAllReadyEvent.class, mOnPlaylistAllReadyEventReceiver);
        // Registered so onPlaylistReset can drop stale data and readiness.
        overlayContext.getVideoProvider().addPlaylistChangedListener(this);
        // The fetch task may be null; the model then never receives data, and updateAutoPlay
        // always reports false.
        if (mFetchAIRecommendVideoTask != null) {
            mFetchAIRecommendVideoTask.addDataConsumer(mDataConsumer);
        }
        AppMethodBeat.o(69446);
    }

    public AIRecommendData getRecommendData() {
        return mRecommendData;
    }

    public boolean isCanJumpAIRecommendWhenCompleted() {
        return mCanJumpAIRecommendWhenCompleted;
    }

    @Override
    public void onPlaylistReset(int reason) {
        AppMethodBeat.i(69452);
        LogUtils.i(TAG, "onPlaylistReset()");
        // Reason 1 keeps the current recommendation. Any other reason discards it, so a later
        // updateAutoPlay reports false until new data arrives.
        if (reason != 1) {
            mRecommendData = null;
        }
        // playlist重置时，播单数据肯定未准备好
        mPlaylistReady = false;
        AppMethodBeat.o(69452);
    }

    @Override
    public void onPlaylistChanged() {
        //看推荐逻辑不需要管after playlist changed
    }

    public void registerAIRecommendDataListener(AIRecommendDataListener listener)
    {
        AppMethodBeat.i(69455);
        mAIRecommendDataObservable.addListener(listener);
        AppMethodBeat.o(69455);
    }

    public void unregisterAIRecommendDataListener(AIRecommendDataListener listener)
    {
        AppMethodBeat.i(69458);
        mAIRecommendDataObservable.removeListener(listener);
        AppMethodBeat.o(69458);
    }

    public class AIRecommendDataConsumer implements DataConsumer<AIRecommendData> {
        @Override
        public void acceptData(AIRecommendData data) {
            AppMethodBeat.i(73836);
            LogUtils.i(TAG, "acceptData() data:", data);
            // Stored before notifying, so listeners calling getRecommendData see the new value.
            mRecommendData = data;
            mAIRecommendDataObservable.acceptData(data);

            // Before the playlist is ready the jump flag cannot be judged, so only the data is
            // published here.
            if (mPlaylistReady) {
                updateAutoPlay();
            }
            AppMethodBeat.o(73836);
        }
    }

    private void updateAutoPlay() {
        AppMethodBeat.i(69460);
        // Without data there is nothing to jump to, so the flag is false whatever the playlist
        // state.
        if(mRecommendData == null){
            mCanJumpAIRecommendWhenCompleted = false;
        }else{
            mCanJumpAIRecommendWhenCompleted = AIRecommendUtils.isCanJumpAIRecommendWhenCompleted(mOverlayContext);
        }
        LogUtils.i(TAG, "updateAutoPlay() mCanJumpAIRecommend:", mCanJumpAIRecommendWhenCompleted, "; mRecommendData:", mRecommendData);

        // Listeners are told on every call, even when the value did not change.
        mAIRecommendDataObservable.notifyCanJumpContinuousPlayPage(mCanJumpAIRecommendWhenCompleted);
        AppMethodBeat.o(69460);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(69463);
        // Clearing state first means the getters return null and false after destroy.
        mRecommendData = null;
        mPlaylistReady = false;
        mCanJumpAIRecommendWhenCompleted = false;
        if (mFetchAIRecommendVideoTask != null) {
            mFetchAIRecommendVideoTask.removeDataConsumer(mDataConsumer);
        }
        mOverlayContext.getVideoProvider().removePlaylistChangedListener(this);
        mOverlayContext.unregisterReceiver(OnVideoChangedEvent.class, onVideoChangedEventEventReceiver);
        mOverlayContext.unregisterReceiver(OnPlaylistAllReadyEvent.class, mOnPlaylistAllReadyEventReceiver);
        AppMethodBeat.o(69463);
    }

    /**
     * Forwards each listener call to every listener added through registerAIRecommendDataListener,
     * in the order getListeners yields them.
     */
    private class AIRecommendDataObservable extends Observable<AIRecommendDataListener> implements AIRecommendDataListener
    {
        @Override
        public void notifyCanJumpContinuousPlayPage(boolean flag) {
            AppMethodBeat.i(85306);
            Iterator<AIRecommendDataListener> iterator = getListeners().iterator();
            while (iterator.hasNext())
            {
                iterator.next().notifyCanJumpContinuousPlayPage(flag);
            }
            AppMethodBeat.o(85306);
        }

        @Override
        public void acceptData(AIRecommendData data) {
            AppMethodBeat.i(85307);
            Iterator<AIRecommendDataListener> iterator = getListeners().iterator();
            while (iterator.hasNext())
            {
                iterator.next().acceptData(data);
            }
            AppMethodBeat.o(85307);
        }
    }
}
