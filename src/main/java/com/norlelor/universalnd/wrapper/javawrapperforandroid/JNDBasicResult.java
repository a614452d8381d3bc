package com.norlelor.universalnd.wrapper.javawrapperforandroid;

/**
 * Result of a basic network diagnosis (ping, nslookup, download), filled by the native library.
 */
public class JNDBasicResult {
}
