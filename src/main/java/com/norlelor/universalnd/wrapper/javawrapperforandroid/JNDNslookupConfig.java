package com.norlelor.universalnd.wrapper.javawrapperforandroid;

/**
 * Configuration of a DNS lookup diagnosis, read by the native library.
 */
public class JNDNslookupConfig {
}
