package com.norlelor.video;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean IS_HOST_IN_MAINDEX = true;
  public static final boolean DEX_SPLIT = true;
  public static final int SUB_DEX_COUNT = 3;
  public static final boolean ENABLE_V2_BLOCK = false;
  public static final boolean SUPPORT_ASYNC_MULTI_DEX = true;
  public static final String FOUR_MAIN_ANDROID_APP_COMPONENTS = "com.norlelor.video.app.epg.HomeActivity,com.norlelor.video.app.epg.LoadingActivity,com.norlelor.video.cp.RemoteContentProvider,com.norlelor.video.cp.FileProvider,com.norlelor.video.module.v2.provider.DispatcherProvider";
  public static final boolean IS_HUAWEI = false;
  public static final boolean IS_OPERATOR = false;
  public static final boolean IS_OPR = false;
  public static final boolean IS_TOB = true;
  public static final boolean IS_GL = false;
  public static final boolean IS_AL = false;
  public static final boolean IS_FLUTTER_LOCAL = false;
  public static final String APPLICATION_ID = "com.example.tvclient";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String UUID = "YOUR_APP_UUID";
  public static final String GIT_REVISION = "9237baae";
  public static final String GIT_BRANCH_NAME = "";
  public static final String GIT_DATE = "Wed Jan 4 16:03:22 2023";
  public static final boolean IS_SUPPORT_MEMORY_DUMP = false;
  public static final boolean IS_SUPPORT_LEAK_MONITOR = false;
  public static final String BUILD_TOOL = "gradle";

  public static final String APK_VERSION = "0";
  public static final String APK_CHANNEL = "";
  public static final String APK_CUSTOMER = "tvclient";
  public static final String APK_CUSTOMER_PACKAGES = "";
  public static final boolean APK_IS_SUPPORT_GALAAPM = true;
  public static final boolean APK_IS_LPK_OR_LCH = false;
  public static final String APK_DOMAIN_PREFIX = "";
  public static final String APK_PACKAGE_NAME = "com.example.tvclient";
  public static final String APK_PINGBACK_P2 = "3121";

  public static final String APP_STORE_PKG_NAME = "";
}
