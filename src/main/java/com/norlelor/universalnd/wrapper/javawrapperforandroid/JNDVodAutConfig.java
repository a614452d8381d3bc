package com.norlelor.universalnd.wrapper.javawrapperforandroid;

/**
 * Configuration of a vod playback diagnosis step (AutConfig), read by the native library.
 */
public class JNDVodAutConfig {
}
