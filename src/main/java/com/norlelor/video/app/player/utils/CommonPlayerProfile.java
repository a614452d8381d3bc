/*
 * Implements PlayerSettings by answering each query from app-wide sources: the account manager,
 * AppRuntimeEnv, the build Project, AppVersionHelper, PlayerSettingConfig, the dynamic config
 * provider and FunctionModeTool. Method names and returned data differ in places; for example,
 * getTvId returns the account auth cookie and getVideoId returns the device IP, so read each body
 * before relying on a name. Play mode, session key and bit rate go through the PlayerInfoProvider
 * bridge. When the bridge is null, the getters return 0 or "" and the setters do nothing. Methods
 * that call AppMethodBeat.i call .o with the same id before each of their returns.
 */
package com.norlelor.video.app.player.utils;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.utils.SdkLogUtils;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.modulemanager.api.IScreenSaverOperate;
import com.norlelor.video.lib.share.modulemanager.creator.ScreenSaverCreator;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.sdk.player.PlayerInfoProvider;
import com.norlelor.video.lib.share.sdk.player.PlayerSettings;
import com.norlelor.video.lib.share.system.preference.AppPreference;
import com.norlelor.video.app.player.common.settings.PlayerSettingConfig;

import java.util.Map;

public class CommonPlayerProfile implements PlayerSettings {
    /**
     * Application context taken from AppRuntimeEnv at construction, never an activity; in this
     * class only getUuid reads it, to open its preference store.
     */
    private final Context context;
    /**
     * Receives play-mode, session-key and bit-rate calls. It can be null when the second
     * constructor is given null, which is why every use checks it first.
     */
    private final PlayerInfoProvider bridge;

    /**
     * Builds its own DefaultPlayerBridge, so a profile made this way always has a non-null bridge.
     */
    public CommonPlayerProfile() {
        AppMethodBeat.i(83676);
        this.context = AppRuntimeEnv.get().getApplicationContext();
        this.bridge = new DefaultPlayerBridge();
        AppMethodBeat.o(83676);
    }

    /**
     * Keeps the given provider as is; with null, getPlayMode returns 0, getSessionKey "",
     * getBitRate 0, and setPlayMode and setSessionKey do nothing.
     */
    public CommonPlayerProfile(PlayerInfoProvider playerBridge) {
        AppMethodBeat.i(83678);
        this.context = AppRuntimeEnv.get().getApplicationContext();
        this.bridge = playerBridge;
        AppMethodBeat.o(83678);
    }

    /**
     * Available only in debug builds, as reported by AppVersionHelper.isDebugVersion; the flag is
     * logged before it is returned.
     */
    @Override
    public boolean isAvailable() {
        AppMethodBeat.i(83682);
        boolean isDebug = AppVersionHelper.isDebugVersion();
        LogUtils.d("CommonPlayerProfile", new Object[]{"profile isDebug=", Boolean.valueOf(isDebug)});
        AppMethodBeat.o(83682);
        return isDebug;
    }

    /**
     * Calls setScreenSaverEnable first and then, only when enabling, reStart with the same reason;
     * disabling stops after the first call. The reason string is passed through unchanged to both
     * calls.
     */
    @Override
    public void setStateWithReason(boolean enable, String reason) {
        AppMethodBeat.i(83684);
        LogUtils.e("CommonPlayerProfile", "setScreenSaverEnable() enable=" + enable);
        IScreenSaverOperate saverOperate = ScreenSaverCreator.getIScreenSaver();
        saverOperate.setScreenSaverEnable(enable, reason);
        if (enable) {
            saverOperate.reStart(reason);
        }
        AppMethodBeat.o(83684);
    }

    /**
     * Returns the account manager's auth cookie.
     */
    @Override
    public String getTvId() {
        AppMethodBeat.i(83686);
        String authCookie = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
        AppMethodBeat.o(83686);
        return authCookie;
    }

    /**
     * Returns the device IP held by AppRuntimeEnv.
     */
    @Override
    public String getVideoId() {
        AppMethodBeat.i(83690);
        String ip = AppRuntimeEnv.get().getDeviceIp();
        AppMethodBeat.o(83690);
        return ip;
    }

    /**
     * Returns the account manager's UID.
     */
    @Override
    public String getAuthCookie2() {
        AppMethodBeat.i(83716);
        String userId = GetInterfaceTools.getIGalaAccountManager().getUID();
        AppMethodBeat.o(83716);
        return userId;
    }

