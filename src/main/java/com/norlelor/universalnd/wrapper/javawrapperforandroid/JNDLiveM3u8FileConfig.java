package com.norlelor.universalnd.wrapper.javawrapperforandroid;

/**
 * Configuration of a live playback diagnosis step (M3u8FileConfig), read by the native library.
 */
public class JNDLiveM3u8FileConfig {
}
