/*
 * Answers which playback features the device supports by passing capability ids to native queries,
 * and by combining those answers with per-type method lists read from the "play_inspect_methods"
 * JSON config. String feature names become capability values through the two featureString2Long
 * mappers. Those values go through the retry_native_* wrappers to the private native methods. The
 * deprecated string overloads take their method lists from getConfigMethod, query each method, and
 * fold the answers into 1, 0 or -1. Callers share one instance obtained from getInstance, and the
 * class keeps no other mutable state.
 */
package com.norlelor.video.player;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.IConfigProvider;
import com.norlelor.sdk.player.IPlayerCapability;
import com.norlelor.sdk.player.IPlayerCapabilityManager;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.video.player.mergebitstream.BitStreamCapability;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Player capability singleton
 */
public class PlayerCapabilityManager implements IPlayerCapabilityManager
{
    private static final String TAG = "PlayerCapabilityManagerImpl";

    /**
     * Created lazily by getInstance and never reset afterwards.
     */
    private static PlayerCapabilityManager sInstance;

    private PlayerCapabilityManager()
    {

    }

    /**
     * get singleton
     */
    public synchronized static PlayerCapabilityManager getInstance()
    {
        // Every method wraps its body in AppMethodBeat.i and AppMethodBeat.o with one matching id,
        // and each return path calls .o first, so a new early return needs the same call.
        AppMethodBeat.i(47408);
        // Creation runs inside the synchronized static method, so concurrent first calls still
        // produce a single instance.
        if (sInstance == null)
            sInstance = new PlayerCapabilityManager();
        AppMethodBeat.o(47408);
        return sInstance;
    }

    /**
     * For "vodH211" the list is [2] when the hybrid PumaPlayer answer is 1 or 2, otherwise [1].
     * Other types keep only the configured method ids whose default capability for
     * featureString2LongWhenSet(type) is exactly 0. For example, config {"vodDolby":[1,2]} where
     * method 1 answers 0 and method 2 answers 1 yields [1].
     */
    @Override
    public LinkedList<Integer> getInspectCapMethod(String type)
    {
        AppMethodBeat.i(47426);
        LinkedList<Integer> methodList = new LinkedList<Integer>();

        if (TextUtils.equals(type, "vodH211")) {
            int puma = getHybridCapability(PlayerCapabilityManager.featureString2LongWhenGet("PumaPlayer"));
            if (puma == 1 || puma == 2) {
                methodList.add(2);
            } else {
                methodList.add(1);
            }
        } else {
            IConfigProvider cp = PlayerSdk.getInstance().getConfigProvider();
            if (null != cp) {
                String k = "play_inspect_methods";
                String v = cp.getString(k);
                if (!TextUtils.isEmpty(v)) {
                    try {
                        JSONObject jo = new JSONObject(v);
                        // getJSONArray throws when the key is absent or its value is not an array,
                        // so a missing type ends in the empty catch with an empty list. A
                        // non-integer element also stops the loop there, keeping the ids that
                        // matched before it.
                        JSONArray ja = jo.getJSONArray(type);
                        if (null != ja) {
                            for (int i=0;i<ja.length();i++) {
                                if (getDefaultCapability(ja.getInt(i), PlayerCapabilityManager.featureString2LongWhenSet(type)) == 0) {
                                    methodList.add(ja.getInt(i));
                                }
                            }
                        }

                    } catch (Exception e) {
                    }
                }
            }
            // An empty result becomes the single entry [0]. This happens with no provider, no
            // config, a missing key, or no method answering 0.
            if (methodList.isEmpty()) {
                methodList.add(0);
            }
        }
        AppMethodBeat.o(47426);
        return methodList;
    }

