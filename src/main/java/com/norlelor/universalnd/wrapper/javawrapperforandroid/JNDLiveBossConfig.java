package com.norlelor.universalnd.wrapper.javawrapperforandroid;

/**
 * Configuration of a live playback diagnosis step (BossConfig), read by the native library.
 */
public class JNDLiveBossConfig {
}
