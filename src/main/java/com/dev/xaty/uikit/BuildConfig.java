package com.dev.xaty.uikit;

public final class BuildConfig {
 
	public static final String LIBRARY_PACKAGE_NAME = "com.dev.xaty.uikit";
	public static final String BUILD_TYPE = "debug";
	public static final String PUBLISH_AAR_VERSION = "1.0.11037.9711e736";
	public static final String PUBLISH_AAR_DATE = "2022-12-09 09:55:22";

	public static final boolean DEBUG = Boolean.parseBoolean("true");

	public static final String VERSION_NAME = "";
	public static final int VERSION_CODE = -1;
}
