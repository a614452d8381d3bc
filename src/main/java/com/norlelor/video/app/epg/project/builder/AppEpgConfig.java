/*
 * Holds the app's build and product settings as a flat set of public String fields. Each field has
 * a getter and a setter that read or write only that field, with no conversion, validation or
 * copying. The static factory create makes a fresh instance and fills 14 fields with fixed text,
 * then returns it; every other field stays null until a caller writes it. Flags and numbers are
 * kept as text such as "true", "false", "4" or "290", so readers must parse them and allow for
 * null. Because the fields are public, setter calls and direct field writes change the same state,
 * and the last write wins.
 */
package com.norlelor.video.app.epg.project.builder;

import com.norlelor.apm.trace.core.AppMethodBeat;

/**
 * A plain value holder. No method reads one field to work out another, so the fields are
 * independent: writing APK_SHOW_VIP, for example, never changes APK_SHOW_LIVE or any other field.
 * Adding a setting means adding a field plus a matching accessor pair. If it needs a default, add
 * one more setter call in create.
 */
public class AppEpgConfig {
    /**
     * In this first block, create fills only APK_BROADCAST_ACTIONS. APK_VERSION, APK_BUILD_TIME,
     * APK_CUSTOMER, APK_PACKAGE_NAME and the rest stay null on a create() result. They hold a
     * value only after a setter call or a direct write, so a reader must check for null before
     * calling methods on them.
     */
    public String APK_VERSION;
    public String APK_DATA_THIRD_VERSION;
    public String APK_BUILD_TIME;
    public String APK_CUSTOMER;
    public String APK_PRODUCT;
    /**
     * APK_DOMAIN_NAME and APK_DOMAIN_PREFIX are stored separately, and nothing in this class joins
     * them. A caller that builds a host from both must do the joining itself and handle either
     * part being null. Plain string concatenation would insert the text "null".
     */
    public String APK_DOMAIN_NAME;
    public String APK_DOMAIN_PREFIX;
    public String APK_PINGBACK_P2;
    public String APK_PACKAGE_NAME;
    public String APK_KEYBORAD_TYPE;
    public String APK_FORCEOPEN_4K;
    /**
     * Stored as one string with no format enforced here. Whatever separator the writer uses is
     * kept exactly as given, including spaces.
     */
    public String APK_CUSTOMER_PACKAGES;
    /**
     * create fills this with sixteen ACTION_ names joined by ';', with no separator at either end.
     * String.split(";") on that value gives an array of length 16. No name is trimmed or checked
     * here, so a space typed next to a ';' in a replacement value becomes part of the neighbouring
     * name.
     */
    public String APK_BROADCAST_ACTIONS;

    /**
     * create stores the text "false". Like every flag in this class it is a String, so "false",
     * "FALSE", "" and null are all different values. Boolean.parseBoolean maps all four to false
     * and returns true only for a case-insensitive "true". A test written as
     * getApkIshome().equals("true") throws NullPointerException on an instance made by the
     * constructor, whereas "true".equals(getApkIshome()) just returns false.
     */
    public String APK_ISHOME;

    /**
     * Of this block, only APK_SUPPORT_MULTISCREEN gets a value from create. APK_SUPPORT_H265 and
     * APK_MY_TAB_PAGE_ID stay null. APK_MY_TAB_PAGE_ID is an id held as text, so
     * Integer.parseInt(null) on a fresh instance throws NumberFormatException rather than
     * returning a default.
     */
    public String APK_SUPPORT_H265;
    /**
     * Set to "true" by create through setApkSupportMultiscreen. A later call to that setter, or a
     * direct write, replaces it.
     */
    public String APK_SUPPORT_MULTISCREEN;
    public String APK_MY_TAB_PAGE_ID;

    /**
     * None of these three fields is set by create, so each reads back as null until written.
     */
    public String APK_TV_INTERNAL_VERSION;
    public String APK_INTERNAL_TEST;
    public String APK_GITV_UI;

    /**
     * All three stay null after create. A reader that treats null as "off" sees every one of them
     * as off by default.
     */
    public String APK_IS_SUPPORT_DESKTOP_MANAGE;
    public String APK_ENABLE_BACK_TO_HOME;
    public String APK_ENABLE_VIP_ANIMATION;

    /**
     * APK_TEST and ENABLE_ASSERT are both null after create. Boolean.parseBoolean(null) returns
     * false, so parsing them that way gives false unless something writes "true".
     */
    public String APK_TEST;
    public String ENABLE_ASSERT;

    /**
     * Neither field gets a value in create.
     */
    public String APK_IS_SUPPORT_TENNIS_VIP;
    public String APK_IS_SUPPORT_CUSTOMER;

    /**
     * OPR_-prefixed fields sit beside APK_ ones here. Their accessors follow the field name, as in
     * setOprSupportNewPurchase and getOprSupportDeleteH5data, so search by the field's own
     * spelling. None is set by create.
     */
    public String APK_IS_SUPPORT_AUTO_BOOT;
    public String OPR_SUPPORT_NEW_PURCHASE;
    public String OPR_SUPPORT_DELETE_H5DATA;

    /**
     * Null after create; only an explicit write gives it a value.
     */
    public String APK_IS_SUPPORT_HTTPS;

    /**
     * In this block, create fills ENABLE_V2_BLOCK with "false" and APK_MEDIAPLAYERTYPE with "4".
     * APK_IS_SUPPORT_AUTO_TEST, APK_IS_LPK_OR_LCH and LAUNCHER_IS_ENABLE_SIGNAL_CHANGE stay null.
     */
    public String APK_IS_SUPPORT_AUTO_TEST;
    /**
     * create stores "false" here. Note that a create() result and a constructor-made instance
     * differ: "false" versus null. Code that compares with equals("false") therefore treats the
     * two cases differently.
     */
    public String ENABLE_V2_BLOCK;
    public String APK_IS_LPK_OR_LCH;
    public String LAUNCHER_IS_ENABLE_SIGNAL_CHANGE;
    /**
     * create stores the text "4", and Integer.parseInt("4") gives 4. On an instance made with the
     * constructor the field is null, and Integer.parseInt(null) throws NumberFormatException. Code
     * that turns this into a number needs a fallback for instances not built by create.
     */
    public String APK_MEDIAPLAYERTYPE;

    /**
     * Accessed through setUuids and getUuids even though the field name has a different letter
     * case. create does not fill it.
     */
    public String UUIDs;
    /**
     * create writes a fixed literal through setVrsUuid. A different value can replace it after
     * create, either through the setter or by assigning the public field.
     */
    public String VRS_UUID;
    /**
     * SVN_REVISION and DATA_VERSION are plain text with no number parsing here, and both are null
     * after create.
     */
    public String SVN_REVISION;
    public String DATA_VERSION;