    /**
     * Returns true only when the provider exists, its "play_inspect_methods" value parses as a
     * JSON object, and that object has the type as a key, whatever the value. An empty value or a
     * parse error gives false.
     */
    public boolean isItemConfiged(String type) {
        AppMethodBeat.i(47443);
        IConfigProvider cp = PlayerSdk.getInstance().getConfigProvider();
        if (null != cp) {
            String k = "play_inspect_methods";
            String v = cp.getString(k);
            if (!TextUtils.isEmpty(v)) {
                try {
                    JSONObject jo = new JSONObject(v);
                    if (jo.has(type)) {
                        AppMethodBeat.o(47443);
                        return true;
                    }
                } catch (Exception e) {
                }
            }
        }
        AppMethodBeat.o(47443);
        return false;
    }

    @Override
    public Parameter getInspectCapBitStreams(String type)
    {
        // The defaults are definition 5, audio type 0 and dr type 0, and at most one of them is
        // overridden by the four named types. For example, "vodDolbyVision" gives definition 5,
        // audio 0 and dr type 1, while an unknown type keeps all the defaults.
        AppMethodBeat.i(47458);
        int audioType = 0;
        int definition = 5;
        int drType = 0;

        if ("vod4KH211".equals(type)) {
            definition = 10;
        } else if ("vodDolby".equals(type)) {
            audioType = 1;
        } else if ("vodHdr10".equals(type)) {
            drType = 2;
        } else if ("vodDolbyVision".equals(type)) {
            drType = 1;
        }

        Parameter params = Parameter.createInstance();

        // Any positive hybrid answer counts here, unlike the string overloads, which accept only 1
        // or 2.
        boolean isDefaultH211Support = (getHybridCapability(IPlayerCapability.CapabilityFeature.sHevc1080P25Sdr) > 0);
        LogUtils.d(TAG, "createDefaultBitStreamParams: H211=" + isDefaultH211Support);


        params.setInt32("i_customer_bitstream_definition", definition);
        params.setInt32("i_customer_bitstream_codectype", (isDefaultH211Support ? 1 : 0));
        params.setInt32("i_customer_bitstream_audiotype", audioType);
        params.setInt32("i_customer_bitstream_drtype", drType);

        AppMethodBeat.o(47458);
        return params;
    }


    /**
     *
     * @param capability capability list: {@link IPlayerCapability.CapabilityFeature}
     * @param codecType codec type
     * @param config user config value
     *
     */
    @Override
    public void setUserConfig(long capability, int codecType, int config)
    {
        AppMethodBeat.i(47473);
        // The arguments are reordered for the native call: codec type first, then the config
        // value, then the capability.
        retry_native_setUserConfig(codecType, config, capability);
        AppMethodBeat.o(47473);
    }

    /**
     * reset to default capability
     */
    @Override
    public void resetUserConfig()
    {
        AppMethodBeat.i(47495);
        // Only native state is reset, because this class holds no user config on the Java side.
        retry_native_resetUserConfig();
        AppMethodBeat.o(47495);
    }

    /**
     * get default capability
     * @param feature {@link IPlayerCapability.CapabilityFeature}
     */
    @Override
    public int getDefaultCapability(long feature)
    {
          AppMethodBeat.i(47511);
          int ret = retry_native_getDefaultCapability(feature);
          AppMethodBeat.o(47511);
          return ret;
    }

    /**
     *
     * @param feature {@link IPlayerCapability.CapabilityFeature}
     */
    @Override
    public int getHybridCapability(long feature)
    {
          AppMethodBeat.i(47527);
          int ret = retry_native_getHybridCapability(feature);
          AppMethodBeat.o(47527);
          return ret;
    }

    /**
     * get default capability
     * @param codecType codec type
     * @param feature {@link IPlayerCapability.CapabilityFeature}
     */
    @Override
    public int getDefaultCapability(int codecType, long feature)
    {
        AppMethodBeat.i(47540);
        // The string overloads call this with method ids from the method list as the codec type.
        // They also call it with 2 for the vodDolby and 4K pre-check.
        int ret = retry_native_getDefaultCapabilityWithType(codecType, feature);
        AppMethodBeat.o(47540);
        return ret;
    }

