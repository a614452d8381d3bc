/*
 * Answers the recognition feature's gating questions from the current video held by the overlay
 * context's player manager: whether the guide may be shown and whether recognition is allowed.
 * Both answers are false when there is no current video.
 */
package com.norlelor.video.app.player.business.airecognize;

import android.content.Context;
import android.text.TextUtils;

import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.data.ContentTypeV2;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.player.feature.airecognize.api.IAIRecognizeCallback;
import com.gitvvideo.letv.R;

/**
 *
 * 奇观会声AIRecognizeCallback实现，接口适配
 */
public class AIRecognizeCallback implements IAIRecognizeCallback {

    private String cartoonKey;
    private OverlayContext overlayContext;

    public AIRecognizeCallback(Context context, OverlayContext overlayContext) {
        cartoonKey = context.getResources().getString(R.string.airecognize_recognize_key_cartoon);
        this.overlayContext = overlayContext;
    }

    @Override
    public boolean isGuideAllowedShown() {
        IVideo currentVideo = this.overlayContext.getPlayerManager().getVideo();
        if (null == currentVideo) {
            return false;
        }

        // Trailers, whether flagged as live trailers or typed as trailer content, never show the
        // guide.
        if (currentVideo.isLiveTrailer() || currentVideo.getContentTypeV2() == ContentTypeV2.TRAILER) {
            LogUtils.d("AIRecognizeController_callback", "isGuideAllowedShown video is trailer");
            return false;
        }
        LogUtils.d("AIRecognizeController_callback", "#### isGuideAllowedShown true");
        return true;
    }

    @Override
    public boolean isRecognizeAllowed() {
        LogUtils.i("AIRecognizeController_callback", "isRecognizeAllowed()");

        IVideo video = this.overlayContext.getPlayerManager().getVideo();
        if (null == video ) {
            return false;
        }
        // contains is a substring test on the album's business-type text, so any such text holding
        // the character 4 blocks recognition.
        if (video.getAlbum() != null && !TextUtils.isEmpty(video.getAlbum().businessTypes) &&
                video.getAlbum().businessTypes.contains("4")) {
            return false;
        }

        return true;
    }
}
