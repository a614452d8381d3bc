package com.norlelor.video.lib.share.apkchannel.tob.callback;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.window.WebWindow;

/**
 * 华为半屏收银台Tvod窗口展示监听
 *
 */
public interface OnShowHuaweiHalfCashierTvodWindowListener {
    /**
     * 半屏收银台请求成功
     *
     * @param webWindow 半屏收银台
     */
    void onSuccess(WebWindow webWindow);

    /**
     * 半屏收银台请求失败
     */
    void onFailure();
}
