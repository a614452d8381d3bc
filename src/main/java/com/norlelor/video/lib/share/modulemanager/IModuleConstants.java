/*
 * Shared constants that name modules as strings and identify them as int IDs. Sixty-eight names
 * have an ID with the same suffix; MODULE_NAME_OPR_ACCOUNT has none, and MODULE_ID_ACCOUNT and
 * MODULE_ID_AI_WATCH have no matching name. As interface fields, all are implicitly public static
 * final compile-time constants, so a changed value reaches only classes that are recompiled
 * against it.
 */
package com.norlelor.video.lib.share.modulemanager;

public interface IModuleConstants {
    /**
     * Each string is the exact, case-sensitive text a lookup has to match; several differ from
     * their constant's suffix, as noted below.
     */
    public static final String MODULE_NAME_AI_RECOGNITION = "AIRecognition";
    public static final String MODULE_NAME_ALBUM_DETAIL = "AlbumDetail";
    public static final String MODULE_NAME_ALBUM_LIST = "AlbumList";
    public static final String MODULE_NAME_AL_DIFF = "AlDiff";
    public static final String MODULE_NAME_AL_LANDEREL = "AlLandeRel";
    public static final String MODULE_NAME_AL_LANDEREL_SHARE = "AlLandeRelShare";
    public static final String MODULE_NAME_ANDROID_TV = "AndroidTV";
    public static final String MODULE_NAME_APPCARD = "AppCard";
    public static final String MODULE_NAME_APPLIST = "Applist";
    public static final String MODULE_NAME_AUTO_TEST = "AutoTest";
    public static final String MODULE_NAME_BRIDGE_REGISTER1 = "BridgeRegister1";
    public static final String MODULE_NAME_BRIDGE_REGISTER2 = "BridgeRegister2";
    public static final String MODULE_NAME_BRIDGE_REGISTER3 = "BridgeRegister3";
    public static final String MODULE_NAME_BRIDGE_REGISTER4 = "BridgeRegister4";
    /**
     * The value is spelled "ChanneleProvider", so a text search for ChannelProvider will not find
     * it.
     */
    public static final String MODULE_NAME_CHANNEL_PROVIDER = "ChanneleProvider";
    /**
     * The constant suffix reads CONFIGRUATION while the string reads CloudConfiguration; the
     * performance pair below is the same.
     */
    public static final String MODULE_NAME_CLOUD_CONFIGRUATION = "CloudConfiguration";
    public static final String MODULE_NAME_DANMAKU = "Danmaku";
    public static final String MODULE_NAME_FEEDBACK = "FeedBack";
    public static final String MODULE_NAME_GALA_FLUTTER = "GalaFlutter";
    public static final String MODULE_NAME_GALA_LCH = "GalaLch";
    public static final String MODULE_NAME_GALA_LCH_SHARE = "GalaLchShare";
    public static final String MODULE_NAME_GALA_PROVIDER = "GalaProvider";
    public static final String MODULE_NAME_GLOBAL_AI_RECOGNITION = "GlobalAIRecognition";
    public static final String MODULE_NAME_HOME_PAGE_REFRESHER = "HomePageRefresher";
    public static final String MODULE_NAME_HOME_PINGBACK = "HomePingback";
    public static final String MODULE_NAME_HOME_TAB = "HomeTab";
    public static final String MODULE_NAME_HOME_UIKIT_ENGINE = "HomeUiKitEngine";
    public static final String MODULE_NAME_HOME_UPGRADE = "HomeUpgrade";
    public static final String MODULE_NAME_HUAWEI = "Huawei";
    public static final String MODULE_NAME_IM_PUSH = "ImPush";
    public static final String MODULE_NAME_LAUNCHER = "Launcher";
    /**
     * The string carries a Helper suffix that the constant name lacks.
     */
    public static final String MODULE_NAME_LAZYINIT = "LazyInitHelper";
    /**
     * ModuleConfig.isSupportLeakMonitor uses this string as its log tag when the SDK level is
     * outside its range.
     */
    public static final String MODULE_NAME_LEAK_MONITOR = "LeakMonitor";
    public static final String MODULE_NAME_MEMORY_DUMP = "MemoryDump";
    public static final String MODULE_NAME_MSG = "Msg";
    public static final String MODULE_NAME_MULTISCREEN = "MultiScreen";
    /**
     * The value writes Multiscreen with a lower-case s and adds StartApi, unlike the constant
     * name.
     */
    public static final String MODULE_NAME_MULTISCREEN_START_MAINPROCESS = "MultiscreenStartApiMainProcess";
    public static final String MODULE_NAME_OPERATOR_FEATURE = "OperatorFeature";
    public static final String MODULE_NAME_OPR_ACCOUNT = "OprAccount";
    public static final String MODULE_NAME_OPR_COMMON_PROVIDER = "OprCommonProvider";
    public static final String MODULE_NAME_OPR_CUSTOM_PROVIDER = "OprCustomProvider";
    public static final String MODULE_NAME_OPR_DIFF = "OprDiff";
    public static final String MODULE_NAME_OPR_LIVE_COMMON_PROVIDER = "OprLiveCommonProvider";
    public static final String MODULE_NAME_OPR_LIVE_CUSTOM_PROVIDER = "OprLiveCustomProvider";
    public static final String MODULE_NAME_OPR_PLUGIN = "OprPlugin";
    public static final String MODULE_NAME_PERFORMANCE_API = "PerformanceApi";
    public static final String MODULE_NAME_PERFORMANCE_CONFIGRUATION = "PerformanceConfiguration";
    public static final String MODULE_NAME_PHONE_ACTION = "PhoneAction";
    public static final String MODULE_NAME_PLAYER_PROVIDER = "PlayerProvider";
    public static final String MODULE_NAME_PLAYER_SDK = "PlayerSdk";
    public static final String MODULE_NAME_PLAYER_SDK_PROVIDER = "PlayerSdkProvider";
    public static final String MODULE_NAME_PLAYER_UTIL = "PlayerUtil";
    public static final String MODULE_NAME_PROMOTION_MANAGER = "PromotionManager";
    /**
     * The value is PUGCManager, longer than the constant suffix.
     */
    public static final String MODULE_NAME_PUGC = "PUGCManager";
    /**
     * The value adds an Api suffix.
     */
    public static final String MODULE_NAME_PUSH_START = "PushStartApi";
    public static final String MODULE_NAME_SCCN_PLUGIN = "SccnPlugin";
    public static final String MODULE_NAME_SCREEN_SAVE = "ScreenSave";
    public static final String MODULE_NAME_SETTING = "Setting";
    public static final String MODULE_NAME_STARTUP_BITMAP = "StartupBitmap";
    public static final String MODULE_NAME_TABSETTING = "TabSetting";
    public static final String MODULE_NAME_TOB = "ToB";
    public static final String MODULE_NAME_TOBLAUNCHER = "ToBLauncher";
    public static final String MODULE_NAME_TOBVOICE = "ToBVoice";
    public static final String MODULE_NAME_TOBVOICE_ACTIVITY_LIFE = "ToBVoiceActivityLife";
    public static final String MODULE_NAME_TV_CALLBACK = "TvCallback";
    public static final String MODULE_NAME_UIKIT_INTERFACE_FACTORY = "UikitInterfaceFactory";
    /**
     * The value is only "Voice"; the constant's EXTEND part does not appear in it.
     */
    public static final String MODULE_NAME_VOICE_EXTEND = "Voice";
    public static final String MODULE_NAME_WATCHTRACK = "WatchTrack";
    public static final String MODULE_NAME_WEB_INTERFACE_FACTORY = "WebInterfaceFactory";
    /**
     * Every ID is a positive multiple of 4194304 (2^22), so its low 22 bits are zero and it fits
     * in a signed int; here 248 × 4194304 = 1040187392. The multipliers run from 201 to 275, no
     * two IDs are equal, and the fields are not in numeric order.
     */
    public static final int MODULE_ID_ACCOUNT = 1040187392;
    /**
     * 220 × 4194304 = 922746880; this ID and the twelve after it cover multipliers 220 through 232
     * with no gap, though not in listed order.
     */
    public static final int MODULE_ID_ALBUM_LIST = 922746880;
    public static final int MODULE_ID_MSG = 926941184;
    public static final int MODULE_ID_LAZYINIT = 952107008;
    public static final int MODULE_ID_OPR_COMMON_PROVIDER = 935329792;
    public static final int MODULE_ID_OPR_CUSTOM_PROVIDER = 939524096;
    public static final int MODULE_ID_VOICE_EXTEND = 931135488;
    public static final int MODULE_ID_OPR_LIVE_COMMON_PROVIDER = 943718400;
    public static final int MODULE_ID_OPR_LIVE_CUSTOM_PROVIDER = 947912704;
    public static final int MODULE_ID_OPERATOR_FEATURE = 956301312;
    public static final int MODULE_ID_OPR_PLUGIN = 960495616;
    public static final int MODULE_ID_PUSH_START = 964689920;
    public static final int MODULE_ID_PHONE_ACTION = 968884224;
    public static final int MODULE_ID_TV_CALLBACK = 973078528;
    public static final int MODULE_ID_ANDROID_TV = 910163968;
    public static final int MODULE_ID_PROMOTION_MANAGER = 897581056;
    public static final int MODULE_ID_HOME_UIKIT_ENGINE = 901775360;
    public static final int MODULE_ID_CHANNEL_PROVIDER = 914358272;
    public static final int MODULE_ID_HOME_UPGRADE = 876609536;
    public static final int MODULE_ID_AI_RECOGNITION = 872415232;
    public static final int MODULE_ID_FEEDBACK = 851443712;
    public static final int MODULE_ID_SCCN_PLUGIN = 868220928;
    public static final int MODULE_ID_GALA_PROVIDER = 864026624;
    public static final int MODULE_ID_IM_PUSH = 977272832;
    public static final int MODULE_ID_PUGC = 981467136;

