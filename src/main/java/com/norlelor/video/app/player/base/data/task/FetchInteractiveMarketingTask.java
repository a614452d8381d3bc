package com.norlelor.video.app.player.base.data.task;

import com.alibaba.fastjson.JSON;
import com.norlelor.sdk.player.DataConsumer;
import com.norlelor.video.app.player.business.interactmarketing.InteractiveInfo;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.RunUtil;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.tvapi.InteractApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the interact (marketing position) API for the marketing data of the given interface codes
 * for a video, off the main thread, and hands the parsed answer (null on failure) to the consumer
 * on the main thread. An answer for a video that is no longer the last one asked for is dropped.
 */
public class FetchInteractiveMarketingTask {
    private static final String TAG = "Player/FetchInteractiveMarketingTask";
    private final OverlayContext overlayContext;
    private volatile IVideo currentVideo;

    public FetchInteractiveMarketingTask(OverlayContext overlayContext) {
        this.overlayContext = overlayContext;
    }

    public void fetch(final IVideo video, final String interfaceCodes, final DataConsumer<InteractiveInfo> consumer) {
        currentVideo = video;
        final Map<String, String> params = new HashMap<>();
        params.put("interfaceCode", interfaceCodes);
        params.put("albumId", video == null ? null : video.getAlbumId());
        params.put("tvId", video == null ? null : video.getTvId());
        params.put("sourceType", String.valueOf(overlayContext.getVideoProvider().getSourceType()));
        LogUtils.d(TAG, "fetch ", params);
        new Thread(new Runnable() {
            @Override
            public void run() {
                InteractiveInfo info = null;
                String body = new InteractApi().request(params);
                if (body != null) {
                    try {
                        info = JSON.parseObject(body, InteractiveInfo.class);
                    } catch (RuntimeException e) {
                        LogUtils.w(TAG, "parse failed: ", e);
                    }
                }
                final InteractiveInfo result = info;
                RunUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (currentVideo != video) {
                            LogUtils.d(TAG, "drop answer of an earlier video");
                            return;
                        }
                        consumer.acceptData(result);
                    }
                });
            }
        }, "FetchInteractiveMarketing").start();
    }
}