    /**
     * This large block is roughly alphabetical. create fills eight of its fields: APK_AGENT_TYPE,
     * APK_CHANNEL, APK_DISABLE_DETAIL_SHOW_WINDOW, APK_ISOPEN_MESSAGE_CENTER,
     * APK_IS_SUPPORT_CHILD_MODE, APK_PLATFORM_CODE, APK_SHOW_VIP and PLAYER_USE_WHITE_LIST. Every
     * other field in the block, AD_PLAYER_ID included, is null on a create() result.
     */
    public String AD_PLAYER_ID;
    /**
     * create stores "290" as text. Integer.parseInt gives 290, but the string form is what
     * getApkAgentType returns, so comparing it with the number 290 through equals is always false.
     */
    public String APK_AGENT_TYPE;
    public String APK_BACK_KILL_PROCESS;
    public String APK_BOSS_PLATFORM_CODE;
    public String APK_CACHE_DEVICE_CHECK;
    public String APK_CACHE_HOME_DATA;
    /**
     * create stores the text "tob". The value is compared or used only by code outside this class;
     * nothing here reads it.
     */
    public String APK_CHANNEL;
    public String APK_CLOSE_SPORTVIP_DISPLAY;
    /**
     * create sets this to "true". It is read back unchanged through getApkDisableDetailShowWindow,
     * and any interpretation happens in the caller.
     */
    public String APK_DISABLE_DETAIL_SHOW_WINDOW;
    public String APK_DISABLE_DETAIL_WATERMARK;
    public String APK_DISABLE_SERVICE_BOOTUP;
    public String APK_ENABLE_AUTO_START_SETTING;
    public String APK_ENABLE_BISDK;
    public String APK_ENABLE_EXTRA_PAGE;
    public String APK_ENABLE_HCDN_PREDEPLOY;
    public String APK_FORCE_LOW_MEMORY_OPTIM;
    public String APK_HOME_KILL_PROCESS;
    public String APK_INTO_BACKGROUND_KILL_PROCESS;
    public String APK_ISINIT_CRASHHANDLER;
    public String APK_ISOPEN_CHECKIN_FUN;
    public String APK_ISOPEN_CHECKIN_RECOMMEND_FUN;
    public String APK_ISOPEN_KEYBOARDLOGIN;
    /**
     * create stores "false" here, so the field differs from the many flags that are left null.
     */
    public String APK_ISOPEN_MESSAGE_CENTER;
    public String APK_ISOPEN_TOPBAR_ANIMATION;
    public String APK_ISPINGBACKOFFICIAL;
    public String APK_IS_CRACKED;
    public String APK_IS_ENBALE_DOLBY_VISION_HDR;
    public String APK_IS_FILTER_UIKIT_ACCOUNT_MANAGE_SETTING;
    public String APK_IS_FILTER_UIKIT_CARD_VIPINFO_CARD;
    public String APK_IS_FILTER_UIKIT_COMMON_SETTING;
    public String APK_IS_FILTER_UIKIT_DEVICE_INFO_SETTING;
    public String APK_IS_FILTER_UIKIT_EXIT_LOGIN_SETTING;
    public String APK_IS_FILTER_UIKIT_HELP_CENTER_SETTING;
    public String APK_IS_FILTER_UIKIT_NET_SETTING;
    public String APK_IS_HOME_MENU_KEY_ENABLED;
    public String APK_IS_OPEN_PRIVACY;
    public String APK_IS_OPEN_TEST_PERFORMANCE;
    public String APK_IS_OPEN_VIPRIGHTS;
    public String APK_IS_PINGBACK_DEBUG;
    public String APK_IS_SLEEP_PLAYER_ON_STOP;
    public String APK_IS_SUPPORT_ANDROID_TV;
    /**
     * create stores "true" through setApkIsSupportChildMode. A later write can switch it, and the
     * change shows immediately on the same instance.
     */
    public String APK_IS_SUPPORT_CHILD_MODE;
    public String APK_IS_SUPPORT_IMAX;
    public String APK_IS_SUPPORT_MONKEY_TEST;
    public String APK_IS_SUPPORT_RECOMMEND_APP;
    public String APK_IS_SUPPORT_START_AD;
    public String APK_IS_SUPPORT_START_OPERATE;
    public String APK_IS_SUPPORT_SUBSCRIBE;
    public String APK_IS_TOB_VERSION;
    public String APK_IS_VISIABLE_HISTORY_ALL;
    public String APK_IS_VISIABLE_HISTORY_FAVOURITE;
    public String APK_IS_VISIABLE_HISTORY_LONG;
    /**
     * A level kept as text, so no range is checked here. Any numeric bounds must be applied by
     * whoever parses it, and on a create() result it is null.
     */
    public String APK_LOW_PERFORMANCE_OPTIM_LEVEL;
    public String APK_OPENAPI_FEATURE_LIST;
    public String APK_OPENAPI_OLD_UUID;
    public String APK_OPENAPI_SIGNATURE;
    public String APK_OPENAPK_MIX_DEFAULT_MODE;
    public String APK_OPENAPK_MIX_MODE;
    public String APK_OPENAPK_MIX_SHIELD_VIP_BUY;
    public String APK_OPERATOR_TYPE;
    /**
     * create stores a 20-character string of digits that begins with 0. Keeping it as a String
     * preserves that leading zero. Long.parseLong would drop the zero, and Integer.parseInt would
     * throw NumberFormatException because the value exceeds the int range.
     */
    public String APK_PLATFORM_CODE;
    public String APK_PREFER_SYSTEMPLAYER_FOR_4K;
    public String APK_REDUCED_MODE;
    public String APK_SHOULD_AUTH_MAC;
    public String APK_SHOW_LIVE;
    /**
     * create sets "true" here. Its neighbours APK_SHOW_LIVE and APK_SHOW_VOLUME stay null, so the
     * three "show" fields do not share a default.
     */
    public String APK_SHOW_VIP;
    public String APK_SHOW_VOLUME;
    public String APK_SUPPORT_ALBUM_DETAIL_WINDOW_PLAY;
    public String APK_SUPPORT_ANDROIDCACHE;
    public String APK_SUPPORT_GUIDE;
    public String APK_SUPPORT_LIVECARD;
    public String APK_SUPPORT_LOGO_DISPLAY;
    public String APK_SUPPORT_OTHER_DOAIN;
    public String APK_SUPPORT_PLAYER_MULTI_PROCESS;
    public String APK_SUPPORT_SCREENSAVER;
    public String APK_SUPPORT_SKIPAD_FOR_NEWUSER;
    public String APK_SUPPORT_THIRD_AUTH;
    public String APK_SUPPORT_VOICE;
    public String APK_SUPPORT_VOICE_TEST;
    public String APK_TEST_ERROR_CODE_AND_UPGRADE;
    /**
     * Left null by create. Like OPR_SECRET_KEY, it holds text only once something writes it, and
     * it has no default.
     */
    public String APK_UNIQUE_SECRET_KEY;
    public String APK_USE_ALBUM_LIST_CACHE;
    public String APK_USE_UNIVERSAL_ND;
    public String APP_GAMESTORE_PKG_NAME;
    public String APP_IS_CHECK_MONKEY;
    public String APP_STORE_PKG_NAME;
    public String ENABLE_HOT_START;
    public String FORCE_ADV_MODE;
    public String IS_SUPPORT_GOLDEN_VIP;
    public String IS_SUPPORT_HOMEAI;
    public String IS_SUPPORT_OPENAPI;
    public String MULTISCREEN_DIVERSION;
    public String OPEN_GIANT_AD;
    public String OPEN_PAGE_BACK_STRATEGY_DEFAULT;
    public String OPERATOR_IS_SHIELD_RENEW_VIP;
    public String OPR_DEFAULT_NET_ADDRESS;
    public String OPR_DEVICE_VERSION;
    public String OPR_DVB_LIVE;
    public String OPR_DVB_LIVE_IP_PLAYBACK;
    public String OPR_DVB_TYPE;
    public String OPR_FILTER_PLAY_MORE_CONTENT;
    public String OPR_FOCUS;
    public String OPR_FUSION;
    public String OPR_HOME_FUSION;
    public String OPR_INTRANET_CHECK;
    public String OPR_LIVE_SERVER_DOMAIN;
    public String OPR_PARTNER_CODE;
    public String OPR_PINGBACK_HOST;
    public String OPR_PROJECT;
    public String OPR_RULE_LAUNCHER_VERSION;
    public String OPR_SECRET_KEY;
    public String OPR_SERVER_DOMAIN;
    public String OPR_SETTING_GO_SYS_SETTING;
    public String OPR_SETTING_IS_COMMON_PATH;
    public String OPR_SUB_DVB_TYPE;
    public String PLAYER_OPEN_NETDOCTOR_ONERROR;
    /**
     * create stores "true" through setPlayerUseWhiteList. Other PLAYER_ fields, such as
     * PLAYER_OPEN_NETDOCTOR_ONERROR, stay null.
     */
    public String PLAYER_USE_WHITE_LIST;
    public String SHOW_NEW_USER_GIFT;
    public String SUPPORT_SETTING_CONTENTPROVIDER;

    /**
     * Assigns nothing, so all 159 fields start as null. Defaults come only from create. An
     * instance built with new therefore lacks the 14 values create sets: for example,
     * getApkMediaplayertype() returns null instead of "4".
     */
    public AppEpgConfig()
    {

    }

