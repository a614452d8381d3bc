/*
 * Declares the head_tail voice command, which turns skipping of openings and endings off or on.
 * The phrase from the head_tail extra is matched against the two keywords by CHVoiceCommand, and
 * the matched keyword's word is dispatched.
 */
package com.norlelor.video.app.tob.voice.xiri.model;

import android.content.Intent;

import com.voice.feedback.VoiceFeedback;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.voice.GalaVoiceClient;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class HeadTailVoiceCommand extends CHVoiceCommand {

    public HeadTailVoiceCommand() {
        TAG = "HeadTailVoiceCommand";
    }

    @Override
    public void initData() {
        AppMethodBeat.i(29452);
        mKey = "key_head_tail";
        mCommand.add("$W(head_tail)");

        // The off and on keywords share no fuzzy phrase, because every off form starts with 关闭 and
        // every on form with 开启 or 打开. Their order therefore never changes which one a phrase
        // matches.
        Keyword keyword = new Keyword("关闭跳过片头片尾");
        keyword.addFuzzyWord("关闭跳过片头片尾", "关闭跳过片头", "关闭跳过");
        addKeyword(keyword);

        keyword = new Keyword("开启跳过片头片尾");
        keyword.addFuzzyWord("开启跳过片头片尾", "开启跳过片头", "开启跳过", "打开跳过片头片尾", "打开跳过片头", "打开跳过");
        addKeyword(keyword);

        mFuzzyWords.put("head_tail", getFuzzyWordList());
        AppMethodBeat.o(29452);
    }

    @Override
    public void onExecute(Intent intent, GalaVoiceClient galaVoiceClient, VoiceFeedback voiceFeedback) {
        AppMethodBeat.i(29466);
        String action = intent.getStringExtra("head_tail");
        LogUtils.d(TAG, "onExecute, -->>片头片尾  -->> " + action);
        onDispatchKeyword(galaVoiceClient, voiceFeedback, action);
        AppMethodBeat.o(29466);
    }
}
