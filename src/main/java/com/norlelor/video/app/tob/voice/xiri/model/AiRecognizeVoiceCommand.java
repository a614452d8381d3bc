/*
 * Declares the ai_recognize voice command, whose three fixed keywords are matched by
 * CHVoiceCommand against the phrase in the intent extra of the same name.
 */
package com.norlelor.video.app.tob.voice.xiri.model;

import android.content.Intent;

import com.voice.feedback.VoiceFeedback;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.voice.GalaVoiceClient;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.al.AlConfig;

public class AiRecognizeVoiceCommand extends CHVoiceCommand {
    public AiRecognizeVoiceCommand() {
        TAG = "AiRecognizeVoiceCommand";
    }

    @Override
    public void initData() {
        AppMethodBeat.i(28891);
        mKey = "key_ai_recognize";
        mCommand.add("$W(ai_recognize)");
        // When isAlChanghong() is true, no keyword is added, so an empty word list is stored under
        // ai_recognize and onDispatchKeyword never finds a match, sending no feedback at all.
        if (!AlConfig.isAlChanghong()) {
            addKeyword("这是谁");
            addKeyword("AI雷达");
            addKeyword("奇观");
        }
        mFuzzyWords.put("ai_recognize", getFuzzyWordList());
        AppMethodBeat.o(28891);
    }

    @Override
    public void onExecute(Intent intent, GalaVoiceClient galaVoiceClient, VoiceFeedback voiceFeedback) {
        AppMethodBeat.i(28897);
        String action = intent.getStringExtra("ai_recognize");
        LogUtils.d(TAG, "onExecute, -->AI雷达   -->>" + action);
        onDispatchKeyword(galaVoiceClient, voiceFeedback, action);
        AppMethodBeat.o(28897);
    }
}