    /**
     * Stores the argument as given. Like every setter here, it accepts null and the empty string,
     * does no trimming, and simply replaces any earlier value; calling it with null clears the
     * field.
     */
    public void setUuids(String uuids)
    {
        UUIDs = uuids;
    }

    /**
     * Returns whatever was last written to UUIDs, through setUuids or by a direct field write, and
     * null if neither happened.
     */
    public String getUuids()
    {
        return UUIDs;
    }

    /**
     * create calls this with a fixed literal. A caller can call it again on the returned instance
     * to replace that value.
     */
    public void setVrsUuid(String vrs_uuid)
    {
        VRS_UUID = vrs_uuid;
    }

    /**
     * Returns the literal from create, unless a later write replaced it, or null on an instance
     * made by the constructor.
     */
    public String getVrsUuid()
    {
        return VRS_UUID;
    }

    public void setSvnRevision(String svn_revision)
    {
        SVN_REVISION = svn_revision;
    }

    public String getSvnRevision()
    {
        return SVN_REVISION;
    }

    /**
     * DATA_VERSION and APK_DATA_THIRD_VERSION are separate fields; writing one never changes the
     * other.
     */
    public void setDataVersion(String data_version)
    {
        DATA_VERSION = data_version;
    }

    public String getDataVersion()
    {
        return DATA_VERSION;
    }

    /**
     * No format check is made, so any text, including "" or null, is accepted and later returned
     * as the version.
     */
    public void setApkVersion(String apk_version)
    {
        APK_VERSION = apk_version;
    }

    public String getApkVersion()
    {
        return APK_VERSION;
    }

    public void setApkDataThirdVersion(String apk_data_third_version)
    {
        APK_DATA_THIRD_VERSION = apk_data_third_version;
    }

    public String getApkDataThirdVersion()
    {
        return APK_DATA_THIRD_VERSION;
    }

    public void setApkCustomer(String apk_customer)
    {
        APK_CUSTOMER = apk_customer;
    }

    public String getApkCustomer()
    {
        return APK_CUSTOMER;
    }

    public void setApkProduct(String apk_product)
    {
        APK_PRODUCT = apk_product;
    }

    public String getApkProduct()
    {
        return APK_PRODUCT;
    }

    public void setApkDomainName(String apk_domain_name)
    {
        APK_DOMAIN_NAME = apk_domain_name;
    }

    public String getApkDomainName()
    {
        return APK_DOMAIN_NAME;
    }

    public void setApkDomainPrefix(String apk_domain_prefix)
    {
        APK_DOMAIN_PREFIX = apk_domain_prefix;
    }

    public String getApkDomainPrefix()
    {
        return APK_DOMAIN_PREFIX;
    }

    public void setApkPingbackP2(String apk_pingback_p2)
    {
        APK_PINGBACK_P2 = apk_pingback_p2;
    }

    public String getApkPingbackP2()
    {
        return APK_PINGBACK_P2;
    }

    /**
     * create uses this setter to write "4". Any later call overwrites it.
     */
    public void setApkMediaplayertype(String apk_mediaplayertype)
    {
        APK_MEDIAPLAYERTYPE = apk_mediaplayertype;
    }

    /**
     * Returns the text, not a number: "4" on a create() result unless replaced, and null on a
     * constructor-made instance.
     */
    public String getApkMediaplayertype()
    {
        return APK_MEDIAPLAYERTYPE;
    }

    public void setApkBuildTime(String apk_build_time)
    {
        APK_BUILD_TIME = apk_build_time;
    }

    public String getApkBuildTime()
    {
        return APK_BUILD_TIME;
    }

    public void setApkCustomerPackages(String apk_customer_packages)
    {
        APK_CUSTOMER_PACKAGES = apk_customer_packages;
    }

    public String getApkCustomerPackages()
    {
        return APK_CUSTOMER_PACKAGES;
    }

    public void setApkOpenapiSignature(String apk_openapi_signature)
    {
        APK_OPENAPI_SIGNATURE = apk_openapi_signature;
    }

    public String getApkOpenapiSignature()
    {
        return APK_OPENAPI_SIGNATURE;
    }

    public void setApkOpenapiOldUuid(String apk_openapi_old_uuid)
    {
        APK_OPENAPI_OLD_UUID = apk_openapi_old_uuid;
    }

    public String getApkOpenapiOldUuid()
    {
        return APK_OPENAPI_OLD_UUID;
    }

    public void setApkUniqueSecretKey(String apk_unique_secret_key)
    {
        APK_UNIQUE_SECRET_KEY = apk_unique_secret_key;
    }

    public String getApkUniqueSecretKey()
    {
        return APK_UNIQUE_SECRET_KEY;
    }

    public void setApkPackageName(String apk_package_name)
    {
        APK_PACKAGE_NAME = apk_package_name;
    }

    public String getApkPackageName()
    {
        return APK_PACKAGE_NAME;
    }

    public void setAppStorePkgName(String app_store_pkg_name)
    {
        APP_STORE_PKG_NAME = app_store_pkg_name;
    }

    public String getAppStorePkgName()
    {
        return APP_STORE_PKG_NAME;
    }

    public void setAppGamestorePkgName(String app_gamestore_pkg_name)
    {
        APP_GAMESTORE_PKG_NAME = app_gamestore_pkg_name;
    }

    public String getAppGamestorePkgName()
    {
        return APP_GAMESTORE_PKG_NAME;
    }

    public void setApkKeyboradType(String apk_keyborad_type)
    {
        APK_KEYBORAD_TYPE = apk_keyborad_type;
    }

    public String getApkKeyboradType()
    {
        return APK_KEYBORAD_TYPE;
    }

    public void setAdPlayerId(String ad_player_id)
    {
        AD_PLAYER_ID = ad_player_id;
    }

    public String getAdPlayerId()
    {
        return AD_PLAYER_ID;
    }

    public void setApkForceopen4k(String apk_forceopen_4k)
    {
        APK_FORCEOPEN_4K = apk_forceopen_4k;
    }

    public String getApkForceopen4k()
    {
        return APK_FORCEOPEN_4K;
    }

    public void setApkTvInternalVersion(String apk_tv_internal_version)
    {
        APK_TV_INTERNAL_VERSION = apk_tv_internal_version;
    }

    public String getApkTvInternalVersion()
    {
        return APK_TV_INTERNAL_VERSION;
    }

    public void setApkOpenapiFeatureList(String apk_openapi_feature_list)
    {
        APK_OPENAPI_FEATURE_LIST = apk_openapi_feature_list;
    }

    public String getApkOpenapiFeatureList()
    {
        return APK_OPENAPI_FEATURE_LIST;
    }

    public void setIsSupportOpenapi(String is_support_openapi)
    {
        IS_SUPPORT_OPENAPI = is_support_openapi;
    }

    public String getIsSupportOpenapi()
    {
        return IS_SUPPORT_OPENAPI;
    }

    /**
     * Replaces the whole joined list at once, with no add or remove. To add one action, a caller
     * must read the current value, append ";" and the new name, and write the result back. A
     * leading or doubled ';' would produce an empty entry when split.
     */
    public void setApkBroadcastActions(String apk_broadcast_actions)
    {
        APK_BROADCAST_ACTIONS = apk_broadcast_actions;
    }

    /**
     * Returns the single joined string, so each caller splits it and decides how to handle empty
     * entries or null.
     */
    public String getApkBroadcastActions()
    {
        return APK_BROADCAST_ACTIONS;
    }

    /**
     * create passes "false" here, so the field is never null on a create() result unless reset
     * later.
     */
    public void setApkIshome(String apk_ishome)
    {
        APK_ISHOME = apk_ishome;
    }

    public String getApkIshome()
    {
        return APK_ISHOME;
    }

    public void setApkShowVolume(String apk_show_volume)
    {
        APK_SHOW_VOLUME = apk_show_volume;
    }

    public String getApkShowVolume()
    {
        return APK_SHOW_VOLUME;
    }

    public void setApkSupportAlbumDetailWindowPlay(String apk_support_album_detail_window_play)
    {
        APK_SUPPORT_ALBUM_DETAIL_WINDOW_PLAY = apk_support_album_detail_window_play;
    }