    /**
     * Returns the build version string from Project, which is a different source from
     * getAppVersion's AppVersionHelper.
     */
    @Override
    public String getDeviceId() {
        AppMethodBeat.i(83718);
        String version = Project.getInstance().getBuild().getVersionString();
        AppMethodBeat.o(83718);
        return version;
    }

    @Override
    public String getAppVersion() {
        AppMethodBeat.i(83720);
        String version = AppVersionHelper.getAppVersion();
        AppMethodBeat.o(83720);
        return version;
    }

    @Override
    public boolean isLive() {
        AppMethodBeat.i(83722);
        boolean isLive = AppVersionHelper.isLive();
        AppMethodBeat.o(83722);
        return isLive;
    }

    @Override
    public boolean isTrial() {
        AppMethodBeat.i(83723);
        boolean isTrial = PlayerSettingConfig.isTrial();
        AppMethodBeat.o(83723);
        return isTrial;
    }

    @Override
    public boolean isDolby() {
        AppMethodBeat.i(83725);
        boolean isDolby = PlayerSettingConfig.isDolbySwitchOn();
        AppMethodBeat.o(83725);
        return isDolby;
    }

    /**
     * Writes the HCDN switch straight into PlayerSettingConfig; nothing is cached in this object.
     */
    @Override
    public void setHcdnEnabled(boolean enabled) {
        AppMethodBeat.i(83726);
        PlayerSettingConfig.setHcdnEnabled(enabled);
        AppMethodBeat.o(83726);
    }

    /**
     * True only when the dynamic config model exists and its root-check flag is on; a null model
     * gives false instead of throwing.
     */
    @Override
    public boolean isHdr() {
        boolean isOpenDrmRootCheck;
        AppMethodBeat.i(83735);
        IDynamicResult result = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
        if (result == null || !result.getIsOpenRootCheck()) {
            isOpenDrmRootCheck = false;
        } else {
            isOpenDrmRootCheck = true;
        }
        LogUtils.d("CommonPlayerProfile", new Object[]{"isOpenDrmRootCheck=", Boolean.valueOf(isOpenDrmRootCheck)});
        AppMethodBeat.o(83735);
        return isOpenDrmRootCheck;
    }

    @Override
    public void setCookie(String cookie) {
    }

    @Override
    public void setAlbumId(String cookie) {
    }

    /**
     * The common profile keeps no album (setAlbumId stores nothing), so it names none.
     */
    @Override
    public String getAlbumId() {
        return "";
    }

    /**
     * Returns the dynamic model's player tip collections string, or null when the provider has no
     * model, so callers must handle null.
     */
    @Override
    public String getSourceId() {
        AppMethodBeat.i(83752);
        IDynamicResult result = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
        if (result != null) {
            String sp = result.getPlayerTipCollections();
            SdkLogUtils.debug("CommonPlayerProfile", "getPlayerTipCollections():" + sp);
            AppMethodBeat.o(83752);
            return sp;
        }
        AppMethodBeat.o(83752);
        return null;
    }

    /** The platform's pingback source (p2). */
    @Override
    public String getSource() {
        return Project.getInstance().getBuild().getPingbackP2();
    }

