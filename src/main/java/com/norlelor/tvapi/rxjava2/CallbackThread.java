package com.norlelor.tvapi.rxjava2;

/** The thread a request's callback runs on: the request's own thread or the main thread. */
public enum CallbackThread {
    DEFAULT,
    MAIN
}