    public String getApkSupportAlbumDetailWindowPlay()
    {
        return APK_SUPPORT_ALBUM_DETAIL_WINDOW_PLAY;
    }

    public void setApkIspingbackofficial(String apk_ispingbackofficial)
    {
        APK_ISPINGBACKOFFICIAL = apk_ispingbackofficial;
    }

    public String getApkIspingbackofficial()
    {
        return APK_ISPINGBACKOFFICIAL;
    }

    /**
     * create passes "true". Because the fields are public, a direct assignment to APK_SHOW_VIP
     * would bypass this setter and still change what getApkShowVip returns.
     */
    public void setApkShowVip(String apk_show_vip)
    {
        APK_SHOW_VIP = apk_show_vip;
    }

    public String getApkShowVip()
    {
        return APK_SHOW_VIP;
    }

    public void setApkUseUniversalNd(String apk_use_universal_nd)
    {
        APK_USE_UNIVERSAL_ND = apk_use_universal_nd;
    }

    public String getApkUseUniversalNd()
    {
        return APK_USE_UNIVERSAL_ND;
    }

    public void setApkSupportSkipadForNewuser(String apk_support_skipad_for_newuser)
    {
        APK_SUPPORT_SKIPAD_FOR_NEWUSER = apk_support_skipad_for_newuser;
    }

    public String getApkSupportSkipadForNewuser()
    {
        return APK_SUPPORT_SKIPAD_FOR_NEWUSER;
    }

    public void setApkSupportH265(String apk_support_h265)
    {
        APK_SUPPORT_H265 = apk_support_h265;
    }

    public String getApkSupportH265()
    {
        return APK_SUPPORT_H265;
    }

    public void setApkDisableServiceBootup(String apk_disable_service_bootup)
    {
        APK_DISABLE_SERVICE_BOOTUP = apk_disable_service_bootup;
    }

    public String getApkDisableServiceBootup()
    {
        return APK_DISABLE_SERVICE_BOOTUP;
    }

    public void setApkSupportAndroidcache(String apk_support_androidcache)
    {
        APK_SUPPORT_ANDROIDCACHE = apk_support_androidcache;
    }

    public String getApkSupportAndroidcache()
    {
        return APK_SUPPORT_ANDROIDCACHE;
    }

    public void setApkSupportOtherDoain(String apk_support_other_doain)
    {
        APK_SUPPORT_OTHER_DOAIN = apk_support_other_doain;
    }

    public String getApkSupportOtherDoain()
    {
        return APK_SUPPORT_OTHER_DOAIN;
    }

    public void setApkUseAlbumListCache(String apk_use_album_list_cache)
    {
        APK_USE_ALBUM_LIST_CACHE = apk_use_album_list_cache;
    }

    public String getApkUseAlbumListCache()
    {
        return APK_USE_ALBUM_LIST_CACHE;
    }

    public void setApkShouldAuthMac(String apk_should_auth_mac)
    {
        APK_SHOULD_AUTH_MAC = apk_should_auth_mac;
    }

    public String getApkShouldAuthMac()
    {
        return APK_SHOULD_AUTH_MAC;
    }

    public void setApkEnableBisdk(String apk_enable_bisdk)
    {
        APK_ENABLE_BISDK = apk_enable_bisdk;
    }

    public String getApkEnableBisdk()
    {
        return APK_ENABLE_BISDK;
    }

    public void setApkShowLive(String apk_show_live)
    {
        APK_SHOW_LIVE = apk_show_live;
    }

    public String getApkShowLive()
    {
        return APK_SHOW_LIVE;
    }

    public void setApkIsCracked(String apk_is_cracked)
    {
        APK_IS_CRACKED = apk_is_cracked;
    }

    public String getApkIsCracked()
    {
        return APK_IS_CRACKED;
    }

    public void setApkEnableAutoStartSetting(String apk_enable_auto_start_setting)
    {
        APK_ENABLE_AUTO_START_SETTING = apk_enable_auto_start_setting;
    }

    public String getApkEnableAutoStartSetting()
    {
        return APK_ENABLE_AUTO_START_SETTING;
    }

    public void setApkInternalTest(String apk_internal_test)
    {
        APK_INTERNAL_TEST = apk_internal_test;
    }

    public String getApkInternalTest()
    {
        return APK_INTERNAL_TEST;
    }

    public void setApkSupportVoice(String apk_support_voice)
    {
        APK_SUPPORT_VOICE = apk_support_voice;
    }

    public String getApkSupportVoice()
    {
        return APK_SUPPORT_VOICE;
    }

    public void setIsSupportHomeai(String is_support_homeai)
    {
        IS_SUPPORT_HOMEAI = is_support_homeai;
    }

    public String getIsSupportHomeai()
    {
        return IS_SUPPORT_HOMEAI;
    }

    public void setForceAdvMode(String force_adv_mode)
    {
        FORCE_ADV_MODE = force_adv_mode;
    }

    public String getForceAdvMode()
    {
        return FORCE_ADV_MODE;
    }

    public void setApkCacheHomeData(String apk_cache_home_data)
    {
        APK_CACHE_HOME_DATA = apk_cache_home_data;
    }

    public String getApkCacheHomeData()
    {
        return APK_CACHE_HOME_DATA;
    }

    public void setApkSupportVoiceTest(String apk_support_voice_test)
    {
        APK_SUPPORT_VOICE_TEST = apk_support_voice_test;
    }

    public String getApkSupportVoiceTest()
    {
        return APK_SUPPORT_VOICE_TEST;
    }

    public void setApkTestErrorCodeAndUpgrade(String apk_test_error_code_and_upgrade)
    {
        APK_TEST_ERROR_CODE_AND_UPGRADE = apk_test_error_code_and_upgrade;
    }

    public String getApkTestErrorCodeAndUpgrade()
    {
        return APK_TEST_ERROR_CODE_AND_UPGRADE;
    }

    public void setApkPreferSystemplayerFor4k(String apk_prefer_systemplayer_for_4k)
    {
        APK_PREFER_SYSTEMPLAYER_FOR_4K = apk_prefer_systemplayer_for_4k;
    }

    public String getApkPreferSystemplayerFor4k()
    {
        return APK_PREFER_SYSTEMPLAYER_FOR_4K;
    }

    public void setApkSupportScreensaver(String apk_support_screensaver)
    {
        APK_SUPPORT_SCREENSAVER = apk_support_screensaver;
    }

    public String getApkSupportScreensaver()
    {
        return APK_SUPPORT_SCREENSAVER;
    }

    public void setApkIsOpenTestPerformance(String apk_is_open_test_performance)
    {
        APK_IS_OPEN_TEST_PERFORMANCE = apk_is_open_test_performance;
    }

    public String getApkIsOpenTestPerformance()
    {
        return APK_IS_OPEN_TEST_PERFORMANCE;
    }

    public void setApkIsopenKeyboardlogin(String apk_isopen_keyboardlogin)
    {
        APK_ISOPEN_KEYBOARDLOGIN = apk_isopen_keyboardlogin;
    }

    public String getApkIsopenKeyboardlogin()
    {
        return APK_ISOPEN_KEYBOARDLOGIN;
    }

    public void setApkIsopenTopbarAnimation(String apk_isopen_topbar_animation)
    {
        APK_ISOPEN_TOPBAR_ANIMATION = apk_isopen_topbar_animation;
    }

    public String getApkIsopenTopbarAnimation()
    {
        return APK_ISOPEN_TOPBAR_ANIMATION;
    }

    /**
     * create passes "false" through this setter, leaving the message-centre flag set to text
     * rather than null.
     */
    public void setApkIsopenMessageCenter(String apk_isopen_message_center)
    {
        APK_ISOPEN_MESSAGE_CENTER = apk_isopen_message_center;
    }

    public String getApkIsopenMessageCenter()
    {
        return APK_ISOPEN_MESSAGE_CENTER;
    }

    public void setSupportSettingContentprovider(String support_setting_contentprovider)
    {
        SUPPORT_SETTING_CONTENTPROVIDER = support_setting_contentprovider;
    }

    public String getSupportSettingContentprovider()
    {
        return SUPPORT_SETTING_CONTENTPROVIDER;
    }

