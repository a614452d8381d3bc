package com.norlelor.universalnd.wrapper.javawrapperforandroid;

/**
 * Configuration of a vod playback diagnosis step (VrsBaseConfig), read by the native library.
 */
public class JNDVodVrsBaseConfig {
}
