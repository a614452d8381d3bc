/*
 * Adds a second trigger to the no-update check: once the playlist is fully ready, it builds the
 * recommendation data and tries the notification at once. The base class's ad-start trigger still
 * runs as well.
 */
package com.norlelor.video.app.player.business.recommend.strategy.noupdate;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.recommend.AIRecommendUtils;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlaylistAllReadyEvent;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * 播放列表就绪后构建推荐数据并尝试通知
 */
public class CartoonNotifyNoUpdateStrategy extends BaseNotifyNoUpdateStrategy {
    public CartoonNotifyNoUpdateStrategy(OverlayContext context, RecommendCallback callback) {
        super(context, callback);
        AppMethodBeat.i(55673);
        this.TAG = "player/recommend/CartoonNotifyNoUpdateStrategy";
        // Registered after super, so the base ad-start receiver already exists. Until this
        // playlist event arrives, recommendData is null and ad-start checks send nothing.
        context.registerReceiver(OnPlaylistAllReadyEvent.class, playlistReadyReceiver);
        AppMethodBeat.o(55673);
    }

    @Override
    public void release() {
        AppMethodBeat.i(55681);
        super.release();
        // super.release also clears recommendData.
        overlayContext.unregisterReceiver(OnPlaylistAllReadyEvent.class, playlistReadyReceiver);
        AppMethodBeat.o(55681);
    }

    private final EventReceiver<OnPlaylistAllReadyEvent> playlistReadyReceiver = new EventReceiver<OnPlaylistAllReadyEvent>() {
        @Override
        public void onReceive(OnPlaylistAllReadyEvent event) {
            AppMethodBeat.i(70883);
            handlePlaylistAllReady(event);
            AppMethodBeat.o(70883);
        }

        public void handlePlaylistAllReady(OnPlaylistAllReadyEvent event) {
            AppMethodBeat.i(70880);
            LogUtils.d(TAG, "onAllPlaylistReady()");
            // Data is built only when the video's tv id differs from its album id. Equal ids,
            // including both being null, skip the build.
            if(!TextUtils.equals(event.getVideo().getTvId(), event.getVideo().getAlbumId())){
                recommendData = AIRecommendUtils.buildAIRecommendData(overlayContext);
                tryShowNoUpdateRecommend();
            }
            AppMethodBeat.o(70880);
        }
    };
}
