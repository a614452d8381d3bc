/*
 * Callback that receives one NetworkData result through onDone.
 */
package com.norlelor.sdk.player.data.common;

public interface INetworkDataCallback {
    void onDone(NetworkData data);
}