    public void setApkSupportPlayerMultiProcess(String apk_support_player_multi_process)
    {
        APK_SUPPORT_PLAYER_MULTI_PROCESS = apk_support_player_multi_process;
    }

    public String getApkSupportPlayerMultiProcess()
    {
        return APK_SUPPORT_PLAYER_MULTI_PROCESS;
    }

    public void setApkGitvUi(String apk_gitv_ui)
    {
        APK_GITV_UI = apk_gitv_ui;
    }

    public String getApkGitvUi()
    {
        return APK_GITV_UI;
    }

    /**
     * create passes "true" here, one of the 14 values it sets.
     */
    public void setPlayerUseWhiteList(String player_use_white_list)
    {
        PLAYER_USE_WHITE_LIST = player_use_white_list;
    }

    public String getPlayerUseWhiteList()
    {
        return PLAYER_USE_WHITE_LIST;
    }

    public void setAppIsCheckMonkey(String app_is_check_monkey)
    {
        APP_IS_CHECK_MONKEY = app_is_check_monkey;
    }

    public String getAppIsCheckMonkey()
    {
        return APP_IS_CHECK_MONKEY;
    }

    public void setApkSupportGuide(String apk_support_guide)
    {
        APK_SUPPORT_GUIDE = apk_support_guide;
    }

    public String getApkSupportGuide()
    {
        return APK_SUPPORT_GUIDE;
    }

    public void setApkCacheDeviceCheck(String apk_cache_device_check)
    {
        APK_CACHE_DEVICE_CHECK = apk_cache_device_check;
    }

    public String getApkCacheDeviceCheck()
    {
        return APK_CACHE_DEVICE_CHECK;
    }

    public void setPlayerOpenNetdoctorOnerror(String player_open_netdoctor_onerror)
    {
        PLAYER_OPEN_NETDOCTOR_ONERROR = player_open_netdoctor_onerror;
    }

    public String getPlayerOpenNetdoctorOnerror()
    {
        return PLAYER_OPEN_NETDOCTOR_ONERROR;
    }

    public void setApkEnableExtraPage(String apk_enable_extra_page)
    {
        APK_ENABLE_EXTRA_PAGE = apk_enable_extra_page;
    }

    public String getApkEnableExtraPage()
    {
        return APK_ENABLE_EXTRA_PAGE;
    }

    public void setApkEnableBackToHome(String apk_enable_back_to_home)
    {
        APK_ENABLE_BACK_TO_HOME = apk_enable_back_to_home;
    }

    public String getApkEnableBackToHome()
    {
        return APK_ENABLE_BACK_TO_HOME;
    }

    public void setApkIsinitCrashhandler(String apk_isinit_crashhandler)
    {
        APK_ISINIT_CRASHHANDLER = apk_isinit_crashhandler;
    }

    public String getApkIsinitCrashhandler()
    {
        return APK_ISINIT_CRASHHANDLER;
    }

    public void setApkIsOpenViprights(String apk_is_open_viprights)
    {
        APK_IS_OPEN_VIPRIGHTS = apk_is_open_viprights;
    }

    public String getApkIsOpenViprights()
    {
        return APK_IS_OPEN_VIPRIGHTS;
    }

    public void setApkIsSupportSubscribe(String apk_is_support_subscribe)
    {
        APK_IS_SUPPORT_SUBSCRIBE = apk_is_support_subscribe;
    }

    public String getApkIsSupportSubscribe()
    {
        return APK_IS_SUPPORT_SUBSCRIBE;
    }

    public void setApkIsSupportDesktopManage(String apk_is_support_desktop_manage)
    {
        APK_IS_SUPPORT_DESKTOP_MANAGE = apk_is_support_desktop_manage;
    }

    public String getApkIsSupportDesktopManage()
    {
        return APK_IS_SUPPORT_DESKTOP_MANAGE;
    }

    public void setApkIsSupportMonkeyTest(String apk_is_support_monkey_test)
    {
        APK_IS_SUPPORT_MONKEY_TEST = apk_is_support_monkey_test;
    }

    public String getApkIsSupportMonkeyTest()
    {
        return APK_IS_SUPPORT_MONKEY_TEST;
    }

    public void setApkEnableHcdnPredeploy(String apk_enable_hcdn_predeploy)
    {
        APK_ENABLE_HCDN_PREDEPLOY = apk_enable_hcdn_predeploy;
    }

    public String getApkEnableHcdnPredeploy()
    {
        return APK_ENABLE_HCDN_PREDEPLOY;
    }

    public void setApkIsPingbackDebug(String apk_is_pingback_debug)
    {
        APK_IS_PINGBACK_DEBUG = apk_is_pingback_debug;
    }

    public String getApkIsPingbackDebug()
    {
        return APK_IS_PINGBACK_DEBUG;
    }

    /**
     * create writes "true" through this setter. No other setter in create touches the same field,
     * so the order of calls there does not matter.
     */
    public void setApkSupportMultiscreen(String apk_support_multiscreen)
    {
        APK_SUPPORT_MULTISCREEN = apk_support_multiscreen;
    }

    public String getApkSupportMultiscreen()
    {
        return APK_SUPPORT_MULTISCREEN;
    }

    public void setApkEnableVipAnimation(String apk_enable_vip_animation)
    {
        APK_ENABLE_VIP_ANIMATION = apk_enable_vip_animation;
    }

    public String getApkEnableVipAnimation()
    {
        return APK_ENABLE_VIP_ANIMATION;
    }

    public void setApkIsSupportRecommendApp(String apk_is_support_recommend_app)
    {
        APK_IS_SUPPORT_RECOMMEND_APP = apk_is_support_recommend_app;
    }

    public String getApkIsSupportRecommendApp()
    {
        return APK_IS_SUPPORT_RECOMMEND_APP;
    }

    public void setApkIsopenCheckinFun(String apk_isopen_checkin_fun)
    {
        APK_ISOPEN_CHECKIN_FUN = apk_isopen_checkin_fun;
    }

    public String getApkIsopenCheckinFun()
    {
        return APK_ISOPEN_CHECKIN_FUN;
    }

    public void setApkIsopenCheckinRecommendFun(String apk_isopen_checkin_recommend_fun)
    {
        APK_ISOPEN_CHECKIN_RECOMMEND_FUN = apk_isopen_checkin_recommend_fun;
    }

    public String getApkIsopenCheckinRecommendFun()
    {
        return APK_ISOPEN_CHECKIN_RECOMMEND_FUN;
    }

    public void setApkIsEnbaleDolbyVisionHdr(String apk_is_enbale_dolby_vision_hdr)
    {
        APK_IS_ENBALE_DOLBY_VISION_HDR = apk_is_enbale_dolby_vision_hdr;
    }

    public String getApkIsEnbaleDolbyVisionHdr()
    {
        return APK_IS_ENBALE_DOLBY_VISION_HDR;
    }

    public void setApkIsSupportAndroidTv(String apk_is_support_android_tv)
    {
        APK_IS_SUPPORT_ANDROID_TV = apk_is_support_android_tv;
    }

    public String getApkIsSupportAndroidTv()
    {
        return APK_IS_SUPPORT_ANDROID_TV;
    }

    public void setApkIsTobVersion(String apk_is_tob_version)
    {
        APK_IS_TOB_VERSION = apk_is_tob_version;
    }

    public String getApkIsTobVersion()
    {
        return APK_IS_TOB_VERSION;
    }

    /**
     * create passes "tob". The text is stored as is, with no case folding, so "TOB" written later
     * would be a different value.
     */
    public void setApkChannel(String apk_channel)
    {
        APK_CHANNEL = apk_channel;
    }

    public String getApkChannel()
    {
        return APK_CHANNEL;
    }

    public void setApkOperatorType(String apk_operator_type)
    {
        APK_OPERATOR_TYPE = apk_operator_type;
    }

    public String getApkOperatorType()
    {
        return APK_OPERATOR_TYPE;
    }

    public void setShowNewUserGift(String show_new_user_gift)
    {
        SHOW_NEW_USER_GIFT = show_new_user_gift;
    }

    public String getShowNewUserGift()
    {
        return SHOW_NEW_USER_GIFT;
    }

