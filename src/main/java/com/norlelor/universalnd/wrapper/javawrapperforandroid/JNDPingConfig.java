package com.norlelor.universalnd.wrapper.javawrapperforandroid;

/**
 * Configuration of a ping diagnosis, read by the native library.
 */
public class JNDPingConfig {
}
