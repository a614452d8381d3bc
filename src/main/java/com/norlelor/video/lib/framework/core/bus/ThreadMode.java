package com.norlelor.video.lib.framework.core.bus;

/**
 * Where ExtendDataBus calls an observer: on the posting thread, on the main thread, or on a
 * background thread.
 */
public enum ThreadMode {
    POSTING,
    MAIN,
    ASYNC
}