    public static final int MODULE_ID_TOBVOICE = 998244352;

    public static final int MODULE_ID_WATCHTRACK = 994050048;
    public static final int MODULE_ID_LAUNCHER = 1061158912;
    public static final int MODULE_ID_APPLIST = 989855744;
    public static final int MODULE_ID_DANMAKU = 1002438656;
    public static final int MODULE_ID_GLOBAL_AI_RECOGNITION = 1010827264;

    public static final int MODULE_ID_HOME_TAB = 1052770304;

    public static final int MODULE_ID_OPR_DIFF = 1056964608;
    public static final int MODULE_ID_HOME_PAGE_REFRESHER = 1006632960;
    public static final int MODULE_ID_HOME_PINGBACK = 884998144;
    public static final int MODULE_ID_SCREEN_SAVE = 880803840;
    /**
     * 274 × 4194304; only MODULE_ID_HUAWEI, at 275, is larger.
     */
    public static final int MODULE_ID_TOBVOICE_ACTIVITY_LIFE = 1149239296;

    public static final int MODULE_ID_TOBLAUNCHER = 1048576000;
    public static final int MODULE_ID_APPCARD = 1035993088;
    public static final int MODULE_ID_AL_DIFF = 985661440;
    /**
     * 256 × 4194304 = 1073741824, which is 2^30.
     */
    public static final int MODULE_ID_PLAYER_PROVIDER = 1073741824;
    public static final int MODULE_ID_AL_LANDEREL_SHARE = 1086324736;
    public static final int MODULE_ID_AL_LANDEREL = 1031798784;
    public static final int MODULE_ID_STARTUP_BITMAP = 1027604480;
    public static final int MODULE_ID_ALBUM_DETAIL = 1019215872;
    public static final int MODULE_ID_MULTISCREEN_START_MAINPROCESS = 1015021568;
    public static final int MODULE_ID_MULTISCREEN = 859832320;
    /**
     * 201 × 4194304 = 843055104, the smallest ID in the list.
     */
    public static final int MODULE_ID_SETTING = 843055104;
    public static final int MODULE_ID_TABSETTING = 847249408;
    /**
     * No MODULE_NAME constant shares this suffix.
     */
    public static final int MODULE_ID_AI_WATCH = 889192448;
    public static final int MODULE_ID_GALA_FLUTTER = 1069547520;
    public static final int MODULE_ID_MEMORY_DUMP = 1082130432;
    public static final int MODULE_ID_PLAYER_SDK_PROVIDER = 1077936128;
    public static final int MODULE_ID_UIKIT_INTERFACE_FACTORY = 1115684864;
    public static final int MODULE_ID_WEB_INTERFACE_FACTORY = 1111490560;
    /**
     * 275 × 4194304 = 1153433600, the largest ID here.
     */
    public static final int MODULE_ID_HUAWEI = 1153433600;
    public static final int MODULE_ID_CLOUD_CONFIGRUATION = 1132462080;
    public static final int MODULE_ID_PERFORMANCE_CONFIGRUATION = 1128267776;
    public static final int MODULE_ID_PERFORMANCE_API = 1136656384;
    public static final int MODULE_ID_PLAYER_SDK = 1140850688;
    public static final int MODULE_ID_PLAYER_UTIL = 1145044992;
    public static final int MODULE_ID_AUTO_TEST = 1065353216;
    public static final int MODULE_ID_GALA_LCH = 1119879168;
    public static final int MODULE_ID_GALA_LCH_SHARE = 1124073472;
    public static final int MODULE_ID_TOB = 893386752;
    /**
     * BridgeRegister1 to 4 take the consecutive multipliers 261 to 264, next to
     * MODULE_ID_LEAK_MONITOR at 260.
     */
    public static final int MODULE_ID_BRIDGE_REGISTER1 = 1094713344;
    public static final int MODULE_ID_BRIDGE_REGISTER2 = 1098907648;
    public static final int MODULE_ID_BRIDGE_REGISTER3 = 1103101952;
    public static final int MODULE_ID_BRIDGE_REGISTER4 = 1107296256;
    /**
     * Of the multipliers 201 to 275, only 204, 216, 219, 244 and 249 are not used by any ID in
     * this interface.
     */
    public static final int MODULE_ID_LEAK_MONITOR = 1090519040;
}
