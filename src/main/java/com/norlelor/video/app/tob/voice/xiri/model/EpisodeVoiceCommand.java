/*
 * Handles the episode voice command, which has no keywords. onExecute reads the _action extra and
 * maps NEXT and PREV to the 下一集 and 上一集 keyword events, and INDEX to direct episode selection,
 * then speaks a reply. Any other action value, including a missing one, makes no client call and
 * sends no feedback.
 */
package com.norlelor.video.app.tob.voice.xiri.model;

import android.content.Intent;

import com.voice.feedback.VoiceFeedback;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.voice.GalaVoiceClient;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class EpisodeVoiceCommand extends CHVoiceCommand {

    private static final String NO_EPISODE = "不存在指定集数";

    public EpisodeVoiceCommand() {
        TAG ="EpisodeVoiceCommand";
    }

    @Override
    public void initData() {
        AppMethodBeat.i(31230);
        mKey = "key_episode";
        mCommand.add("$P(_EPISODE)");
        AppMethodBeat.o(31230);
    }

    @Override
    public void onExecute(Intent intent, GalaVoiceClient galaVoiceClient, VoiceFeedback voiceFeedback) {
        AppMethodBeat.i(31239);
        String action = intent.getStringExtra("_action");
        LogUtils.d(TAG, "onExecute, -->>episode action " + action);
        if ("NEXT".equals(action)) {
            LogUtils.d(TAG, "onExecute, --->>> 跳到下一集 ");
            boolean isHandled = galaVoiceClient.dispatchKeywordsEvent("下一集");
            // handleFeedback ignores the message text, so success is spoken as 好的.
            handleFeedback(voiceFeedback, isHandled, "跳到下一集");
        }
        if ("PREV".equals(action)) {
            LogUtils.d(TAG, "onExecute, --->>> 跳到上一集 ");
            boolean isHandled = galaVoiceClient.dispatchKeywordsEvent("上一集");
            handleFeedback(voiceFeedback, isHandled, "跳到上一集");
        }
        if ("INDEX".equals(action)) {
            // A missing index extra defaults to 1, so INDEX without a number selects episode one;
            // the 第N集 string is used only for logging. A failed selection speaks NO_EPISODE rather
            // than the generic unsupported reply.
            String epsiodeIndexKey = "第" + intent.getIntExtra("index", 1) + "集";
            LogUtils.d(TAG, "onExecute, --->>>  " + epsiodeIndexKey);
            boolean isHandled = galaVoiceClient.dispatchSelectEpisodeEvent(intent.getIntExtra("index", 1));
            LogUtils.d(TAG, "handleFeedback, isHandled = " + isHandled + " ,msg = " + epsiodeIndexKey);

            if (isHandled) {
                voiceFeedback.sendFeedback(VOICE_HANDLED, 2);
            } else {
                voiceFeedback.sendFeedback(NO_EPISODE, 2);
            }
        }
        AppMethodBeat.o(31239);
    }
}
