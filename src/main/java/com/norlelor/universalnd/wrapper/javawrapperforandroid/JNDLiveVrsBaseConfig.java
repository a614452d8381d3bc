package com.norlelor.universalnd.wrapper.javawrapperforandroid;

/**
 * Configuration of a live playback diagnosis step (VrsBaseConfig), read by the native library.
 */
public class JNDLiveVrsBaseConfig {
}
