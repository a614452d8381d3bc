package com.norlelor.universalnd.wrapper.javawrapperforandroid;

/**
 * Configuration of a vod playback diagnosis step (BossConfig), read by the native library.
 */
public class JNDVodBossConfig {
}
