package com.norlelor.video.app.tob.voice.listener;

import android.content.Context;

/**
 * 语音场景
 */
public interface VoiceScene {

    /**
     * 初始化场景
     *
     * @param context 上下文
     */
    void init(Context context);

    /**
     * 释放场景
     *
     * @param context 上下文
     */
    void release(Context context);

    /**
     * 处理文本
     *
     * @param context 上下文
     * @param text 要处理的文本字符串
     */
    void handleText(Context context, String text);

    /**
     * 恢复场景
     *
     * @param context 上下文
     */
    void onResume(Context context);

    /**
     * 停止场景
     */
    void stop();

    /**
     * 获取场景名
     *
     * @return 场景名
     */
    String getSceneName();
}
