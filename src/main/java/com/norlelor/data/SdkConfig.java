/*
 * Singleton front for native methods that supply SDK settings, such as platform id, domain name,
 * device IP, UUID, login type, agent type and keyed extra info, and that accept the device
 * fingerprint. The getters go through retry_ wrappers, which call the native method and call it
 * once more if UnsatisfiedLinkError is thrown. The platform id is the only value kept in Java:
 * initConfig() reads it and getPlatformId() returns that copy. EnableAutoUploadLog parses a JSON
 * policy from native code to decide whether a given error number qualifies for log upload.
 */
package com.norlelor.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.Build;
import com.norlelor.sdk.player.IMedia;
import com.norlelor.sdk.player.utils.LogUtils;

import java.util.Iterator;
import java.util.regex.Pattern;

public class SdkConfig {
    public static final String CONFIG_KEY_AIRECOGNIZETAG = "AiRecognizeTag";
    public static final String CONFIG_KEY_AUTHORIZATION = "Authorization";
    public static final String CONFIG_KEY_BITSTREAM_ANIMATION_CTRLTYPE = "BitStreamAnimationCtrlType";
    public static final String CONFIG_KEY_BITSTREAM_ANIMATION_PATH = "BitStreamAnimation";
    public static final String CONFIG_KEY_DEVICE_ID = "DeviceId";
    public static final String CONFIG_KEY_ENABLEORIGINALADSEEK = "EnableOriginalAdSeed";
    public static final String CONFIG_KEY_ENABLE_AUTO_UPLOAD_LOG = "AutoUploadLogConfig";
    public final static String CONFIG_KEY_ENABLE_SHOW_ADBADGE = "EnableShowAdBadge";
    public static final String CONFIG_KEY_LEVEL_BITSTREAM_PATH = "LevelBitStream";
    public static final String CONFIG_KEY_MS_PARAMETER = "MsParameter ";
    public static final String CONFIG_KEY_PLAYER_VERSION = "PlayerVersion";
    public static final String CONFIG_KEY_SHOW_LIVEWATERMARK = "SDKShowLiveWaterMark";

    /**
     * Created by the first getInstance call and never replaced afterwards.
     */
    private static SdkConfig instance = null;
    private String platformId = null;

    /**
     * The class lock makes concurrent first calls share one instance.
     */
    public static synchronized SdkConfig getInstance() {
        AppMethodBeat.i(2332);
        if (instance == null) {
            instance = new SdkConfig();
        }
        SdkConfig sdkConfig = instance;
        AppMethodBeat.o(2332);
        return sdkConfig;
    }

    /**
     * Each native method is bound on its first call, and an unbound one throws
     * UnsatisfiedLinkError, which the retry_ wrappers below catch once.
     */
    public native String nativeEnableAutoUploadLog();

    public native String nativeGetDeviceIp();

    public native String nativeGetExtraInfo(String infoType);

    public native String nativeGetExtraInfoForMedia(String infoType, IMedia media);

    public native int nativeGetLoginType();

    public native boolean nativeIsOriginalAdSeekEnabled();

    public native String nativeSdkConfigGetAgentType();

    public native String nativeSdkConfigGetDomainName();

    public native String nativeSdkConfigGetPlatformId();

    public native String nativeSdkConfigGetUUID();

    public native void nativeSetDeviceFinger(String deviceFinger);

    /**
     * The second attempt sits outside any try, so an UnsatisfiedLinkError on it reaches the
     * caller, and any other error from the first attempt is not caught at all; the wrappers that
     * follow use the same pattern.
     */
    public String retry_nativeEnableAutoUploadLog() {
        try {
            return nativeEnableAutoUploadLog();
        } catch (UnsatisfiedLinkError e) {
            return nativeEnableAutoUploadLog();
        }
    }

    public String retry_nativeGetDeviceIp() {
        try {
            return nativeGetDeviceIp();
        } catch (UnsatisfiedLinkError e) {
            return nativeGetDeviceIp();
        }
    }

    public String retry_nativeGetExtraInfo(String value) {
        try {
            return nativeGetExtraInfo(value);
        } catch (UnsatisfiedLinkError e) {
            return nativeGetExtraInfo(value);
        }
    }

    public String retry_nativeGetExtraInfoForMedia(String value, IMedia media) {
        try {
            return nativeGetExtraInfoForMedia(value, media);
        } catch (UnsatisfiedLinkError e) {
            return nativeGetExtraInfoForMedia(value, media);
        }
    }

    public int retry_nativeGetLoginType() {
        try {
            return nativeGetLoginType();
        } catch (UnsatisfiedLinkError e) {
            return nativeGetLoginType();
        }
    }

    public boolean retry_nativeIsOriginalAdSeekEnabled() {
        try {
            return nativeIsOriginalAdSeekEnabled();
        } catch (UnsatisfiedLinkError e) {
            return nativeIsOriginalAdSeekEnabled();
        }
    }

    public String retry_nativeSdkConfigGetAgentType() {
        try {
            return nativeSdkConfigGetAgentType();
        } catch (UnsatisfiedLinkError e) {
            return nativeSdkConfigGetAgentType();
        }
    }

    public String retry_nativeSdkConfigGetDomainName() {
        try {
            return nativeSdkConfigGetDomainName();
        } catch (UnsatisfiedLinkError e) {
            return nativeSdkConfigGetDomainName();
        }
    }

    public String retry_nativeSdkConfigGetPlatformId() {
        try {
            return nativeSdkConfigGetPlatformId();
        } catch (UnsatisfiedLinkError e) {
            return nativeSdkConfigGetPlatformId();
        }
    }

