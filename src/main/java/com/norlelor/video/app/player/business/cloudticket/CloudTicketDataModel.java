package com.norlelor.video.app.player.business.cloudticket;

import android.text.TextUtils;

import com.norlelor.video.app.epg.api.buy.BuyInfoCallback;
import com.norlelor.video.app.epg.api.buy.CloudBuyInfoLoader;
import com.norlelor.video.app.player.base.data.provider.LiveVideoProvider;
import com.norlelor.video.app.player.framework.DataModel;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.OnVideoChangedEvent;
import com.norlelor.video.app.player.framework.event.state.OnPlayState;
import com.norlelor.video.app.player.utils.PlayerUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.detail.data.response.CloudContentBuyInfo;
import com.norlelor.video.lib.share.detail.utils.ContentBuyUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Cloud-cinema ticket data of one player, registered with CloudTicketController: on the first
 * start of a cloud-ticket video (a ticketed album, or a live programme watched with a ticket) it
 * loads the user's buy information of that video from the cashier and tells the listeners; the
 * sale and stock states are read from it. A changed video drops the loaded information.
 */
public class CloudTicketDataModel implements DataModel {
    private final String TAG = "CloudTicketDataModel@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;
    private final CloudBuyInfoLoader mBuyInfoLoader = new CloudBuyInfoLoader();
    private final List<CloudTicketContentBuyListener> mListeners = new CopyOnWriteArrayList<>();
    /** The tvId whose buy information was asked for last; null before the first request. */
    private String mRequestTvId;
    private boolean mLoaded;
    private CloudContentBuyInfo.CloudContentBuyInfoData mContentBuyInfo;

    private final EventReceiver<OnPlayerStateEvent> mPlayerStateReceiver = new EventReceiver<OnPlayerStateEvent>() {
        @Override
        public void onReceive(OnPlayerStateEvent event) {
            if (event.isFirstStart() && (event.getState() == OnPlayState.ON_AD_STARTED || event.getState() == OnPlayState.ON_STARTED)) {
                requestContentBuyInfo();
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
            if (video == null || !TextUtils.equals(mRequestTvId, video.getTvId())) {
                clearData();
            }
        }
    };

    public CloudTicketDataModel(OverlayContext overlayContext) {
        this.mOverlayContext = overlayContext;
        LogUtils.d(TAG, "create");
        overlayContext.registerReceiver(OnPlayerStateEvent.class, mPlayerStateReceiver);
        overlayContext.registerReceiver(OnVideoChangedEvent.class, mVideoChangedReceiver);
    }

    public void addContentBuyDataListener(CloudTicketContentBuyListener listener) {
        if (listener == null || mListeners.contains(listener)) {
            return;
        }
        mListeners.add(listener);
        // A listener added after the load still hears its result.
        if (mLoaded) {
            listener.contentBuyInfoReady(mContentBuyInfo);
        }
    }

    public void removeContentBuyDataListener(CloudTicketContentBuyListener listener) {
        mListeners.remove(listener);
    }

    /** The loaded buy information of the playing video; null before the load or when it failed. */
    public CloudContentBuyInfo.CloudContentBuyInfoData getContentBuyInfo() {
        return mContentBuyInfo;
    }

    public ContentBuyUtils.SaleState getContentBuyState() {
        return ContentBuyUtils.getSaleState(mContentBuyInfo);
    }

    public ContentBuyUtils.StockState getContentBuyStockState() {
        return ContentBuyUtils.getStockState(mContentBuyInfo);
    }

    /** The pre-sale structure of the loaded buy information; null when the video is on sale. */
    public CloudContentBuyInfo.VodProduct4PresellStructureRes getPreSaleData() {
        return mContentBuyInfo == null ? null : mContentBuyInfo.getVodProduct4PresellStructureRes();
    }

    private IVideo getTicketVideo() {
        if (mOverlayContext == null) {
            return null;
        }
        IVideoProvider videoProvider = mOverlayContext.getVideoProvider();
        if (SourceTypes.isLive(videoProvider.getSourceType())) {
            return CloudTicketUtils.isLiveCloudTicketVideo(videoProvider) ? ((LiveVideoProvider) videoProvider).getVideo() : null;
        }
        IVideo video = videoProvider.getCurrent();
        return PlayerUtils.isCloudTicketVideo(video) ? video : null;
    }

    private void requestContentBuyInfo() {
        final IVideo video = getTicketVideo();
        if (video == null) {
            LogUtils.d(TAG, "requestContentBuyInfo not a cloud ticket video");
            return;
        }
        final String tvId = video.getTvId() == null ? "" : video.getTvId();
        if (mRequestTvId != null && TextUtils.equals(tvId, mRequestTvId)) {
            return;
        }
        clearData();
        mRequestTvId = tvId;
        LogUtils.i(TAG, "requestContentBuyInfo tvId=", tvId);
        mBuyInfoLoader.loadBuyInfo(tvId, "cloud_ticket", new BuyInfoCallback() {
            @Override
            public void onSuccess(String id, CloudContentBuyInfo.CloudContentBuyInfoData data) {
                onContentBuyInfoLoaded(tvId, data);
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.w(TAG, "requestContentBuyInfo failed: ", msg);
                onContentBuyInfoLoaded(tvId, null);
            }
        });
    }

    private void onContentBuyInfoLoaded(String tvId, CloudContentBuyInfo.CloudContentBuyInfoData data) {
        // A result of a video that is no longer playing is dropped.
        if (mOverlayContext == null || !TextUtils.equals(tvId, mRequestTvId)) {
            return;
        }
        mContentBuyInfo = data;
        mLoaded = true;
        LogUtils.i(TAG, "onContentBuyInfoLoaded tvId=", tvId, " data=", data);
        for (CloudTicketContentBuyListener listener : mListeners) {
            listener.contentBuyInfoReady(data);
        }
    }

    private void clearData() {
        mRequestTvId = null;
        mLoaded = false;
        mContentBuyInfo = null;
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
        if (mOverlayContext != null) {
            mOverlayContext.unregisterReceiver(OnPlayerStateEvent.class, mPlayerStateReceiver);
            mOverlayContext.unregisterReceiver(OnVideoChangedEvent.class, mVideoChangedReceiver);
        }
        mListeners.clear();
        clearData();
        mOverlayContext = null;
    }
}
