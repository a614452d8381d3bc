/*
 * Adds four more custom actions on top of the base set, checked after the base onCustomAction has
 * run and logged a false result for them. Two toggle actions read a boolean flag and send one of
 * two keyword events. One plays an episode by number and shows a toast when the client reports
 * failure. The last performs a relative seek from direction and offset extras.
 */
package com.norlelor.video.app.tob.voice.mediasession;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import com.norlelor.tv.voice.VoiceEventFactory;
import com.norlelor.video.app.tob.voice.GalaVoiceClient;
import com.norlelor.video.app.tob.voice.session.MediaSessionHelper;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.QToast;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

public class OppoMediaSessionCallback extends DefaultMediaSessionCallback {

    private static final String ACTION_FULLSCREEN_OF_OPPO = "com.oneplus.tv.mediasession.custom.action.FULLSCREEN";
    private static final String ACTION_COLLECTION_OF_OPPO = "com.oneplus.tv.mediasession.custom.action.COLLECTION";
    private static final String ACTION_PLAY_NO_OF_OPPO = "com.oneplus.tv.mediasession.custom.action.PLAY_NO";
    private static final String ACTION_MOVE_CUSTOM_DISTANCE_OF_OPPO = "com.oneplus.tv.mediasession.custom.action.MOVE_CUSTOM_DISTANCE";

    /**
     * Constructor
     *
     * @param session 播放信息的MediaSession
     */
    public OppoMediaSessionCallback(MediaSessionCompat session) {
        super(session);
        // Set after super returns; the base onCommand later replaces it with the base class name.
        logTag = OppoMediaSessionCallback.class.getSimpleName();
    }

    @Override
    public void onCustomAction(String action, Bundle extras) {
        super.onCustomAction(action, extras);
        if (ACTION_FULLSCREEN_OF_OPPO.equals(action)) {
            // getBoolean without a default yields false when flag is absent, which selects the
            // second keyword.
            boolean isFullScreen = extras.getBoolean("flag");
            boolean result;
            if (isFullScreen) {
                result = GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createKeywordsEvent("\u5168\u5c4f\u64ad\u653e"));
            } else {
                result = GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createKeywordsEvent("\u9000\u51fa\u5168\u5c4f"));
            }
            LogUtils.i(logTag, "onCustomAction, isFullScreen=", isFullScreen, " ,result=", result);
        } else if (ACTION_COLLECTION_OF_OPPO.equals(action)) {
            boolean isFavorited = extras.getBoolean("flag");
            boolean result;
            if (isFavorited) {
                result = GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createKeywordsEvent("\u8ba2\u9605"));
            } else {
                result = GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createKeywordsEvent("\u53d6\u6d88\u8ba2\u9605"));
            }
            LogUtils.i(logTag, "onCustomAction, isFavorited=", isFavorited, " ,result=", result);
        } else if (ACTION_PLAY_NO_OF_OPPO.equals(action)) {
            // Unlike the base episode handler, the index reaches playEpisode without a positive
            // check, and a false result shows a toast built from the string resource.
            int index = extras.getInt("index", 1);
            boolean result = GalaVoiceClient.getInstance().playEpisode(index);
            if (!result){
                QToast.makeTextAndShow(AppRuntimeEnv.get().getApplicationContext(), ResourceUtil.getStr(R.string.voc_episode_not_exist),
                        3000);
            }
            LogUtils.i(logTag, "onCustomAction, play index =" , index, " ,result=", result);
        } else if (ACTION_MOVE_CUSTOM_DISTANCE_OF_OPPO.equals(action)) {
            boolean result = false;
            int direction = extras.getInt("direction", 0);
            // The offset defaults to 0 here rather than to the playback time limit, so a missing
            // offset dispatches a zero-length seek. Direction 1 negates the offset, and only that
            // backward branch refreshes the playback state. Any direction other than 0 or 1 leaves
            // the result false.
            long offset = extras.getLong("offset", 0);
            if (1 == direction) {
                result = GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createSeekOffsetEvent(offset * (-1)));
                MediaSessionHelper.updatePlaybackState(mediaSession);
            } else if (0 == direction) {
                result = GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createSeekOffsetEvent(offset));
            }
            LogUtils.d(logTag, "onCustomAction, seekoff, direction= ", direction, " ,offset= ", offset,
                    " .result= ", result);
        }
    }
}
