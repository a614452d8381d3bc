package com.norlelor.universalnd.wrapper.javawrapperforandroid;

/**
 * Configuration of a live playback diagnosis step (AutConfig), read by the native library.
 */
public class JNDLiveAutConfig {
}
