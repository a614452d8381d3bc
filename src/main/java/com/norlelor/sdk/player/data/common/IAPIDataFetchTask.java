package com.norlelor.sdk.player.data.common;

/**
 * A prepared network request; call sends it and the answer reaches the request's callback.
 */
public interface IAPIDataFetchTask {
    void call();

    void cancel();
}
