package com.norlelor.universalapi.wrapper.javawrapperforandroid;

/**
 * Configuration of an API group, read by the native library when the group is created.
 */
public class JAPIGroupConfig {
}
