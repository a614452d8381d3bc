package com.norlelor.universalapi.wrapper.javawrapperforandroid;

/**
 * Result of a download call (filled by the native library).
 */
public class JAPIDownloadResult {
}