    public void setOpenGiantAd(String open_giant_ad)
    {
        OPEN_GIANT_AD = open_giant_ad;
    }

    public String getOpenGiantAd()
    {
        return OPEN_GIANT_AD;
    }

    public void setEnableHotStart(String enable_hot_start)
    {
        ENABLE_HOT_START = enable_hot_start;
    }

    public String getEnableHotStart()
    {
        return ENABLE_HOT_START;
    }

    public void setApkSupportLivecard(String apk_support_livecard)
    {
        APK_SUPPORT_LIVECARD = apk_support_livecard;
    }

    public String getApkSupportLivecard()
    {
        return APK_SUPPORT_LIVECARD;
    }

    public void setOprDefaultNetAddress(String opr_default_net_address)
    {
        OPR_DEFAULT_NET_ADDRESS = opr_default_net_address;
    }

    public String getOprDefaultNetAddress()
    {
        return OPR_DEFAULT_NET_ADDRESS;
    }

    public void setOprSettingGoSysSetting(String opr_setting_go_sys_setting)
    {
        OPR_SETTING_GO_SYS_SETTING = opr_setting_go_sys_setting;
    }

    public String getOprSettingGoSysSetting()
    {
        return OPR_SETTING_GO_SYS_SETTING;
    }

    public void setOprSettingIsCommonPath(String opr_setting_is_common_path)
    {
        OPR_SETTING_IS_COMMON_PATH = opr_setting_is_common_path;
    }

    public String getOprSettingIsCommonPath()
    {
        return OPR_SETTING_IS_COMMON_PATH;
    }

    public void setOprRuleLauncherVersion(String opr_rule_launcher_version)
    {
        OPR_RULE_LAUNCHER_VERSION = opr_rule_launcher_version;
    }

    public String getOprRuleLauncherVersion()
    {
        return OPR_RULE_LAUNCHER_VERSION;
    }

    public void setOprSecretKey(String opr_secret_key)
    {
        OPR_SECRET_KEY = opr_secret_key;
    }

    public String getOprSecretKey()
    {
        return OPR_SECRET_KEY;
    }

    public void setOprProject(String opr_project)
    {
        OPR_PROJECT = opr_project;
    }

    public String getOprProject()
    {
        return OPR_PROJECT;
    }

    public void setOprServerDomain(String opr_server_domain)
    {
        OPR_SERVER_DOMAIN = opr_server_domain;
    }

    public String getOprServerDomain()
    {
        return OPR_SERVER_DOMAIN;
    }

    public void setOprLiveServerDomain(String opr_live_server_domain)
    {
        OPR_LIVE_SERVER_DOMAIN = opr_live_server_domain;
    }

    public String getOprLiveServerDomain()
    {
        return OPR_LIVE_SERVER_DOMAIN;
    }

    public void setOprIntranetCheck(String opr_intranet_check)
    {
        OPR_INTRANET_CHECK = opr_intranet_check;
    }

    public String getOprIntranetCheck()
    {
        return OPR_INTRANET_CHECK;
    }

    public void setOprPartnerCode(String opr_partner_code)
    {
        OPR_PARTNER_CODE = opr_partner_code;
    }

    public String getOprPartnerCode()
    {
        return OPR_PARTNER_CODE;
    }

    public void setOprDvbType(String opr_dvb_type)
    {
        OPR_DVB_TYPE = opr_dvb_type;
    }

    public String getOprDvbType()
    {
        return OPR_DVB_TYPE;
    }

    public void setOprSubDvbType(String opr_sub_dvb_type)
    {
        OPR_SUB_DVB_TYPE = opr_sub_dvb_type;
    }

    public String getOprSubDvbType()
    {
        return OPR_SUB_DVB_TYPE;
    }

    public void setOprFocus(String opr_focus)
    {
        OPR_FOCUS = opr_focus;
    }

    public String getOprFocus()
    {
        return OPR_FOCUS;
    }

    public void setOprFusion(String opr_fusion)
    {
        OPR_FUSION = opr_fusion;
    }

    public String getOprFusion()
    {
        return OPR_FUSION;
    }

    public void setOprHomeFusion(String opr_home_fusion)
    {
        OPR_HOME_FUSION = opr_home_fusion;
    }

    public String getOprHomeFusion()
    {
        return OPR_HOME_FUSION;
    }

    public void setOprDeviceVersion(String opr_device_version)
    {
        OPR_DEVICE_VERSION = opr_device_version;
    }

    public String getOprDeviceVersion()
    {
        return OPR_DEVICE_VERSION;
    }

    public void setApkTest(String apk_test)
    {
        APK_TEST = apk_test;
    }

    public String getApkTest()
    {
        return APK_TEST;
    }

    public void setEnableAssert(String enable_assert)
    {
        ENABLE_ASSERT = enable_assert;
    }

    public String getEnableAssert()
    {
        return ENABLE_ASSERT;
    }

    public void setApkIsSupportTennisVip(String apk_is_support_tennis_vip)
    {
        APK_IS_SUPPORT_TENNIS_VIP = apk_is_support_tennis_vip;
    }

    public String getApkIsSupportTennisVip()
    {
        return APK_IS_SUPPORT_TENNIS_VIP;
    }

    public void setApkIsSupportCustomer(String apk_is_support_customer)
    {
        APK_IS_SUPPORT_CUSTOMER = apk_is_support_customer;
    }

    public String getApkIsSupportCustomer()
    {
        return APK_IS_SUPPORT_CUSTOMER;
    }

    public void setApkIsSupportAutoBoot(String apk_is_support_auto_boot)
    {
        APK_IS_SUPPORT_AUTO_BOOT = apk_is_support_auto_boot;
    }

    public String getApkIsSupportAutoBoot()
    {
        return APK_IS_SUPPORT_AUTO_BOOT;
    }

    public void setOprSupportNewPurchase(String opr_support_new_purchase)
    {
        OPR_SUPPORT_NEW_PURCHASE = opr_support_new_purchase;
    }

    public String getOprSupportNewPurchase()
    {
        return OPR_SUPPORT_NEW_PURCHASE;
    }

    public void setOprSupportDeleteH5data(String opr_support_delete_h5data)
    {
        OPR_SUPPORT_DELETE_H5DATA = opr_support_delete_h5data;
    }

    public String getOprSupportDeleteH5data()
    {
        return OPR_SUPPORT_DELETE_H5DATA;
    }

    public void setOprFilterPlayMoreContent(String opr_filter_play_more_content)
    {
        OPR_FILTER_PLAY_MORE_CONTENT = opr_filter_play_more_content;
    }

    public String getOprFilterPlayMoreContent()
    {
        return OPR_FILTER_PLAY_MORE_CONTENT;
    }

    public void setOprPingbackHost(String opr_pingback_host)
    {
        OPR_PINGBACK_HOST = opr_pingback_host;
    }

    public String getOprPingbackHost()
    {
        return OPR_PINGBACK_HOST;
    }

    public void setOprDvbLive(String opr_dvb_live)
    {
        OPR_DVB_LIVE = opr_dvb_live;
    }

    public String getOprDvbLive()
    {
        return OPR_DVB_LIVE;
    }

    public void setOprDvbLiveIpPlayback(String opr_dvb_live_ip_playback)
    {
        OPR_DVB_LIVE_IP_PLAYBACK = opr_dvb_live_ip_playback;
    }

    public String getOprDvbLiveIpPlayback()
    {
        return OPR_DVB_LIVE_IP_PLAYBACK;
    }

    public void setApkIsFilterUikitNetSetting(String apk_is_filter_uikit_net_setting)
    {
        APK_IS_FILTER_UIKIT_NET_SETTING = apk_is_filter_uikit_net_setting;
    }

    public String getApkIsFilterUikitNetSetting()
    {
        return APK_IS_FILTER_UIKIT_NET_SETTING;
    }

    public void setApkIsFilterUikitCommonSetting(String apk_is_filter_uikit_common_setting)
    {
        APK_IS_FILTER_UIKIT_COMMON_SETTING = apk_is_filter_uikit_common_setting;
    }

    public String getApkIsFilterUikitCommonSetting()
    {
        return APK_IS_FILTER_UIKIT_COMMON_SETTING;
    }

