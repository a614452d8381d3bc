/*
 * Asks the live server's polling endpoint about one programme, named by the video's album id and
 * live channel id (each sent as "" when missing), and hands the LivePollingInfo to the callback
 * set through setCallback. Each fetch sends a single request; the class itself does not repeat it.
 */
package com.norlelor.video.app.player.business.live.polling;

import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.video.app.player.business.live.data.LivePollingInfo;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Polls the live server for the current state of a live programme (its album id and live
 * channel).
 */
public class LivePollingFetcher extends LiveDataFetcher {
    private static final String TAG = "Player/LivePollingFetcher";
    private final IVideo video;

    public static class PollingResult {
        public String code;
        public LivePollingInfo data;
    }

    /**
     * The video must not be null, because fetch reads its ids without a check.
     */
    public LivePollingFetcher(IVideo video) {
        this.video = video;
    }

    @Override
    public void fetch() {
        HttpFactory.get(BaseUrlHelper.liveUrl() + "api/live/polling")
                .requestName("livePolling")
                .param("liveId", video.getAlbumId() == null ? "" : video.getAlbumId())
                .param("channelId", video.getLiveChannelId() == null ? "" : video.getLiveChannelId())
                .async(true)
                .execute(new HttpCallBack<PollingResult>() {
                    @Override
                    public void onResponse(PollingResult result) {
                        // The callback is read when the answer arrives, not when the fetch starts,
                        // so clearing it before then drops the answer.
                        if (callback == null) {
                            return;
                        }
                        // A missing data part counts as a failure; the code field is not checked,
                        // so data comes through whatever the code is.
                        if (result == null || result.data == null) {
                            callback.onFail();
                        } else {
                            callback.onSuccess(result.data);
                        }
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        LogUtils.w(TAG, "fetch failed ", exception);
                        if (callback != null) {
                            callback.onFail();
                        }
                    }
                });
    }
}
