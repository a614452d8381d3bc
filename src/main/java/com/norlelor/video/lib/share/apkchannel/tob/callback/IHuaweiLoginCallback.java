/*
 * Callback contract for a login outcome; the account variant adds a needs-bind result, the plain
 * one adds nothing.
 */
package com.norlelor.video.lib.share.apkchannel.tob.callback;

public interface IHuaweiLoginCallback {
    void onSuccess(String result);
    void onFailure(String error);
    interface PlainLoginCallback extends IHuaweiLoginCallback {};
    interface AccountLoginCallback extends IHuaweiLoginCallback {
        void onNeedsBind(String result);
    }
}
