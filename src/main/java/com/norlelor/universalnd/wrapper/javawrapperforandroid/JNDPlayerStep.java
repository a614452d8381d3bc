package com.norlelor.universalnd.wrapper.javawrapperforandroid;

/**
 * A step of a playback diagnosis, reported by the native library.
 */
public class JNDPlayerStep {
}