    /**
     *
     * @param codecType codec type
     * @param feature {@link IPlayerCapability.CapabilityFeature}
     */
    @Override
    public int getHybridCapability(int codecType, long feature)
    {
        AppMethodBeat.i(47559);
        int ret = retry_native_getHybridCapabilityWithType(codecType, feature);
        AppMethodBeat.o(47559);
        return ret;
    }

    /**
     * @param feature feature name
     */
    @Deprecated
    public int getDefaultCapability(String feature)
    {
        AppMethodBeat.i(47573);
        // Returns 1 if any query answers 1 or 2, otherwise 0 if any answers 0, otherwise -1. For
        // "vodDolby", "vod4KH211" and "vod4KHigh", codec type 2 is queried first, and a 1 or 2
        // there already decides 1. Example: methods [1,3] answering -1 and 0 give 0.
        boolean isPumaPlayer = false;
        if (TextUtils.equals(feature, "vodDolby") || TextUtils.equals(feature, "vod4KH211") || TextUtils.equals(feature, "vod4KHigh")) {
            int puma = getDefaultCapability(2, PlayerCapabilityManager.featureString2LongWhenGet(feature));
            isPumaPlayer = (puma == 1 || puma == 2);
        }

        // getConfigMethod never returns an empty list, so the loop always queries at least one
        // method.
        LinkedList<Integer> methodList = getConfigMethod(feature);
        boolean isNotSupport = false;
        boolean isNotSure = false;
        for (int i=0;i<methodList.size();i++) {
            int r = getDefaultCapability(methodList.get(i), PlayerCapabilityManager.featureString2LongWhenGet(feature));
            if (r == 1 || r == 2) {
                isPumaPlayer = true;
            } else if (r == -1) {
                isNotSupport = true;
            } else if (r == 0) {
                isNotSure = true;
            }
        }
        // The order of these checks sets the precedence: support over undetermined over
        // unsupported. Answers other than 1, 2, 0 and -1 leave every flag false and also end in
        // -1.
        if (isPumaPlayer) {
            AppMethodBeat.o(47573);
            return 1;
        } else if (isNotSure) {
            AppMethodBeat.o(47573);
            return 0;
        } else if (isNotSupport) {
            AppMethodBeat.o(47573);
            return -1;
        }
        AppMethodBeat.o(47573);
        return -1;
    }

    /**
     *
     * @param feature feature name
     */
    @Deprecated
    public int getHybridCapability(String feature)
    {
        AppMethodBeat.i(47590);
        // Same aggregation as the default-capability string overload, but against hybrid
        // capability and codec type 2 for the pre-check.
        boolean isPumaPlayer = false;
        if (TextUtils.equals(feature, "vodDolby") || TextUtils.equals(feature, "vod4KH211") || TextUtils.equals(feature, "vod4KHigh")) {
            int puma = getHybridCapability(2, PlayerCapabilityManager.featureString2LongWhenGet(feature));
            isPumaPlayer = (puma == 1 || puma == 2);
        }

        // "SpeedPlayback" skips the method list and returns the raw native hybrid answer for its
        // feature. A 2, for example, comes back unchanged instead of being folded into 1.
        if (TextUtils.equals(feature, "SpeedPlayback")) {
            int r = getHybridCapability(PlayerCapabilityManager.featureString2LongWhenGet(feature));
            AppMethodBeat.o(47590);
            return r;
        }

        LinkedList<Integer> methodList = getConfigMethod(feature);
        boolean isNotSupport = false;
        boolean isNotSure = false;
        for (int i=0;i<methodList.size();i++) {
            int r = getHybridCapability(methodList.get(i), PlayerCapabilityManager.featureString2LongWhenGet(feature));
            if (r == 1 || r == 2) {
                isPumaPlayer = true;
            } else if (r == -1) {
                isNotSupport = true;
            } else if (r == 0) {
                isNotSure = true;
            }
        }
        if (isPumaPlayer) {
            AppMethodBeat.o(47590);
            return 1;
        } else if (isNotSure) {
            AppMethodBeat.o(47590);
            return 0;
        } else if (isNotSupport) {
            AppMethodBeat.o(47590);
            return -1;
        }
        AppMethodBeat.o(47590);
        return -1;
    }

