/*
 * Declares the ctrlbutton voice command, with keywords for fullscreen play, favoriting and
 * unfavoriting, dispatched by CHVoiceCommand from the phrase in the ctrlbutton intent extra.
 */
package com.norlelor.video.app.tob.voice.xiri.model;

import android.content.Intent;

import com.voice.feedback.VoiceFeedback;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.voice.GalaVoiceClient;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class CtrlButtonPanelCommand extends CHVoiceCommand {

    public CtrlButtonPanelCommand() {
        TAG = "CtrlButtonPanelCommand";
    }

    @Override
    public void initData() {
        AppMethodBeat.i(32156);
        mKey = "key_ctrl_button";
        mCommand.add("$W(ctrlbutton)");

        Keyword keyword = new Keyword("全屏播放");
        keyword.addFuzzyWord("全屏", "全屏播放");
        addKeyword(keyword);

        keyword = new Keyword("收藏", "正在关注");
        keyword.addFuzzyWord("关注", "收藏");
        addKeyword(keyword);

        keyword = new Keyword("取消收藏", "正在取消关注");
        keyword.addFuzzyWord("取消关注", "取消收藏");
        addKeyword(keyword);

        // This plain 收藏 entry comes after the favorite keyword above. Because onDispatchKeyword
        // acts only on the first match, a phrase matching both is handled by the earlier keyword,
        // whose reply is 正在关注.
        addKeyword("收藏");

        mFuzzyWords.put("ctrlbutton", getFuzzyWordList());
        AppMethodBeat.o(32156);
    }

    @Override
    public void onExecute(Intent intent, GalaVoiceClient galaVoiceClient, VoiceFeedback voiceFeedback) {
        AppMethodBeat.i(32165);
        String action = intent.getStringExtra("ctrlbutton");
        LogUtils.d(TAG, "onExecute, -->>控制板命令   -->>" + action);
        onDispatchKeyword(galaVoiceClient, voiceFeedback, action);
        AppMethodBeat.o(32165);
    }
}
