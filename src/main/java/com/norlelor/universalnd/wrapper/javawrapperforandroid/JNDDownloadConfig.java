package com.norlelor.universalnd.wrapper.javawrapperforandroid;

/**
 * Configuration of a download diagnosis, read by the native library.
 */
public class JNDDownloadConfig {
}
