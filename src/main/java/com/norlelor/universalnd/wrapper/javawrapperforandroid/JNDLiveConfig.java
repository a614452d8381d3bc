package com.norlelor.universalnd.wrapper.javawrapperforandroid;

/**
 * Configuration of a live playback diagnosis step (Config), read by the native library.
 */
public class JNDLiveConfig {
}
