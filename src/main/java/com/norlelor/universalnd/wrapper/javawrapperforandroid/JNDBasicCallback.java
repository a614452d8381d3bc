package com.norlelor.universalnd.wrapper.javawrapperforandroid;

/**
 * Receives the result of an asynchronous basic diagnosis (called by the native library).
 */
public interface JNDBasicCallback {
}