    public void setApkIsFilterUikitHelpCenterSetting(String apk_is_filter_uikit_help_center_setting)
    {
        APK_IS_FILTER_UIKIT_HELP_CENTER_SETTING = apk_is_filter_uikit_help_center_setting;
    }

    public String getApkIsFilterUikitHelpCenterSetting()
    {
        return APK_IS_FILTER_UIKIT_HELP_CENTER_SETTING;
    }

    public void setApkIsFilterUikitAccountManageSetting(String apk_is_filter_uikit_account_manage_setting)
    {
        APK_IS_FILTER_UIKIT_ACCOUNT_MANAGE_SETTING = apk_is_filter_uikit_account_manage_setting;
    }

    public String getApkIsFilterUikitAccountManageSetting()
    {
        return APK_IS_FILTER_UIKIT_ACCOUNT_MANAGE_SETTING;
    }

    public void setApkIsFilterUikitDeviceInfoSetting(String apk_is_filter_uikit_device_info_setting)
    {
        APK_IS_FILTER_UIKIT_DEVICE_INFO_SETTING = apk_is_filter_uikit_device_info_setting;
    }

    public String getApkIsFilterUikitDeviceInfoSetting()
    {
        return APK_IS_FILTER_UIKIT_DEVICE_INFO_SETTING;
    }

    public void setApkIsFilterUikitExitLoginSetting(String apk_is_filter_uikit_exit_login_setting)
    {
        APK_IS_FILTER_UIKIT_EXIT_LOGIN_SETTING = apk_is_filter_uikit_exit_login_setting;
    }

    public String getApkIsFilterUikitExitLoginSetting()
    {
        return APK_IS_FILTER_UIKIT_EXIT_LOGIN_SETTING;
    }

    public void setApkIsFilterUikitCardVipinfoCard(String apk_is_filter_uikit_card_vipinfo_card)
    {
        APK_IS_FILTER_UIKIT_CARD_VIPINFO_CARD = apk_is_filter_uikit_card_vipinfo_card;
    }

    public String getApkIsFilterUikitCardVipinfoCard()
    {
        return APK_IS_FILTER_UIKIT_CARD_VIPINFO_CARD;
    }

    public void setApkIsHomeMenuKeyEnabled(String apk_is_home_menu_key_enabled)
    {
        APK_IS_HOME_MENU_KEY_ENABLED = apk_is_home_menu_key_enabled;
    }

    public String getApkIsHomeMenuKeyEnabled()
    {
        return APK_IS_HOME_MENU_KEY_ENABLED;
    }

    /**
     * Stores the code as text, so leading zeros survive. The 20-digit value from create keeps its
     * first character 0.
     */
    public void setApkPlatformCode(String apk_platform_code)
    {
        APK_PLATFORM_CODE = apk_platform_code;
    }

    /**
     * Returns the 20-character string on a create() result, or null on a constructor-made
     * instance.
     */
    public String getApkPlatformCode()
    {
        return APK_PLATFORM_CODE;
    }

    /**
     * create passes "290" as a string, so callers wanting a number must parse it themselves.
     */
    public void setApkAgentType(String apk_agent_type)
    {
        APK_AGENT_TYPE = apk_agent_type;
    }

    public String getApkAgentType()
    {
        return APK_AGENT_TYPE;
    }

    public void setApkBossPlatformCode(String apk_boss_platform_code)
    {
        APK_BOSS_PLATFORM_CODE = apk_boss_platform_code;
    }

    public String getApkBossPlatformCode()
    {
        return APK_BOSS_PLATFORM_CODE;
    }

    /**
     * create passes "true"; the field is null only on instances that did not come from create.
     */
    public void setApkIsSupportChildMode(String apk_is_support_child_mode)
    {
        APK_IS_SUPPORT_CHILD_MODE = apk_is_support_child_mode;
    }

    public String getApkIsSupportChildMode()
    {
        return APK_IS_SUPPORT_CHILD_MODE;
    }

    public void setApkIsVisiableHistoryAll(String apk_is_visiable_history_all)
    {
        APK_IS_VISIABLE_HISTORY_ALL = apk_is_visiable_history_all;
    }

    public String getApkIsVisiableHistoryAll()
    {
        return APK_IS_VISIABLE_HISTORY_ALL;
    }

    public void setApkIsVisiableHistoryLong(String apk_is_visiable_history_long)
    {
        APK_IS_VISIABLE_HISTORY_LONG = apk_is_visiable_history_long;
    }

    public String getApkIsVisiableHistoryLong()
    {
        return APK_IS_VISIABLE_HISTORY_LONG;
    }

    public void setApkIsVisiableHistoryFavourite(String apk_is_visiable_history_favourite)
    {
        APK_IS_VISIABLE_HISTORY_FAVOURITE = apk_is_visiable_history_favourite;
    }

    public String getApkIsVisiableHistoryFavourite()
    {
        return APK_IS_VISIABLE_HISTORY_FAVOURITE;
    }

    public void setApkIsSupportHttps(String apk_is_support_https)
    {
        APK_IS_SUPPORT_HTTPS = apk_is_support_https;
    }

    public String getApkIsSupportHttps()
    {
        return APK_IS_SUPPORT_HTTPS;
    }

    public void setOperatorIsShieldRenewVip(String operator_is_shield_renew_vip)
    {
        OPERATOR_IS_SHIELD_RENEW_VIP = operator_is_shield_renew_vip;
    }

    public String getOperatorIsShieldRenewVip()
    {
        return OPERATOR_IS_SHIELD_RENEW_VIP;
    }

    public void setApkSupportThirdAuth(String apk_support_third_auth)
    {
        APK_SUPPORT_THIRD_AUTH = apk_support_third_auth;
    }

    public String getApkSupportThirdAuth()
    {
        return APK_SUPPORT_THIRD_AUTH;
    }

    public void setApkHomeKillProcess(String apk_home_kill_process)
    {
        APK_HOME_KILL_PROCESS = apk_home_kill_process;
    }

    public String getApkHomeKillProcess()
    {
        return APK_HOME_KILL_PROCESS;
    }

    public void setApkBackKillProcess(String apk_back_kill_process)
    {
        APK_BACK_KILL_PROCESS = apk_back_kill_process;
    }

    public String getApkBackKillProcess()
    {
        return APK_BACK_KILL_PROCESS;
    }

    public void setApkOpenapkMixMode(String apk_openapk_mix_mode)
    {
        APK_OPENAPK_MIX_MODE = apk_openapk_mix_mode;
    }

    public String getApkOpenapkMixMode()
    {
        return APK_OPENAPK_MIX_MODE;
    }

    public void setApkOpenapkMixDefaultMode(String apk_openapk_mix_default_mode)
    {
        APK_OPENAPK_MIX_DEFAULT_MODE = apk_openapk_mix_default_mode;
    }

    public String getApkOpenapkMixDefaultMode()
    {
        return APK_OPENAPK_MIX_DEFAULT_MODE;
    }

    public void setApkOpenapkMixShieldVipBuy(String apk_openapk_mix_shield_vip_buy)
    {
        APK_OPENAPK_MIX_SHIELD_VIP_BUY = apk_openapk_mix_shield_vip_buy;
    }

    public String getApkOpenapkMixShieldVipBuy()
    {
        return APK_OPENAPK_MIX_SHIELD_VIP_BUY;
    }

    public void setApkSupportLogoDisplay(String apk_support_logo_display)
    {
        APK_SUPPORT_LOGO_DISPLAY = apk_support_logo_display;
    }

    public String getApkSupportLogoDisplay()
    {
        return APK_SUPPORT_LOGO_DISPLAY;
    }

    public void setApkForceLowMemoryOptim(String apk_force_low_memory_optim)
    {
        APK_FORCE_LOW_MEMORY_OPTIM = apk_force_low_memory_optim;
    }

    public String getApkForceLowMemoryOptim()
    {
        return APK_FORCE_LOW_MEMORY_OPTIM;
    }

    public void setApkLowPerformanceOptimLevel(String apk_low_performance_optim_level)
    {
        APK_LOW_PERFORMANCE_OPTIM_LEVEL = apk_low_performance_optim_level;
    }

