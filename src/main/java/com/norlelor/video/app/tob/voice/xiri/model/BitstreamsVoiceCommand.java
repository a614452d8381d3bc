/*
 * Builds the bitstreams voice command. Part of its keywords come from the stream levels the
 * current player offers when the command is constructed, and part from a fixed set for lowering or
 * raising clarity and for named picture modes. The phrase from the bitstreams extra is matched
 * against them by CHVoiceCommand, and the matching keyword's word is dispatched to the client.
 */
package com.norlelor.video.app.tob.voice.xiri.model;

import android.content.Intent;

import com.voice.feedback.VoiceFeedback;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.video.app.tob.voice.FeatureChecker;
import com.norlelor.video.app.tob.voice.GalaVoiceClient;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;

import java.util.List;

public class BitstreamsVoiceCommand extends CHVoiceCommand {
    public BitstreamsVoiceCommand() {
        TAG = "BitstreamsVoiceCommand";
    }

    @Override
    public void initData() {
        Keyword keyword;
        AppMethodBeat.i(31096);
        mKey = "key_bitstreams";
        mCommand.add("$W(bitstreams)");

        // The player's list is read once, during construction, so levels a later player offers are
        // not included; with no player or an empty list, only the fixed keywords below exist.
        // Because initData runs from the base constructor, TAG here still holds the base value.
        IGalaVideoPlayer videoPlayer = FeatureChecker.getCurrentVideoPlayer();
        if (videoPlayer != null) {
            List<ILevelBitStream> videoList = videoPlayer.getFilterBitStreamList();
            if (videoList == null || videoList.size() == 0) {
                LogUtils.w(TAG, "handleBitstream, videoListAll is empty");
            } else {
                for (ILevelBitStream bitstream : videoList) {
                    String frontName = bitstream.getFrontName();
                    // Levels without a front name are skipped. A level named X yields keyword X
                    // with the reply 切换至X, matched by X or 切换到X. Since it is added first, it wins
                    // over a fixed keyword with the same phrases.
                    if (!StringUtils.isEmpty(frontName)) {
                        keyword = new Keyword(frontName, "切换至" + frontName);
                        keyword.addFuzzyWord(frontName, "切换到" + frontName);
                        addKeyword(keyword);
                    }
                }
            }
        }

        keyword = new Keyword("降低清晰度", "正在调低清晰度");
        keyword.addFuzzyWord("降低清晰度", "降低分辨率", "太卡了", "卡住了", "非常卡", "有点卡", "缓冲慢", "什么网速", "太慢");
        addKeyword(keyword);

        keyword = new Keyword("提高清晰度", "正在提高清晰度");
        keyword.addFuzzyWord("提高清晰度", "提升清晰度", "提高分辨率", "提升分辨率", "增加清晰度", "清楚一点", "清晰一点");
        addKeyword(keyword);

        keyword = new Keyword("4K HDR");
        keyword.addFuzzyWord("4K HDR", "切换到4K HDR");
        addKeyword(keyword);

        keyword = new Keyword("4K 杜比");
        keyword.addFuzzyWord("4K 杜比", "切换到4K 杜比");
        addKeyword(keyword);

        keyword = new Keyword("星钻HDR");
        keyword.addFuzzyWord("星钻HDR", "切换到星钻HDR");
        addKeyword(keyword);

        keyword = new Keyword("帧绮映画");
        keyword.addFuzzyWord("帧绮映画", "切换到帧绮映画");
        addKeyword(keyword);

        mFuzzyWords.put("bitstreams", getFuzzyWordList());
        AppMethodBeat.o(31096);
    }

    @Override
    public void onExecute(Intent intent, GalaVoiceClient galaVoiceClient, VoiceFeedback voiceFeedback) {
        AppMethodBeat.i(31101);
        String action = intent.getStringExtra("bitstreams");
        LogUtils.d(TAG, "onExecute, -->>切换码流  -->" + action);
        onDispatchKeyword(galaVoiceClient, voiceFeedback, action);
        AppMethodBeat.o(31101);
    }
}
