package com.norlelor.universalnd.wrapper.javawrapperforandroid;

/**
 * Configuration of a vod playback diagnosis step (M3u8FileConfig), read by the native library.
 */
public class JNDVodM3u8FileConfig {
}
