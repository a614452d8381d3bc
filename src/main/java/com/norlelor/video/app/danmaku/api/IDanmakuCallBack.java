/*
 * Callback by which danmaku code reports an error as a message string.
 */
package com.norlelor.video.app.danmaku.api;

public interface IDanmakuCallBack {
    void onDanmakuError(String message);
}
