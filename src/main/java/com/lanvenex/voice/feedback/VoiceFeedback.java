package com.lanvenex.voice.feedback;

import android.content.Context;
import android.content.Intent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.lanvenex.voice.json.JsonUtil;
import com.lanvenex.voice.log.VoiceLog;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 语音结果反馈类
 * 使用方法：<br>
 * 在Intent中读取authid，用于发送识别结果 （readAuthId）<br>
 * 构造HashMap<String, String>格式的report内容，可为null<br>
 * 发送识别结果 （sendResult）
 *
 */
public class VoiceFeedback {
    private String authId;
    private Context context;

    /**
     * 构造函数
     */
    public VoiceFeedback(Context context) {
        this.context = context;
    }

    /**
     * 从Intent中读取authid
     * @param intent 语音发送的请求Intent
     */
    public void readAuthId(Intent intent) {
        AppMethodBeat.i(23842);
        authId = intent.getStringExtra("_auth_id");
        AppMethodBeat.o(23842);
    }

    /**
     * 发送语音识别结果
     * @param result 识别结果
     * @param feedback 反馈文案
     * @param report 语音回复的内容, Map格式的 {"key1": "value1", "key2": "value2"}
     */
    public void sendResult(int result, String feedback, HashMap<String, String> report) {
        AppMethodBeat.i(23849);
        sendResult(result, feedback, false, report);
        AppMethodBeat.o(23849);
    }

    /**
     * 发送语音识别结果
     * @param result 识别结果
     * @param feedback 反馈文案
     * @param hideUI 控制UI是否隐藏
     * @param report 语音回复的内容, Map格式的 {"key1": "value1", "key2": "value2"}
     */
    public void sendResult(int result, String feedback, boolean hideUI, HashMap<String, String> report) {
        AppMethodBeat.i(23861);
        Intent intent = new Intent("com.lanvenex.voice.EXERESULT");
        intent.putExtra("_result", result);
        intent.putExtra("_feedback", feedback);
        intent.putExtra("_hide_ui", hideUI);
        intent.putExtra("_auth_id", authId);
        String json = "";
        try {
            json = JsonUtil.toJson(report);
        } catch (JSONException e) {
            VoiceLog.debug("VoiceFeedBack", "JSONException e: " + e.getMessage());
        }
        intent.putExtra("_report", json);
        VoiceLog.debug("VoiceFeedBack",
                "result: " + result + ", feedback: " + feedback + ", hideUi: " + hideUI
                + ", auth_id: " + authId + ", report: " + json);

        context.sendBroadcast(intent);
        AppMethodBeat.o(23861);
    }
}
