package com.norlelor.universalapi.wrapper.javawrapperforandroid;

/**
 * How an API call ran (filled by the native library).
 */
public class JAPIExcutionData {
}
