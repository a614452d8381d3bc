package com.norlelor.universalnd.wrapper.javawrapperforandroid;

/**
 * The diagnosis log to send, read by the native library.
 */
public class JNDLogInfo {
}