    /**
     * Asks the account manager for login state using a fresh application context from
     * AppRuntimeEnv, not the stored field.
     */
    @Override
    public boolean isLogin() {
        return GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext());
    }

    @Override
    public String getChannelId() {
        AppMethodBeat.i(83753);
        String channelId = AppVersionHelper.getChannelId();
        AppMethodBeat.o(83753);
        return channelId;
    }

    /**
     * Returns the account manager's VIP user JSON and logs it at debug level.
     */
    @Override
    public String getPlatform() {
        AppMethodBeat.i(83754);
        String userVipInfoJson = GetInterfaceTools.getIGalaAccountManager().getVipUserJson();
        SdkLogUtils.debug("CommonPlayerProfile", "getUserVipInfoJson():" + userVipInfoJson);
        AppMethodBeat.o(83754);
        return userVipInfoJson;
    }

    /**
     * Opens a new AppPreference on the "fingersp" store on every call and reads key
     * "fingerspinfo"; when the key is absent the result is "".
     */
    @Override
    public String getUuid() {
        AppMethodBeat.i(83756);
        String fingerInfo = new AppPreference(this.context, "fingersp").get("fingerspinfo", "");
        SdkLogUtils.debug("CommonPlayerProfile", "getFingerInfo():" + fingerInfo);
        AppMethodBeat.o(83756);
        return fingerInfo;
    }

    @Override
    public String getLanguage() {
        AppMethodBeat.i(83757);
        String lang = AppVersionHelper.getLanguage();
        AppMethodBeat.o(83757);
        return lang;
    }

    @Override
    public Map<String, String> getExtras() {
        AppMethodBeat.i(83758);
        Map<String, String> extras = AppVersionHelper.getExtras();
        AppMethodBeat.o(83758);
        return extras;
    }

    @Override
    public String getTitle() {
        AppMethodBeat.i(83762);
        String name = AppVersionHelper.getTitle();
        AppMethodBeat.o(83762);
        return name;
    }

    @Override
    public String getRequestId() {
        AppMethodBeat.i(83764);
        String name = AppVersionHelper.getRequestId();
        AppMethodBeat.o(83764);
        return name;
    }

    @Override
    public String getSessionId() {
        AppMethodBeat.i(83769);
        String id = AppVersionHelper.getSessionId();
        AppMethodBeat.o(83769);
        return id;
    }

    /**
     * Reports FunctionModeTool's just-look support.
     */
    @Override
    public boolean isSupportPanorama() {
        AppMethodBeat.i(83773);
        boolean isJustLook = FunctionModeTool.get().isSupportJustLook();
        AppMethodBeat.o(83773);
        return isJustLook;
    }

    /**
     * Reports FunctionModeTool's AI-recommend support.
     */
    @Override
    public boolean isDownloaded() {
        AppMethodBeat.i(83774);
        boolean isAI = FunctionModeTool.get().isSupportAIRecommend();
        AppMethodBeat.o(83774);
        return isAI;
    }

    @Override
    public void setPlayMode(int mode) {
        AppMethodBeat.i(83776);
        if (this.bridge != null) {
            this.bridge.setPlayMode(mode);
        }
        AppMethodBeat.o(83776);
    }

    /**
     * Starts at 0 so that a null bridge yields mode 0 rather than an exception.
     */
    @Override
    public int getPlayMode() {
        AppMethodBeat.i(83777);
        int playMode = 0;
        if (this.bridge != null) {
            playMode = this.bridge.getPlayMode();
        }
        AppMethodBeat.o(83777);
        return playMode;
    }

    @Override
    public void setSessionKey(String sessionKey) {
        AppMethodBeat.i(83778);
        if (this.bridge != null) {
            this.bridge.setSessionKey(sessionKey);
        }
        AppMethodBeat.o(83778);
    }

    @Override
    public String getSessionKey() {
        AppMethodBeat.i(83780);
        // A null bridge gives "" rather than null, so callers can use the result without a null
        // check.
        String sessionKey = this.bridge != null ? this.bridge.getSessionKey() : "";
        AppMethodBeat.o(83780);
        return sessionKey;
    }

    @Override
    public int getBitRate() {
        AppMethodBeat.i(83781);
        int bitRate = this.bridge != null ? this.bridge.getBitRate() : 0;
        AppMethodBeat.o(83781);
        return bitRate;
    }

    /**
     * Same constant for every profile; isVip below is likewise fixed at false.
     */
    @Override
    public String getUserId() {
        return "qimo";
    }

    @Override
    public boolean isVip() {
        return false;
    }

    public String getRegionCode() {
        return "cn_s";
    }

    /**
     * getMaxBitrate and setDefinitionLevel share PlayerSettingConfig's bit stream level, so after
     * setDefinitionLevel(3) the next getMaxBitrate() returns 3.
     */
    @Override
    public int getMaxBitrate() {
        AppMethodBeat.i(83783);
        int maxBitrate = PlayerSettingConfig.getBitStreamLevel();
        AppMethodBeat.o(83783);
        return maxBitrate;
    }

    @Override
    public void setDefinitionLevel(int level) {
        AppMethodBeat.i(83785);
        PlayerSettingConfig.setBitStreamLevel(level);
        AppMethodBeat.o(83785);
    }

    /**
     * No pingback id is kept, so this is always the empty string.
     */
    @Override
    public String getPingbackId() {
        return "";
    }
}
