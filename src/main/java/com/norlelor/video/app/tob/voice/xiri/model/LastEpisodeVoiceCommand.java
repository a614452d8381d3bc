/*
 * Voice command that maps the phrases "最后一集" and "最后" onto one action. Whichever phrase matched,
 * onExecute ignores the intent, dispatches the keyword "最后一集" to the client and reports the result
 * through handleFeedback.
 */
package com.norlelor.video.app.tob.voice.xiri.model;

import android.content.Intent;

import com.voice.feedback.VoiceFeedback;
import com.norlelor.video.app.tob.voice.GalaVoiceClient;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class LastEpisodeVoiceCommand extends CHVoiceCommand {

    public LastEpisodeVoiceCommand() {
        TAG = "LastEpisodeVoiceCommand";
    }

    @Override
    public void initData() {
        mKey = "key_last_episode";
        mCommand.add("最后一集");
        mCommand.add("最后");
    }

    @Override
    public void onExecute(Intent data, GalaVoiceClient client, VoiceFeedback feedback) {
        LogUtils.d(TAG, "onExecute, -->>最后一集");
        handleFeedback(feedback, client.dispatchKeywordsEvent("最后一集"), "最后一集");
    }
}
