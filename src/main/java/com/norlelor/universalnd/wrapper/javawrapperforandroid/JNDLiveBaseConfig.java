package com.norlelor.universalnd.wrapper.javawrapperforandroid;

/**
 * Configuration of a live playback diagnosis step (BaseConfig), read by the native library.
 */
public class JNDLiveBaseConfig {
}
