package com.norlelor.universalnd.wrapper.javawrapperforandroid;

/**
 * Configuration of a vod playback diagnosis step (BaseConfig), read by the native library.
 */
public class JNDVodBaseConfig {
}
