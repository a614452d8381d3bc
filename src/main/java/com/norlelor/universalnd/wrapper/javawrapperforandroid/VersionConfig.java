/*
 * Holds two fixed version strings; JNDMgr logs VERSION_NUMBER and getVersion returns it.
 */
package com.norlelor.universalnd.wrapper.javawrapperforandroid;

public final class VersionConfig {
    public static final String VERSION_NUMBER = "v4.4_175_f2a09ef1";
    public static final String PUB_VERSION_NUMBER = "v4.4_13_f7462b2a";
}