    public String retry_nativeSdkConfigGetUUID() {
        try {
            return nativeSdkConfigGetUUID();
        } catch (UnsatisfiedLinkError e) {
            return nativeSdkConfigGetUUID();
        }
    }

    public void retry_nativeSetDeviceFinger(String value) {
        try {
            nativeSetDeviceFinger(value);
        } catch (UnsatisfiedLinkError e) {
            nativeSetDeviceFinger(value);
        }
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private SdkConfig() {
    }

    /**
     * getPlatformId returns null until this has run; calling it again fetches the value from
     * native code again and overwrites the stored copy.
     */
    public void initConfig() {
        AppMethodBeat.i(2343);
        this.platformId = retry_nativeSdkConfigGetPlatformId();
        AppMethodBeat.o(2343);
    }

    public String getPlatformId() {
        return this.platformId;
    }

    /**
     * Unlike the platform id, this and the other native-backed getters below query native code on
     * every call.
     */
    public String getDomainName() {
        AppMethodBeat.i(2363);
        String retry_nativeSdkConfigGetDomainName = retry_nativeSdkConfigGetDomainName();
        AppMethodBeat.o(2363);
        return retry_nativeSdkConfigGetDomainName;
    }

    public String getDeviceIp() {
        AppMethodBeat.i(2372);
        String retry_nativeGetDeviceIp = retry_nativeGetDeviceIp();
        AppMethodBeat.o(2372);
        return retry_nativeGetDeviceIp;
    }

    public String getUuid() {
        AppMethodBeat.i(2383);
        String retry_nativeSdkConfigGetUUID = retry_nativeSdkConfigGetUUID();
        AppMethodBeat.o(2383);
        return retry_nativeSdkConfigGetUUID;
    }

    /**
     * The one getter here that reads the Java Build class instead of native code.
     */
    public String getVersion() {
        AppMethodBeat.i(2394);
        String version = Build.getVersion();
        AppMethodBeat.o(2394);
        return version;
    }

    public boolean isOriginalAdSeekEnabled() {
        AppMethodBeat.i(2411);
        boolean retry_nativeIsOriginalAdSeekEnabled = retry_nativeIsOriginalAdSeekEnabled();
        AppMethodBeat.o(2411);
        return retry_nativeIsOriginalAdSeekEnabled;
    }

    /**
     * Returns true only when the native JSON has enable set to true and either its error_numbers
     * list is empty or one entry matches currentNum. For {"enable":true,"error_numbers":["40.*"]},
     * the number 4011 gives true and 5011 gives false. With enable false the result is false
     * whatever the list holds.
     */
    public boolean EnableAutoUploadLog(String currentNum) {
        boolean res = false;
        AppMethodBeat.i(2419);
        String json = retry_nativeEnableAutoUploadLog();
        LogUtils.d("SDKConfig", "<< SDKConfig++++" + currentNum + "<<<<JSON=    " + json);
        boolean error_numbers = false;
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            LogUtils.d("SDKConfig", "jsonObject=   " + jsonObject);
            res = jsonObject.getBoolean("enable");
            JSONArray jsonArray = jsonObject.getJSONArray("error_numbers");
            // An empty list places no limit, so every currentNum qualifies when enable is true.
            if (jsonArray.size() == 0) {
                error_numbers = true;
            } else {
                Iterator it = jsonArray.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (Pattern.compile(String.valueOf(it.next())).matcher(currentNum).matches()) {
                        error_numbers = true;
                        break;
                    } else {
                        error_numbers = false;
                    }
                }
            }
        } catch (Exception e) {
            // JSON that fails to parse, a missing error_numbers list or an invalid pattern ends
            // here with error_numbers still false, so the method returns false.
            LogUtils.d("SDKConfig", "<< SDKConfig Exception e :" + e);
        }
        LogUtils.d("SDKConfig", "<< SDKConfig enable =" + res + ", error_numbers = " + error_numbers);
        if (!res || !error_numbers) {
            res = false;
        }
        AppMethodBeat.o(2419);
        return res;
    }

    public String getAgentType() {
        AppMethodBeat.i(2432);
        String retry_nativeSdkConfigGetAgentType = retry_nativeSdkConfigGetAgentType();
        AppMethodBeat.o(2432);
        return retry_nativeSdkConfigGetAgentType;
    }

    public int getLoginType() {
        AppMethodBeat.i(2449);
        int retry_nativeGetLoginType = retry_nativeGetLoginType();
        AppMethodBeat.o(2449);
        return retry_nativeGetLoginType;
    }

    /**
     * Passes the fingerprint string to native code through the retry wrapper; nothing is kept on
     * the Java side.
     */
    public void setDeviceFinger(String deviceFinger) {
        AppMethodBeat.i(2458);
        retry_nativeSetDeviceFinger(deviceFinger);
        AppMethodBeat.o(2458);
    }

    /**
     * Keys are the CONFIG_KEY_ constants or other strings such as DomainPrefix, used by
     * DeviceFingerInitTask; the value is fetched from native code on each call.
     */
    public String getExtraInfo(String infoType) {
        AppMethodBeat.i(2472);
        String retry_nativeGetExtraInfo = retry_nativeGetExtraInfo(infoType);
        AppMethodBeat.o(2472);
        return retry_nativeGetExtraInfo;
    }

    /**
     * Same as getExtraInfo, but the IMedia is also handed to native code, so the value can depend
     * on that media.
     */
    public String getExtraInfoForMedia(String infoType, IMedia media) {
        AppMethodBeat.i(2486);
        String retry_nativeGetExtraInfoForMedia = retry_nativeGetExtraInfoForMedia(infoType, media);
        AppMethodBeat.o(2486);
        return retry_nativeGetExtraInfoForMedia;
    }
}
