package com.norlelor.universalnd.wrapper.javawrapperforandroid;

/**
 * Configuration of a live playback diagnosis step (VrsConfig), read by the native library.
 */
public class JNDLiveVrsConfig {
}
