package com.norlelor.universalnd.wrapper.javawrapperforandroid;

/**
 * Configuration of a vod playback diagnosis step (Config), read by the native library.
 */
public class JNDVodConfig {
}
