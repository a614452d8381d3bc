package com.norlelor.universalnd.wrapper.javawrapperforandroid;

/**
 * Data the native library is initialised with.
 */
public class JNDInitializeData {
}
