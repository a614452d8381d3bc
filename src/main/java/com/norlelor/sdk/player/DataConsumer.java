package com.norlelor.sdk.player;

/**
 * Receives data that the SDK or a player part produces asynchronously.
 */
public interface DataConsumer<T> {
    void acceptData(T data);
}