    /**
     * Follows the same vodH211 rule and [0] fallback as getInspectCapMethod, but without the
     * per-method filter. Every integer configured for the type is returned in order, duplicates
     * included.
     */
    private LinkedList<Integer> getConfigMethod(String type) {
        AppMethodBeat.i(47607);
        LinkedList<Integer> methodList = new LinkedList<Integer>();

        if (TextUtils.equals(type, "vodH211")) {
            int puma = getHybridCapability(PlayerCapabilityManager.featureString2LongWhenGet("PumaPlayer"));
            if (puma == 1 || puma == 2) {
                methodList.add(2);
            } else {
                methodList.add(1);
            }
        } else {
            IConfigProvider cp = PlayerSdk.getInstance().getConfigProvider();
            if (null != cp) {
                String k = "play_inspect_methods";
                String v = cp.getString(k);
                if (!TextUtils.isEmpty(v)) {
                    try {
                        JSONObject jo = new JSONObject(v);
                        JSONArray ja = jo.getJSONArray(type);
                        if (null != ja) {
                            for (int i=0;i<ja.length();i++) {
                                methodList.add(ja.getInt(i));
                            }
                        }

                    } catch (Exception e) {
                    }
                }
            }
            if (methodList.isEmpty()) {
                methodList.add(0);
            }
        }
        AppMethodBeat.o(47607);
        return methodList;
    }

    /**
     *
     * @param type
     * @return {@link IPlayerCapability.CapabilityFeature}
     */
    public static long featureString2LongWhenGet(String type) {
        AppMethodBeat.i(47621);
        // Unknown names and null leave the value at 0.
        long feature = 0;

         if ("PumaPlayer".equals(type)) {
             feature = IPlayerCapability.CapabilityFeature.sPumaPlayer;
        } else if ("vodH211".equals(type)) {
             feature = IPlayerCapability.CapabilityFeature.sHevc1080P25Sdr;
        } else if ("vod4KH211".equals(type)) {
             feature = IPlayerCapability.CapabilityFeature.sHevc4K25Sdr;
        } else if ("vod4KHigh".equals(type)) {
             feature = IPlayerCapability.CapabilityFeature.sHevc4KHigh25Sdr;
        } else if ("SpeedPlayback".equals(type)) {
             feature = IPlayerCapability.CapabilityFeature.s1080P25SdrFastSpeed;
        } else if ("vodDolby".equals(type)) {
             feature = IPlayerCapability.CapabilityFeature.sEac3;
        } else if ("vodHdr10".equals(type)) {
             feature = IPlayerCapability.CapabilityFeature.sHevc1080P25Hdr10;
        } else if ("vodDolbyVision".equals(type)) {
             feature = IPlayerCapability.CapabilityFeature.sHevc1080P25DV;
        } else if ("vodEdr".equals(type)) {
             feature = IPlayerCapability.CapabilityFeature.sHevc1080P25Edr;
        } else if ("vodP60".equals(type)) {
              // For "vodP60" the value depends on the device. When the hybrid answer for the
              // vodH211 feature is 1 or 2, the HEVC 1080P 60 fps value is used, otherwise the AVC
              // one. The mapping therefore goes through getInstance and a native call rather than
              // being a plain lookup.
              int h211 = PlayerCapabilityManager.getInstance().getHybridCapability(PlayerCapabilityManager.featureString2LongWhenGet("vodH211"));
              boolean isH265Support = (h211 == 1 || h211 == 2);
              feature = isH265Support ? IPlayerCapability.CapabilityFeature.sHevc1080P60Sdr : IPlayerCapability.CapabilityFeature.sAvc1080P60Sdr;
        }

        AppMethodBeat.o(47621);
        return feature;
    }

