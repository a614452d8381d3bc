package com.norlelor.universalapi.wrapper.javawrapperforandroid;

/**
 * Result of an upload call (filled by the native library).
 */
public class JAPIUploadResult {
}
