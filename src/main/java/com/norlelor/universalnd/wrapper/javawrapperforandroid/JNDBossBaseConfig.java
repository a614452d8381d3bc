package com.norlelor.universalnd.wrapper.javawrapperforandroid;

/**
 * Configuration of a rights (boss) check diagnosis, read by the native library.
 */
public class JNDBossBaseConfig {
}
