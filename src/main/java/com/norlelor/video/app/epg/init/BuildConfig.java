package com.norlelor.video.app.epg.init;

/**
 * 编译生成的构建配置
 */
public final class BuildConfig {
	/**
	 * App 编译类型
	 */
	public static final String BUILD_TYPE = "release";

	/**
	 * App 调试开关
	 */
	public static final boolean DEBUG = false;

	/**
	 * 库包名
	 */
	public static final String LIBRARY_PACKAGE_NAME = "com.norlelor.video.app.epg.init";

	/**
	 * 运营商版本标识
	 */
	public static final boolean IS_OPERATOR = false;

	/**
	 * GalaAppMonitor Supported
	 */
	public static final boolean APK_IS_SUPPORT_GALAAPM = false;

	/**
	 * 内存泄漏监控开关
	 */
	public static final boolean IS_SUPPORT_LEAK_MONITOR = true;
	/**
	 * 内存dump开关
	 */
	public static final boolean IS_SUPPORT_MEMORY_DUMP = false;

	/**
	 * GL包名标识
	 */
	public static final boolean IS_GL = false;

	/**
	 * AL包名标识
	 */
	public static final boolean IS_AL = false;

	/**
	 * Flutter本地调试
	 */
	public static final boolean IS_FLUTTER_LOCAL = false;

	/**
	 * OPR包名标识
	 */
	public static final boolean IS_OPR = false;

	/**
	 * TOB包名标识
	 */
	public static final boolean IS_TOB = false;

	/**
	 * HUAWEI包名标识
	 */
	public static final boolean IS_HUAWEI = false;

	/**
	 * 应用版本号
	 */
	public static final int VERSION_CODE = -1;

	/**
	 * 应用版本名称
	 */
	public static final String VERSION_NAME = "";

	/**
	 * 当前分支名称
	 */
	public static final String GIT_BRANCH_NAME = "";

	/**
	 * Git提交版本
	 */
	public static final String GIT_REVISION = "";

	/**
	 * Git提交时间
	 */
	public static final String GIT_DATE = "";

}