    public String getApkLowPerformanceOptimLevel()
    {
        return APK_LOW_PERFORMANCE_OPTIM_LEVEL;
    }

    public void setApkDisableDetailWatermark(String apk_disable_detail_watermark)
    {
        APK_DISABLE_DETAIL_WATERMARK = apk_disable_detail_watermark;
    }

    public String getApkDisableDetailWatermark()
    {
        return APK_DISABLE_DETAIL_WATERMARK;
    }

    public void setApkIntoBackgroundKillProcess(String apk_into_background_kill_process)
    {
        APK_INTO_BACKGROUND_KILL_PROCESS = apk_into_background_kill_process;
    }

    public String getApkIntoBackgroundKillProcess()
    {
        return APK_INTO_BACKGROUND_KILL_PROCESS;
    }

    public void setApkCloseSportvipDisplay(String apk_close_sportvip_display)
    {
        APK_CLOSE_SPORTVIP_DISPLAY = apk_close_sportvip_display;
    }

    public String getApkCloseSportvipDisplay()
    {
        return APK_CLOSE_SPORTVIP_DISPLAY;
    }

    public void setOpenPageBackStrategyDefault(String open_page_back_strategy_default)
    {
        OPEN_PAGE_BACK_STRATEGY_DEFAULT = open_page_back_strategy_default;
    }

    public String getOpenPageBackStrategyDefault()
    {
        return OPEN_PAGE_BACK_STRATEGY_DEFAULT;
    }

    /**
     * create passes "true" here. The getter below returns that same text until something
     * overwrites it.
     */
    public void setApkDisableDetailShowWindow(String apk_disable_detail_show_window)
    {
        APK_DISABLE_DETAIL_SHOW_WINDOW = apk_disable_detail_show_window;
    }

    public String getApkDisableDetailShowWindow()
    {
        return APK_DISABLE_DETAIL_SHOW_WINDOW;
    }

    public void setApkReducedMode(String apk_reduced_mode)
    {
        APK_REDUCED_MODE = apk_reduced_mode;
    }

    public String getApkReducedMode()
    {
        return APK_REDUCED_MODE;
    }

    public void setApkIsSupportStartAd(String apk_is_support_start_ad)
    {
        APK_IS_SUPPORT_START_AD = apk_is_support_start_ad;
    }

    public String getApkIsSupportStartAd()
    {
        return APK_IS_SUPPORT_START_AD;
    }

    public void setApkIsSupportStartOperate(String apk_is_support_start_operate)
    {
        APK_IS_SUPPORT_START_OPERATE = apk_is_support_start_operate;
    }

    public String getApkIsSupportStartOperate()
    {
        return APK_IS_SUPPORT_START_OPERATE;
    }

    public void setIsSupportGoldenVip(String is_support_golden_vip)
    {
        IS_SUPPORT_GOLDEN_VIP = is_support_golden_vip;
    }

    public String getIsSupportGoldenVip()
    {
        return IS_SUPPORT_GOLDEN_VIP;
    }

    public void setMultiscreenDiversion(String multiscreen_diversion)
    {
        MULTISCREEN_DIVERSION = multiscreen_diversion;
    }

    public String getMultiscreenDiversion()
    {
        return MULTISCREEN_DIVERSION;
    }

    public void setApkIsSupportImax(String apk_is_support_imax)
    {
        APK_IS_SUPPORT_IMAX = apk_is_support_imax;
    }

    public String getApkIsSupportImax()
    {
        return APK_IS_SUPPORT_IMAX;
    }

    public void setApkIsSleepPlayerOnStop(String apk_is_sleep_player_on_stop)
    {
        APK_IS_SLEEP_PLAYER_ON_STOP = apk_is_sleep_player_on_stop;
    }

    public String getApkIsSleepPlayerOnStop()
    {
        return APK_IS_SLEEP_PLAYER_ON_STOP;
    }

    public void setApkIsSupportAutoTest(String apk_is_support_auto_test)
    {
        APK_IS_SUPPORT_AUTO_TEST = apk_is_support_auto_test;
    }

    public String getApkIsSupportAutoTest()
    {
        return APK_IS_SUPPORT_AUTO_TEST;
    }

    public void setApkIsOpenPrivacy(String apk_is_open_privacy)
    {
        APK_IS_OPEN_PRIVACY = apk_is_open_privacy;
    }

    public String getApkIsOpenPrivacy()
    {
        return APK_IS_OPEN_PRIVACY;
    }

    /**
     * create passes "false", giving a non-null value that differs from the null a constructor-made
     * instance holds.
     */
    public void setEnableV2Block(String enable_v2_block)
    {
        ENABLE_V2_BLOCK = enable_v2_block;
    }

    public String getEnableV2Block()
    {
        return ENABLE_V2_BLOCK;
    }

    public void setApkIsLpkOrLch(String apk_is_lpk_or_lch)
    {
        APK_IS_LPK_OR_LCH = apk_is_lpk_or_lch;
    }

    public String getApkIsLpkOrLch()
    {
        return APK_IS_LPK_OR_LCH;
    }

    public void setApkMyTabPageId(String apk_my_tab_page_id)
    {
        APK_MY_TAB_PAGE_ID = apk_my_tab_page_id;
    }

    public String getApkMyTabPageId()
    {
        return APK_MY_TAB_PAGE_ID;
    }

    public void setLauncherIsEnableSignalChange(String launcher_is_enable_signal_change)
    {
        LAUNCHER_IS_ENABLE_SIGNAL_CHANGE = launcher_is_enable_signal_change;
    }

    /**
     * Returns null on a create() result, since create never sets this field, so callers must
     * handle the unset case.
     */
    public String getLauncherIsEnableSignalChange()
    {
        return LAUNCHER_IS_ENABLE_SIGNAL_CHANGE;
    }

    /**
     * Builds a fresh instance on every call and fills 14 fields through their setters, leaving the
     * other 145 null. Each caller gets its own object, so changes to one result never reach
     * another. The stored Strings are immutable literals, so sharing them between results carries
     * no cross-effects.
     */
    public static AppEpgConfig create()
    {
        // The i call here and the o call before the return take the same argument, 37526, and
        // enclose all the work of the method. A return path added between them would skip the o
        // call.
        AppMethodBeat.i(37526);
        // Starts from the constructor, so every field is null until the setter calls below run.
        AppEpgConfig c = new AppEpgConfig();

        // Each setter writes only its own field, so the 14 calls can run in any order with the
        // same result. A name listed twice would keep only its last value.
        c.setVrsUuid("YOUR_VRS_UUID");
        c.setApkMediaplayertype("4");
        // The sixteen action names are joined by ';' in one literal. Changing the list means
        // editing this one string, and the rules from the setter above apply.
        c.setApkBroadcastActions("ACTION_DETAIL;ACTION_PLAYVIDEO;ACTION_ALBUMLIST;ACTION_SUBJECT;ACTION_SEARCHRESULT;ACTION_SEARCH;ACTION_PERSON_CENTER;ACTION_PURCHASE;ACTION_HOME;ACTION_HOME_TAB;ACTION_ROUTER;ACTION_WEB_PAGE;ACTION_MULTI_SUBJECT;ACTION_XASPORTS;ACTION_SOLO_TAB;ACTION_LIVE_PLAYER");
        c.setApkIshome("false");
        c.setApkShowVip("true");
        c.setApkIsopenMessageCenter("false");
        c.setPlayerUseWhiteList("true");
        c.setApkSupportMultiscreen("true");

        // This second group sets the channel, platform code, agent type and three flags. Like the
        // first group, each value is plain text and is not parsed or validated here.
        c.setApkChannel("tob");
        c.setApkPlatformCode("04025022381000000000");
        c.setApkAgentType("290");
        c.setApkIsSupportChildMode("true");
        c.setApkDisableDetailShowWindow("true");
        c.setEnableV2Block("false");

        // Matches the i call above with the same argument and runs after all setters, just before
        // the filled instance is returned.
        AppMethodBeat.o(37526);
        // Returns the new instance; the caller owns it and can change any field through setters or
        // direct writes.
        return c;
    }
}
