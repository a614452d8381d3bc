package com.norlelor.universalnd.wrapper.javawrapperforandroid;

/**
 * Configuration of a diagnosis, read by the native library.
 */
public class JNDBaseConfig {
}
