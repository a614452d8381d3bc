/*
 * Two version string constants, both currently set to the same literal.
 */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

public final class VersionConfig {
  public static final String VERSION_NUMBER = "v4.4_363_15cf94ed";
  public static final String PUB_VERSION_NUMBER = "v4.4_363_15cf94ed";
}
