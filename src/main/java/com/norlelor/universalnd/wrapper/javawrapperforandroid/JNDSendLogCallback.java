package com.norlelor.universalnd.wrapper.javawrapperforandroid;

/**
 * Told when the diagnosis log has been sent (called by the native library).
 */
public interface JNDSendLogCallback {
}
