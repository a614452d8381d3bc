/*
 * Success or failure callback that carries no data, for calls whose outcome alone matters.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.callback;

public interface SimpleCallback {
    void onFailure();

    void onSuccess();
}
