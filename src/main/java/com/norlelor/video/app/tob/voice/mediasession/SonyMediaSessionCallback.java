/*
 * Adds two custom actions that are checked after the base onCustomAction has run. One maps a
 * screen extra to a full-screen or windowed keyword event. The other parses an episode number from
 * a string extra, asks the voice client to play it and shows a toast when that fails.
 */
package com.norlelor.video.app.tob.voice.mediasession;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import com.norlelor.tv.voice.VoiceEventFactory;
import com.norlelor.video.app.tob.voice.GalaVoiceClient;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.QToast;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class SonyMediaSessionCallback extends DefaultMediaSessionCallback {

    private static final String ACTION_SCREEN_MODE_OF_SONY = "android.tv_player_control.screen";
    private static final String ACTION_SELECT_EPISODE_OF_SONY = "android.tv_player_control.chooseEpisode";

    /**
     * Constructor
     *
     * @param session 播放信息的MediaSession
     */
    public SonyMediaSessionCallback(MediaSessionCompat session) {
        super(session);
        // Replaced with the base class name whenever the base onCommand runs.
        logTag = SonyMediaSessionCallback.class.getSimpleName();
    }

    @Override
    public void onCustomAction(String action, Bundle extras) {
        super.onCustomAction(action, extras);
        if (ACTION_SCREEN_MODE_OF_SONY.equals(action)) {
            String screenExtras = extras.getString("screen");
            boolean result = false;
            // Only the exact strings full_screen and half_screen act; a missing or different value
            // leaves the result false.
            if ("full_screen".equals(screenExtras)) {
                result = GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createKeywordsEvent("\u5168\u5c4f\u64ad\u653e"));
            } else if ("half_screen".equals(screenExtras)) {
                result = GalaVoiceClient.getInstance().dispatchVoiceEvent(VoiceEventFactory.createKeywordsEvent("\u9000\u51fa\u5168\u5c4f"));
            }
            LogUtils.i(logTag, "onCustomAction, screenExtras=", screenExtras, " result=", result);
        } else if (ACTION_SELECT_EPISODE_OF_SONY.equals(action)) {
            // The episode number arrives as text, so "3" plays episode 3 and an absent key uses
            // "1".
            String indexStr = extras.getString("chooseEpisode", "1");
            int index;
            try {
                index = Integer.parseInt(indexStr);
            } catch (NumberFormatException e) {
                ThrowableExtension.printStackTrace(e);
                // fall back to the first episode
                index = 1;
            }
            boolean result = GalaVoiceClient.getInstance().playEpisode(index);
            if (!result){
                QToast.makeTextAndShow(AppRuntimeEnv.get().getApplicationContext(), ResourceUtil.getStr(R.string.voc_episode_not_exist),
                        3000);
            }
            // Logs the raw string rather than the parsed index, so after a fallback to 1 the log
            // still shows the original text.
            LogUtils.i(logTag, "onCustomAction, play index =" , indexStr, " ,result=", result);
        }
    }
}
