package com.norlelor.universalnd.wrapper.javawrapperforandroid;

/**
 * Result of a network diagnosis, filled by the native library.
 */
public class JNDBaseResult {
}