    /**
     *
     * @param type
     * @return {@link IPlayerCapability.CapabilityFeature}
     */
    public static long featureString2LongWhenSet(String type) {
        AppMethodBeat.i(47639);
        // Differs from the get mapping for five names. "SpeedPlayback", "vodHdr10",
        // "vodDolbyVision", "vodEdr" and "vodP60" map to sFastSpeed, sHevcHdr10, sHevcDV, sHevcEdr
        // and sFps60 rather than the 1080P-named values. Only this mapping knows "vod4KH264", and
        // anything unmatched gives 0.
        long feature = "PumaPlayer".equals(type) ? IPlayerCapability.CapabilityFeature.sPumaPlayer :
                ("vodH211".equals(type) ? IPlayerCapability.CapabilityFeature.sHevc1080P25Sdr :
                        ("vod4KH211".equals(type) ? IPlayerCapability.CapabilityFeature.sHevc4K25Sdr :
                                ("vod4KHigh".equals(type) ? IPlayerCapability.CapabilityFeature.sHevc4KHigh25Sdr :
                                    ("SpeedPlayback".equals(type) ? IPlayerCapability.CapabilityFeature.sFastSpeed :
                                            ("vodDolby".equals(type) ? IPlayerCapability.CapabilityFeature.sEac3 :
                                                    ("vodHdr10".equals(type) ? IPlayerCapability.CapabilityFeature.sHevcHdr10 :
                                                            ("vodDolbyVision".equals(type) ? IPlayerCapability.CapabilityFeature.sHevcDV :
                                                                    ("vodEdr".equals(type) ? IPlayerCapability.CapabilityFeature.sHevcEdr :
                                                                            ("vodP60".equals(type) ? IPlayerCapability.CapabilityFeature.sFps60 :
                                                                                    ("vod4KH264".equals(type) ? IPlayerCapability.CapabilityFeature.sAvc4K25Sdr : 0
                        ))))))))));
        AppMethodBeat.o(47639);
        return feature;
    }

    @Override
    public boolean isSupported(int feature)
    {
        AppMethodBeat.i(47653);
        // Each case reads a BitStreamCapability code with its own strictness. Cases 3 and 4 accept
        // anything except -1, so a 0 counts as supported. Cases 1 and 2 need exactly 1.
        switch (feature)
        {
            case 3: // hevc 4K
                int code = BitStreamCapability.isVideoStreamCanPlay(IPlayerCapability.CapabilityFeature.sHevc4K25Sdr);
                boolean isSupport = code != -1;
                AppMethodBeat.o(47653);
                return isSupport;
            case 2: // eac3 audio
                code = BitStreamCapability.isAudioStreamCanPlay(IPlayerCapability.CapabilityFeature.sEac3);
                isSupport = code == 1;
                AppMethodBeat.o(47653);
                return isSupport;
            case 1: // high frame rate
                // The AVC 1080P 60 fps stream is tried first, and the HEVC one only when AVC does
                // not answer 1.
                code = BitStreamCapability.isVideoStreamCanPlay(IPlayerCapability.CapabilityFeature.sAvc1080P60Sdr);
                if (1 == code)
                {
                    AppMethodBeat.o(47653);
                    return true;
                }
                code = BitStreamCapability.isVideoStreamCanPlay(IPlayerCapability.CapabilityFeature.sHevc1080P60Sdr);
                if (1 == code)
                {
                    AppMethodBeat.o(47653);
                    return true;
                }
                LogUtils.d(TAG, " isSupported() HIGH_FR not support");
                AppMethodBeat.o(47653);
                return false;
            case 4: // high dynamic range 4K
                // The EDR, HDR10 and Dolby Vision 4K streams are tried in that order, stopping at
                // the first answer other than -1.
                code = BitStreamCapability.isVideoStreamCanPlay(IPlayerCapability.CapabilityFeature.sHevc4K25Edr);
                if (-1 != code)
                {
                    AppMethodBeat.o(47653);
                    return true;
                }
                code = BitStreamCapability.isVideoStreamCanPlay(IPlayerCapability.CapabilityFeature.sHevc4K25Hdr10);
                if (-1 != code)
                {
                    AppMethodBeat.o(47653);
                    return true;
                }
                code = BitStreamCapability.isVideoStreamCanPlay(IPlayerCapability.CapabilityFeature.sHevc4K25DV);
                if (-1 != code)
                {
                    AppMethodBeat.o(47653);
                    return true;
                }
                LogUtils.d(TAG, " isSupported() HIGH_DYNAMICRANGE_4k not support");
                AppMethodBeat.o(47653);
                return false;
            default:
                // An unknown feature falls out of the switch to the shared false below.
                LogUtils.e(TAG, " isSupported() error, invalid params");
        }
        AppMethodBeat.o(47653);
        return false;
    }

