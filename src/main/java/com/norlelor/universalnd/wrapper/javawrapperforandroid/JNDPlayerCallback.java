package com.norlelor.universalnd.wrapper.javawrapperforandroid;

/**
 * Receives the result of an asynchronous playback diagnosis (called by the native library).
 */
public interface JNDPlayerCallback {
}
