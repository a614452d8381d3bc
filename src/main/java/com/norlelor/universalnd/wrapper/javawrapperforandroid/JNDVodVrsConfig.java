package com.norlelor.universalnd.wrapper.javawrapperforandroid;

/**
 * Configuration of a vod playback diagnosis step (VrsConfig), read by the native library.
 */
public class JNDVodVrsConfig {
}