    public int getDefaultCapabilityAutoString2Long(String type) {
        AppMethodBeat.i(47666);
        // "vodP60" bypasses the native default query and returns 1 when either the AVC or the HEVC
        // 1080P 60 fps stream answers exactly 1, otherwise -1. Other names go through
        // featureString2LongWhenGet, so an unknown name queries feature 0.
        if ("vodP60".equals(type)) {
            int code = BitStreamCapability.isVideoStreamCanPlay(IPlayerCapability.CapabilityFeature.sAvc1080P60Sdr);
            if (1 == code)
            {
                AppMethodBeat.o(47666);
                return 1;
            }
            code = BitStreamCapability.isVideoStreamCanPlay(IPlayerCapability.CapabilityFeature.sHevc1080P60Sdr);
            if (1 == code)
            {
                AppMethodBeat.o(47666);
                return 1;
            }
            LogUtils.d(TAG, "getDefaultCapability high fr not support");
            AppMethodBeat.o(47666);
            return -1;
        }

        int r = getDefaultCapability(featureString2LongWhenGet(type));
        AppMethodBeat.o(47666);
        return r;
    }

    /**
     * The retry wrappers below are the only callers of these native methods.
     */
    private native void     native_setUserConfig(int video_type, int config, long feature);
    private native void     native_resetUserConfig();
    private native int      native_getDefaultCapability(long feature);
    private native int      native_getHybridCapability(long feature);
    private native int      native_getDefaultCapabilityWithType(int video_type, long feature);
    private native int      native_getHybridCapabilityWithType(int video_type, long feature);
    /**
     * Each wrapper catches UnsatisfiedLinkError once and repeats the identical call, and a second
     * error is not caught, so it reaches the caller. An initial ret of 0 is always overwritten,
     * because each call either returns a value or throws.
     */
    private void retry_native_setUserConfig(final int video_type, final int config, final long feature) {
        try {
            native_setUserConfig(video_type, config, feature);
        } catch (UnsatisfiedLinkError error) {
            native_setUserConfig(video_type, config, feature);
        }
    }
    private int retry_native_getHybridCapability(final long feature) {
        int ret = 0;
        try {
            ret = native_getHybridCapability(feature);
        } catch (UnsatisfiedLinkError error) {
            ret = native_getHybridCapability(feature);
        }
        return ret;
    }
    private void retry_native_resetUserConfig() {
        try {
            native_resetUserConfig();
        } catch (UnsatisfiedLinkError error) {
            native_resetUserConfig();
        }
    }
    private int retry_native_getDefaultCapability(final long feature) {
        int ret = 0;
        try {
            ret = native_getDefaultCapability(feature);
        } catch (UnsatisfiedLinkError error) {
            ret = native_getDefaultCapability(feature);
        }
        return ret;
    }
    private int retry_native_getDefaultCapabilityWithType(final int video_type, final long feature) {
        int ret = 0;
        try {
            ret = native_getDefaultCapabilityWithType(video_type, feature);
        } catch (UnsatisfiedLinkError error) {
            ret = native_getDefaultCapabilityWithType(video_type, feature);
        }
        return ret;
    }
    private int retry_native_getHybridCapabilityWithType(final int video_type, final long feature) {
        int ret = 0;
        try {
            ret = native_getHybridCapabilityWithType(video_type, feature);
        } catch (UnsatisfiedLinkError error) {
            ret = native_getHybridCapabilityWithType(video_type, feature);
        }
        return ret;
    }

}
