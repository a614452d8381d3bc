/*
 * Turns the player action named in the intent extra "_action" into a client call. SEEK and RESTART
 * jump to an absolute position, FORWARD and BACKWARD seek by an offset, and PLAY, PAUSE, RESUME
 * and EXIT are sent as keyword events. Each branch passes the client's result and a reply phrase
 * to handleFeedback.
 */
package com.norlelor.video.app.tob.voice.xiri.model;

import android.content.Intent;

import com.voice.feedback.VoiceFeedback;
import com.norlelor.video.app.tob.voice.GalaVoiceClient;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * 播放语音命令识别类
 */
public class PlayVoiceCommand extends CHVoiceCommand {

    public PlayVoiceCommand() {
        TAG = "PlayVoiceCommand";
    }

    @Override
    public void initData() {
        mKey = "key_play";
        mCommand.add("$P(_PLAY)"); // 播放的tag类型
    }

    @Override
    public void onExecute(Intent data, GalaVoiceClient client, VoiceFeedback feedback) {
        String action = data.getStringExtra("_action");
        LogUtils.d(TAG, "onExecute, -->>play action " + action);

        // The checks are separate ifs, but one action string can equal at most one constant, so at
        // most one branch runs. An unknown or missing action leads to no call and no feedback.
        if ("SEEK".equals(action)) {
            // A missing "position" extra gives 0, the same target RESTART uses. The int is widened
            // to long for the client.
            long seek = data.getIntExtra("position", 0);
            LogUtils.d(TAG, "onExecute, --->>> 跳到 " + seek);
            handleFeedback(feedback, client.dispatchSeekToEvent(seek), "正在定位");
        }

        if ("FORWARD".equals(action)) {
            long offset = data.getIntExtra("offset", 0);
            LogUtils.d(TAG, "onExecute, --->>> 快进 " + offset);
            handleFeedback(feedback, client.dispatchSeekOffsetEvent(offset), "正在快进");
        }

        if ("BACKWARD".equals(action)) {
            int offset = data.getIntExtra("offset", 0);
            LogUtils.d(TAG, "onExecute, --->>> 后退 " + offset);
            // The offset is negated, so an offset of 10 becomes dispatchSeekOffsetEvent(-10).
            handleFeedback(feedback, client.dispatchSeekOffsetEvent(- offset), "正在快退");
        }

        // 一下命令直接传播放时的关键字
        if ("PLAY".equals(action)) {
            LogUtils.d(TAG, "onExecute, --->>> 播放");
            handleFeedback(feedback, client.dispatchKeywordsEvent("播放"), "播放");
        }

        if ("PAUSE".equals(action)) {
            LogUtils.d(TAG, "onExecute, --->>> 暂停");
            handleFeedback(feedback, client.dispatchKeywordsEvent("暂停"), "暂停");
        }

        if ("RESUME".equals(action)) {
            LogUtils.d(TAG, "onExecute, --->>> 继续播放");
            // Sends the same keyword as PLAY and differs only in the reply phrase.
            handleFeedback(feedback, client.dispatchKeywordsEvent("播放"), "继续播放");
        }

        if ("EXIT".equals(action)) {
            LogUtils.d(TAG, "onExecute, --->>> 退出");
            handleFeedback(feedback, client.dispatchKeywordsEvent("退出"), "退出");
        }

        if ("RESTART".equals(action)) {
            LogUtils.d(TAG, "onExecute, --->>> 重头播放");
            handleFeedback(feedback, client.dispatchSeekToEvent(0L), "重头播放");
        }
    }
}
