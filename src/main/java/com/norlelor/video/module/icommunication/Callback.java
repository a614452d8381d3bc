package com.norlelor.video.module.icommunication;

/**
 * Receives the result of a command sent to a module (BaseCommunication.sendDataToModule).
 */
public interface Callback<V> {
    void onResult(V result);
}
