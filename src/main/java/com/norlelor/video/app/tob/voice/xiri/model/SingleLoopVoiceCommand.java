/*
 * Voice command for single-title looping. initData registers one keyword that turns looping off,
 * matched by two phrases, and one that turns it on and replies "单片循环". It then stores the fuzzy
 * word list under "single_loop". onExecute reads the matched phrase from the extra of that same
 * name and passes it to onDispatchKeyword.
 */
package com.norlelor.video.app.tob.voice.xiri.model;

import android.content.Intent;

import com.voice.feedback.VoiceFeedback;
import com.norlelor.video.app.tob.voice.GalaVoiceClient;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * 单片循环
 */

public class SingleLoopVoiceCommand extends CHVoiceCommand {

    public SingleLoopVoiceCommand() {
        TAG = "SingleLoopVoiceCommand";
    }

    @Override
    public void initData() {
        mKey = "key_single_loop";
        mCommand.add("$W(single_loop)");
        Keyword single = new Keyword("关闭单片循环");
        single.addFuzzyWord("取消单片循环");
        single.addFuzzyWord("关闭单片循环");
        addKeyword(single);

        single = new Keyword("开启单片循环", "单片循环");
        single.addFuzzyWord("单片循环");
        addKeyword(single);

        // The list is taken only after both addKeyword calls have run.
        mFuzzyWords.put("single_loop", getFuzzyWordList());
    }

    @Override
    public void onExecute(Intent data, GalaVoiceClient client, VoiceFeedback feedback) {
        String keyword = data.getStringExtra("single_loop");
        LogUtils.d(TAG, "onExecute, -->单片循环   -->>" + keyword);

        onDispatchKeyword(client, feedback, keyword);
    }
}
