/*
 * Chooses and builds the starting bitstream from a per-scene level configuration, and picks other
 * level bitstreams for level switches, stalls and adaptive streaming. buildPreloaderBitStream
 * first stores the independent-audio flag and the highest-bid cap in static fields. It then either
 * builds a default universal start, or resolves a level, adaptive-stream info and a config group
 * by probing device capability, and turns that group into a player Parameter and a LevelBitStream.
 * Start request values live in static fields written by the setStart* methods and read by
 * isDefaultStartBid, buildCustomBitStream and getStartParameter until clearStartParameter resets
 * them. Because this state is static and shared by every caller, the setters must run before the
 * builders that read them.
 */
package com.norlelor.video.player.mergebitstream.utils;

import android.util.SparseIntArray;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.AudioStream;
import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.Build;
import com.norlelor.sdk.player.IConfigProvider;
import com.norlelor.sdk.player.ILevelAdaptiveStreamInfo;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.sdk.player.VideoStream;
import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.player.AbTestParameterProvider;
import com.norlelor.video.player.mergebitstream.BitStreamCapability;
import com.norlelor.video.player.mergebitstream.abs.AdaptiveStreamCapability;
import com.norlelor.video.player.mergebitstream.abs.AdaptiveStreamInfo;
import com.norlelor.video.player.mergebitstream.config.BitStreamConfigManager;
import com.norlelor.video.player.mergebitstream.config.BitStreamConfigModel;
import com.norlelor.video.player.mergebitstream.config.BitStreamConfigPingBack;
import com.norlelor.video.player.mergebitstream.data.LevelAudioStream;
import com.norlelor.video.player.mergebitstream.data.LevelBitStream;
import com.norlelor.video.player.utils.ParseUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LevelBitStreamUtils {

    private static final String TAG = "LevelBitStreamUtils@";

    /**
     * Results of the default-adaptive A/B test that force the default-open adaptive flag off (0)
     * or on (1). Any other value, including the -1 returned when no test is present, defers to the
     * config's defaultABS.
     */
    private static final int DEFAULT_CLOSE_ADS = 0;
    private static final int DEFAULT_OPEN_ADS = 1;

    /**
     * Holds the default-open adaptive flag last computed by getConfigAdaptiveStreamInfo.
     */
    private static boolean mOpenAbs = false;
    /**
     * When true, audio type comes from caller parameters or start state instead of the config
     * group, and isInspectCanPlay skips the audio probe. setIsIndependentAudio overwrites it, and
     * clearStartParameter leaves it unchanged.
     */
    private static boolean mIsIndependentAudio = true;

    /**
     * Selects which configuration getLevel, getBid and getCfgData load. Scene 2 disables start
     * adaptive info, and the A/B start level applies only in scene 0.
     */
    private static int mSceneType;
    /**
     * Cap on the bid of the start group; -1 means no cap. findNextCanPlayGroup applies it only
     * when it is at least 200 and the filter-test flag is false.
     */
    private static int sStart_highest_limit_bid = -1;
    /**
     * The view scene, definition, level, language and audio-type fields below mirror the start
     * request so that getStartParameter can rebuild it. Their initial values match those restored
     * by clearStartParameter.
     */
    private static int sStart_viewSceneId = -1;
    private static boolean sStart_isMixViewScene = true;
    private static int sStart_definition;
    /**
     * Read by isDefaultStartBid when it is given no parameter; level 0 together with definition 0
     * means a default start.
     */
    private static int sStart_level;
    private static String sStart_languageId = "-1";
    /**
     * Fallback audio type that buildCustomBitStream uses when audio is independent and the player
     * parameter has no audio type.
     */
    private static int sStart_audioType;

    /**
     * Build BitStream from the custom bitstream values of the parameter
     * @param parameter Parameter
     * @return BitStream
     */
    public static BitStream buildCustomBitStream(Parameter parameter) {
        AppMethodBeat.i(42121);
        // Builds a plain BitStream straight from the caller's custom keys, without consulting the
        // level configuration.
        BitStream bitStream = new BitStream(new VideoStream(), new AudioStream());
        bitStream.getVideoStream().setBid(parameter.getInt32("i_customer_bitstream_bid"));
        bitStream.getVideoStream().setDefinition(parameter.getInt32("i_customer_bitstream_definition"));
        bitStream.getVideoStream().setCodecType(parameter.getInt32("i_customer_bitstream_codectype", -1));
        int frameRate = parameter.getInt32("i_customer_bitstream_fr");
        // A stored frame rate of 0 is treated as unset and replaced by 25; for example 0 becomes
        // 25 and 50 stays 50.
        bitStream.getVideoStream().setFrameRate(frameRate == 0 ? 25 : frameRate);
        // Bitrate falls back to 100 and codec type to -1 only through the defaults given to
        // getInt32.
        bitStream.getVideoStream().setBr(parameter.getInt32("i_customer_bitstream_br", 100));
        bitStream.getVideoStream().setDynamicRangeType(parameter.getInt32("i_customer_bitstream_drtype"));
        bitStream.getAudioStream().setAudioType(parameter.getInt32("i_customer_bitstream_audiotype"));
        // The language id is normalised so that anything but a positive number is stored as "-1".
        setBitStreamLanguageId(parameter.getString("s_language_id"), bitStream.getAudioStream());
        AppMethodBeat.o(42121);
        return bitStream;
    }

    /**
     * Build the start BitStream for preloading
     * @param preloadParameter Parameter
     * @return BitStream
     */
    public static BitStream buildPreloaderBitStream(Parameter preloadParameter) {
        AppMethodBeat.i(42134);
        String logTag = "preloaderBitStream";
        // Both static values are set before selection because the group search and the stream
        // build below read mIsIndependentAudio and sStart_highest_limit_bid.
        setIsIndependentAudio(preloadParameter, logTag);
        setStartHighestLimitBidInfo(preloadParameter, logTag);

        // Universal start needs the config switch and no requested level or definition. It skips
        // the configuration: with no group, buildPlayerParameter returns the default parameter
        // with bid 0, and buildCustomBitStream copies that bid from the parameter.
        if (enableUniversalVodStart(preloadParameter)) {
            LogUtils.i(TAG, logTag + " enableUniversalVodStart");
            Parameter playerParameter = buildPlayerParameter(preloadParameter, null, true, logTag);
            LevelBitStream bitStream = buildCustomBitStream(0, null, null, playerParameter,
                    playerParameter.getString("s_language_id", "-1"), logTag);
            AppMethodBeat.o(42134);
            return bitStream;
        }

        // The scene 0 configuration is used here whatever mSceneType is, although
        // getLevel(Parameter, String) below loads the configuration of the current scene.
        BitStreamConfigModel configModel = BitStreamConfigManager.getBitStreamConfigData(0);
        // absInfo is null when there is no config or the scene type is 2, and then no adaptive
        // limit is applied to the group search.
        AdaptiveStreamInfo absInfo = getStartAdaptiveStreamInfo(configModel,
                isDefaultStartBid(preloadParameter), logTag);
        BitStreamConfigModel.Group configGroup = getSuitableConfigGroup(configModel,
                getLevel(preloadParameter, logTag), absInfo, logTag);
        // When no group is found the level is 0, and buildPlayerParameter falls back to the
        // default parameter with bid 500, which the stream then copies.
        int level = configGroup != null ? configModel.getLevel(configGroup.id) : 0;
        Parameter playerParameter = buildPlayerParameter(preloadParameter, configGroup, false, logTag);
        LevelBitStream bitStream = buildCustomBitStream(level, configGroup, configModel, playerParameter,
                playerParameter.getString("s_language_id", "-1"), logTag);
        AppMethodBeat.o(42134);
        return bitStream;
    }

    /**
     * Returns -1 when there is no A/B parameter or it lacks the start-level key. Callers treat
     * only values above 0 as a real level.
     */
    public static int getStartABTestLevel() {
        int testLevel = -1;
        AppMethodBeat.i(42165);
        Parameter parameter = AbTestParameterProvider.getInstance().getParameter();
        if (parameter != null) {
            testLevel = parameter.getInt32("i_ra_default_gear", -1);
            LogUtils.d(TAG, "getStartABTestLevel: " + testLevel);
        }

        AppMethodBeat.o(42165);
        return testLevel;
    }

    /**
     * about definition and level:
     * definition -> level: {10, 5, 4, 1} -> {5, 4, 3, 1}, others -> 2
     * definition above 10 is treated as 10
     */
    public static int convertDefinition2Level(final int definition) {
        // Examples: definition 12 is clamped to 10 and gives level 5; definition 4 gives 3;
        // definitions 0, 7 or -3 fall through to level 2.
        int level = 2; // default level is 2

        switch (definition >= 10 ? 10 : definition) {
            case 10:
                level = 5;
                break;
            case 5:
                level = 4;
                break;
            case 4:
                level = 3;
                break;
            case 1:
                level = 1;
                break;
        }

        return level;
    }


    /**
     * Returns -1 when there is no A/B parameter or no key, which getConfigAdaptiveStreamInfo
     * treats as "use the config default".
     */
    public static int getDefaultAbsABTest() {
        int testLevel = -1;
        AppMethodBeat.i(42184);
        Parameter parameter = AbTestParameterProvider.getInstance().getParameter();
        if (parameter != null) {
            testLevel = parameter.getInt32("i_abtest_default_abs", -1);
            LogUtils.d(TAG, "getDefaultAbsABTest: " + testLevel);
        }

        AppMethodBeat.o(42184);
        return testLevel;
    }

    /**
     * Check whether neither level nor definition is given
     * @param preloadParameter
     * @return boolean
     */
    public static boolean isDefaultStartBid(Parameter preloadParameter) {
        // With a parameter, only its own level and definition decide. For example level 0 and
        // definition 4 give false. Without a parameter, the values stored by setStartLevelInfo are
        // used.
        AppMethodBeat.i(42199);
        boolean isDefaultStart = true;

        if (preloadParameter != null) {
            int definition = preloadParameter.getInt32("i_customer_bitstream_definition");
            int level = preloadParameter.getInt32("i_level_id");
            isDefaultStart = (level == 0 && definition == 0);
            AppMethodBeat.o(42199);
            return isDefaultStart;
        }
        isDefaultStart = (sStart_level == 0 && sStart_definition == 0);
        AppMethodBeat.o(42199);
        return isDefaultStart;
    }

    /**
     * whether enable UniversalVodStart
     * @param preloadParameter
     * @return boolean
     */
    public static boolean enableUniversalVodStart(Parameter preloadParameter) {
        // Without an SDK config provider, universal start is off. Otherwise the whitelist switch
        // and isDefaultStartBid must both hold.
        boolean enabled = false;
        AppMethodBeat.i(42212);
        IConfigProvider configProvider = PlayerSdk.getInstance().getConfigProvider();
        if (configProvider != null) {
            boolean isConfigEnable = configProvider.getBoolean("enable_universal_vod_start");
            LogUtils.d(TAG, "enableUniversalVodStart by whitelist: " + isConfigEnable);
            enabled = isConfigEnable && isDefaultStartBid(preloadParameter);
            AppMethodBeat.o(42212);
            return enabled;
        }
        AppMethodBeat.o(42212);
        return false;
    }

    /**
     * Resolution order: an explicit level wins. Otherwise a definition is converted, for example 5
     * gives 4. With neither, a positive A/B level is used in scene 0, and otherwise the config's
     * defaultGear. configModel is dereferenced only in that last case, but it must then be
     * non-null.
     */
    public static int getLevel(BitStreamConfigModel configModel, int preloadLevel, int preloadDefinition) {
        int level = preloadLevel;
        AppMethodBeat.i(42226);
        if (level == 0) {
            if (preloadDefinition == 0) {
                int testLevel = getStartABTestLevel();
                if (mSceneType == 0 && testLevel > 0) {
                    level = testLevel;
                    LogUtils.i(TAG, " getLevel() use abLevel: " + level);
                    AppMethodBeat.o(42226);
                    return level;
                }
                level = configModel.defaultGear;
                LogUtils.i(TAG, " getLevel() use defaultGear level: " + level);
            }
            if (preloadDefinition != 0) {
                level = convertDefinition2Level(preloadDefinition);
            }
        }
        AppMethodBeat.o(42226);
        return level;
    }

    /**
     * Missing keys read as 0, which lets getLevel(BitStreamConfigModel, int, int) apply its
     * fallbacks.
     */
    public static int getLevel(Parameter preloadParameter, String logTag) {
        int level;
        AppMethodBeat.i(42243);
        int definition = preloadParameter.getInt32("i_customer_bitstream_definition");
        level = preloadParameter.getInt32("i_level_id");

        LogUtils.i(TAG, logTag + " getLevel() level: " + level + " ,definition: " + definition);
        BitStreamConfigModel configModel = BitStreamConfigManager.getBitStreamConfigData(mSceneType);
        if (configModel == null) {
            LogUtils.e(TAG, logTag + " getBid() config is null, use default 720");
            AppMethodBeat.o(42243);
            // Without a configuration for the current scene, the fixed level 3 is returned and the
            // A/B level and defaultGear are not considered.
            return 3;
        }

        level = getLevel(configModel, level, definition);
        AppMethodBeat.o(42243);
        return level;
    }

    /**
     * Build custom BitStream
     * @param level
     * @param group
     * @param configModel
     * @param playerParameter
     * @param languageId
     * @param logTag
     * @return LevelBitStream
     */
    public static LevelBitStream buildCustomBitStream(int level,
                                                      BitStreamConfigModel.Group group,
                                                      BitStreamConfigModel configModel,
                                                      Parameter playerParameter,
                                                      String languageId,
                                                      String logTag) {
        // Chooses one of three sources: the config group, then the player parameter, then fixed
        // defaults. When a group is given, configModel must be non-null because memoryGear and
        // defaultGear are read from it.
        AppMethodBeat.i(42274);
        LevelBitStream bitStream;

        if (group != null) {
            List<Integer> bitrateList = new ArrayList<>();
            // The level bitstream's bitrate list holds only the start bitrate, and
            // getControlAbsBitStreamJson later exports this list as bitrate_level.
            bitrateList.add(getStartBrParam(group));
            bitStream = new LevelBitStream.Builder(new VideoStream(), new LevelAudioStream())
                    .id(group.id)
                    .level(level)
                    .levelDynamic(LevelBitStreamUtils.convertConfigDynamic(group.dynamicRange))
                    .levelAudioType(mIsIndependentAudio ? -1 : group.audioType)
                    .frontName(group.frontName)
                    .frontNameAbbr(group.frontNameAbbr)
                    .frontDesc(group.frontDesc)
                    .animType(group.animType)
                    .dialogType(group.dialogType)
                    .configVipTypes(group.configVipType)
                    .itemType(group.itemType)
                    .audioTipType(group.audioTipType)
                    .memoryGear(configModel.memoryGear)
                    .defaultGear(configModel.defaultGear)
                    .brList(bitrateList)
                    .build();
            bitStream.getVideoStream().setBid(group.bid);
            // Codec type -1 leaves the codec unspecified, as in the other two branches.
            bitStream.getVideoStream().setCodecType(-1);
            bitStream.getVideoStream().setFrameRate(getFrameRate(group.frameRate));
            bitStream.getVideoStream().setBr(getStartBrParam(group));
            bitStream.getVideoStream().setDynamicRangeType(LevelBitStreamUtils.convertConfigDynamic(group.dynamicRange));
            // Channel type 1 is set in each of the three branches.
            bitStream.getAudioStream().setChannelType(1);
            if (playerParameter != null) {
                bitStream.getVideoStream().setViewSceneId(playerParameter.getInt32("i_view_scene_id", -1));
                bitStream.getVideoStream().setIsViewScene(playerParameter.getBoolean("b_is_mix_view_scene", true));
                // With independent audio the caller's audio type wins, then the stored start audio
                // type. Otherwise the group's audio type is used.
                bitStream.getAudioStream().setAudioType(mIsIndependentAudio ? playerParameter.getInt32("i_customer_bitstream_audiotype", sStart_audioType) : group.audioType);
            } else {
                // With no parameter, independent audio falls back to type 0 rather than the stored
                // start audio type.
                bitStream.getAudioStream().setAudioType(mIsIndependentAudio ? 0 : group.audioType);
                bitStream.getVideoStream().setViewSceneId(-1);
                bitStream.getVideoStream().setIsViewScene(true);
            }
        } else if (playerParameter != null) {
            // No group: every video field comes from the parameter, with the same defaults (bid
            // 500, 25 fps, bitrate 100, SDR) used in the branch below.
            bitStream = new LevelBitStream.Builder(new VideoStream(), new LevelAudioStream()).build();
            bitStream.getVideoStream().setBid(playerParameter.getInt32("i_customer_bitstream_bid", 500));
            bitStream.getVideoStream().setCodecType(playerParameter.getInt32("i_customer_bitstream_codectype", -1));
            bitStream.getVideoStream().setFrameRate(playerParameter.getInt32("i_customer_bitstream_fr", 25));
            bitStream.getVideoStream().setBr(playerParameter.getInt32("i_customer_bitstream_br", 100));
            bitStream.getVideoStream().setDynamicRangeType(playerParameter.getInt32("i_customer_bitstream_drtype", 0));
            bitStream.getVideoStream().setViewSceneId(playerParameter.getInt32("i_view_scene_id", -1));
            bitStream.getVideoStream().setIsViewScene(playerParameter.getBoolean("b_is_mix_view_scene", true));
            bitStream.getAudioStream().setAudioType(playerParameter.getInt32("i_customer_bitstream_audiotype", 0));
            bitStream.getAudioStream().setChannelType(1);
        } else {
            // Neither a group nor a parameter: fixed defaults are used, and the level fields of
            // the builder stay unset.
            bitStream = new LevelBitStream.Builder(new VideoStream(), new LevelAudioStream()).build();
            bitStream.getVideoStream().setBid(500);
            bitStream.getVideoStream().setCodecType(-1);
            bitStream.getVideoStream().setFrameRate(25);
            bitStream.getVideoStream().setBr(100);
            bitStream.getVideoStream().setDynamicRangeType(0);
            bitStream.getVideoStream().setViewSceneId(-1);
            bitStream.getVideoStream().setIsViewScene(true);
            bitStream.getAudioStream().setAudioType(0);
            bitStream.getAudioStream().setChannelType(1);
        }

        // The language is applied after the branch so that each of the three paths gets the same
        // "-1" normalisation.
        setBitStreamLanguageId(languageId, bitStream.getAudioStream());

        LogUtils.d(TAG, logTag + " buildCustomBitStream(): " + bitStream);

        AppMethodBeat.o(42274);
        return bitStream;
    }

    public static BitStreamConfigModel.Group getSuitableConfigGroup(BitStreamConfigModel configModel,
                                                                    int preloadLevel,
                                                                    AdaptiveStreamInfo absInfo,
                                                                    String logTag) {
        // Returns null when there is no config. Build type 1 takes the highest group of the level
        // directly without probing the device; other builds probe playability through
        // getInspectGroup.
        AppMethodBeat.i(42289);
        BitStreamConfigModel.Group configGroup;

        if (configModel == null) {
            LogUtils.e(TAG, logTag + " getSuitableConfigGroup error, configModel is empty");
            AppMethodBeat.o(42289);
            return null;
        }

        if (Build.getBuildType() == 1) {
            configGroup = getMaxBitStreamConfigGroup(configModel, preloadLevel, logTag);
        } else {
            configGroup = getInspectGroup(configModel, preloadLevel, absInfo, logTag);
        }

        AppMethodBeat.o(42289);
        return configGroup;
    }

    public static AdaptiveStreamInfo getStartAdaptiveStreamInfo(BitStreamConfigModel configModel,
                                                                boolean isDefaultStart,
                                                                String logTag) {
        // Returns null for a missing config or scene type 2. A null result disables the adaptive
        // bid and dynamic-range limits in findNextCanPlayGroup.
        AppMethodBeat.i(42295);

        if (configModel == null) {
            LogUtils.e(TAG, logTag + " getStartAdaptiveStreamInfo error, configModel is empty");
            AppMethodBeat.o(42295);
            return null;
        }

        if (mSceneType == 2) {
            AppMethodBeat.o(42295);
            return null;
        }

        AdaptiveStreamInfo absInfo = getConfigAdaptiveStreamInfo(configModel, isDefaultStart, logTag);

        AppMethodBeat.o(42295);
        return absInfo;
    }

    private static AdaptiveStreamInfo getConfigAdaptiveStreamInfo(BitStreamConfigModel configModel,
                                                                 boolean isDefaultStart,
                                                                 String logTag){
        // Starts from the device capability info, or an empty one if none is known, and fills in
        // the config's adaptive id and names.
        AppMethodBeat.i(42296);

        AdaptiveStreamInfo absInfo = AdaptiveStreamCapability.getInstance().getAdaptiveStreamCapabilityInfo();
        if (absInfo == null) {
            absInfo = new AdaptiveStreamInfo();
        }

        // Default-open adaptive streaming is only considered for a default start on a device with
        // capability type 1 or more. The flag is cleared first so that every other path reports
        // false.
        boolean isDefaultOpenABS = isDefaultStart && absInfo.getCapabilityType() >= 1;
        absInfo.setIsDefaultOpenABS(false);
        absInfo.setId(configModel.abs.id);
        absInfo.setFrontName(configModel.abs.frontName);
        absInfo.setFrontNameAbbr(configModel.abs.frontNameAbbr);

        // Example: A/B value 1 opens it, 0 keeps it closed, and -1 opens it only when the config's
        // defaultABS is 1.
        if (isDefaultOpenABS) {
            int absTestType = getDefaultAbsABTest();
            switch (absTestType) {
                case DEFAULT_CLOSE_ADS:
                    absInfo.setIsDefaultOpenABS(false);
                    break;
                case DEFAULT_OPEN_ADS:
                    absInfo.setIsDefaultOpenABS(true);
                    break;
                default:
                    int defaultAbs = configModel.defaultABS;
                    if (defaultAbs == 1) {
                        absInfo.setIsDefaultOpenABS(true);
                    }
                    break;
            }
        }

        LogUtils.i(TAG, logTag + " ,getConfigAdaptiveStreamInfo(): " + absInfo);
        // The outcome is recorded in mOpenAbs on every call, including calls from
        // getDeviceAdaptiveStreamInfo.
        mOpenAbs = absInfo.isDefaultOpenABS();

        AppMethodBeat.o(42296);
        return absInfo;
    }

    /**
     *
     * @param configModel BitStreamConfigModel
     * @param preloadLevel preload data bitstream level
     * @param absInfo AdaptiveStreamInfo
     * @param logTag String
     * @return
     */
    private static BitStreamConfigModel.Group getInspectGroup(BitStreamConfigModel configModel,
                                                              int preloadLevel,
                                                              AdaptiveStreamInfo absInfo,
                                                              String logTag) {
        // Returns null unless the config passes isFindValidCfgData, so the gear list read below is
        // non-empty.
        AppMethodBeat.i(42311);

        if (!isFindValidCfgData(configModel, logTag)) {
            AppMethodBeat.o(42311);
            return null;
        }

        BitStreamConfigModel.Group targetGroup;
        List<BitStreamConfigModel.Gear> gearList = configModel.gear;
        int listSize = gearList.size();
        // A level not present in the gear list yields -1, a mismatch pingback, and a null result.
        int currentPosition = findCurrentLevelPosition(configModel, preloadLevel);

        if (currentPosition >= 0) {

            LogUtils.i(TAG, logTag + ", startHighestLimitBid: " + sStart_highest_limit_bid);
            // The requested level is tried first, then each later gear position. After sortLevel
            // has run, later positions hold lower levels; for example, with gears [5,4,3,2,1] and
            // level 4, levels 3, 2 and 1 are tried next.
            targetGroup = findNextCanPlayGroup(configModel, preloadLevel, false, absInfo, logTag);
            if (targetGroup != null) {
                AppMethodBeat.o(42311);
                return targetGroup;
            }

            int findNextLevelPosition = currentPosition + 1;
            while (findNextLevelPosition < listSize) {
                int level = gearList.get(findNextLevelPosition).level;

                LogUtils.i(TAG, logTag + " getNextLevel() level: " + level);
                targetGroup = findNextCanPlayGroup(configModel, level, false, absInfo, logTag);
                if (targetGroup != null) {
                    AppMethodBeat.o(42311);
                    return targetGroup;
                }

                LogUtils.e(TAG, logTag + ", getInspectGroup false, continue findNextLevelPosition");
                findNextLevelPosition++;
            }
        }

        LogUtils.e(TAG, logTag + "getInspectGroup false, not find inspect group return null");
        AppMethodBeat.o(42311);
        return null;
    }

    private static int findCurrentLevelPosition(BitStreamConfigModel configModel, int preloadLevel) {
        // Linear search returning the first matching position. A miss also sends a mismatch
        // pingback carrying position -1.
        int position = -1;
        AppMethodBeat.i(42323);
        for (int i = 0; i < configModel.gear.size(); i++) {
            if (preloadLevel == configModel.gear.get(i).level) {
                position = i;
                break;
            }
        }
        if (position == -1) {
            BitStreamConfigPingBack.sendJsonMismatchPingBack(preloadLevel, position);
        }
        AppMethodBeat.o(42323);
        return position;
    }

    /**
     *
     * @param configModel BitStreamConfigModel
     * @param level int: level id index
     * @param isFilterTest boolean: true: can always play group, is close filter
     * @param absInfo AdaptiveStreamInfo
     * @param logTag String
     * @return Inspect group
     */
    public static BitStreamConfigModel.Group findNextCanPlayGroup(BitStreamConfigModel configModel,
                                                                  int level,
                                                                  boolean isFilterTest,
                                                                  AdaptiveStreamInfo absInfo,
                                                                  String logTag) {
        // Walks the gear's group ids in config order and returns the first group whose probe
        // result is 1 or 0. The level must be in the gear map, because gear is dereferenced
        // directly.
        AppMethodBeat.i(42338);
        BitStreamConfigModel.Gear gear = configModel.getGearMap().get(level);
        BitStreamConfigModel.Group group;

        for (int id : gear.id) {
            group = configModel.getGroupMap().get(id);
            // Ids with no group in the group map are skipped so that the remaining ids of the gear
            // are still tried.
            if (group == null) {
                LogUtils.e(TAG, logTag + ", findNextCanPlayGroup false, findNextIdPosition group is null, continue find! err level: " + level + " ,id: " + id);
                continue;
            }

            // Example: with a cap of 600, a group with bid 800 is skipped; a cap of 100 is ignored
            // because it is below 200. The filter-test path used for the device list never applies
            // the cap.
            if (!isFilterTest && sStart_highest_limit_bid >= 200 && group.bid > sStart_highest_limit_bid) {
                continue;
            }
            if (absInfo != null && absInfo.isDefaultOpenABS()) {
                // Under default-open adaptive streaming, a group above the adaptive max bid or not
                // SDR ends the search for this whole level with break, so getInspectGroup moves on
                // to the next level.
                if (absInfo.getMaxAbsBid() < group.bid || convertConfigDynamic(group.dynamicRange) != 0) {
                    LogUtils.i(TAG, logTag + ", findNextCanPlayGroup false, ADSMaxBid less than default Bid");
                    break;
                }
            }
            int canPlayerType = isInspectCanPlay(group, isFilterTest, logTag);
            LogUtils.i(TAG, logTag + ", isInspectCanPlay canPlayerType: " + canPlayerType);
            if (canPlayerType == 1 || canPlayerType == 0) {
                LogUtils.i(TAG, logTag + ", findNextCanPlayGroup true, level: " + level + " ,id: " + id + " ,capabilityType: " + canPlayerType);
                AppMethodBeat.o(42338);
                return group;
            }
        }

        AppMethodBeat.o(42338);
        return null;
    }

    // returns -1 when the group can't be played, 1 when audio and video are both fully supported, else 0
    private static int isInspectCanPlay(BitStreamConfigModel.Group group, boolean isFilterTest, String logTag){
        // A null group yields 0. Otherwise audio is probed first and video only if audio did not
        // fail.
        AppMethodBeat.i(42353);

        int canPlayAudioStream, canPlayVideoStream;

        if (group == null) {
            AppMethodBeat.o(42353);
            return 0;
        }

        BitStream bitStream = new BitStream(new VideoStream(), new AudioStream());

        LogUtils.i(TAG, logTag + " inspect: >>> " + group);

        // Audio is probed only when audio is tied to the level and the group has a non-zero audio
        // type. The video fields are set to -1 so that this probe judges audio alone.
        if (!mIsIndependentAudio && group.audioType != 0) {
            AudioStream audioStream = buildInspectAudioStream(group, logTag);
            bitStream.setAudioStream(audioStream);
            bitStream.getVideoStream().setCodecType(-1);
            bitStream.getVideoStream().setBid(-1);
            bitStream.getVideoStream().setFrameRate(-1);
            bitStream.getVideoStream().setDynamicRangeType(-1);
            canPlayAudioStream = BitStreamCapability.isAudioStreamCanPlay(bitStream);

            LogUtils.i(TAG, logTag + "<<< target group isCanPlay Dolby: " + canPlayAudioStream);
        } else {
            // Independent audio, or audio type 0, counts as fully playable.
            canPlayAudioStream = 1;
        }

        if (canPlayAudioStream != -1) {

            // The audio stream is removed so the video probe judges video alone.
            bitStream.setAudioStream(null);

            // Codec type 1 is probed first, and codec type 0 is tried below only if that fails.
            VideoStream videoStream = buildInspectVideoStream(group,
                    1, logTag);
            bitStream.setVideoStream(videoStream);
            canPlayVideoStream = BitStreamCapability.isVideoStreamCanPlay(bitStream);

            LogUtils.i(TAG, logTag + "<<< target group isCanPlay H211: " + canPlayVideoStream);

            if (canPlayVideoStream == -1) {

                // The fallback probe runs unless this is a filter test and the bid is 800 or more.
                // For example, a filter test at bid 800 keeps the -1 from the first probe.
                if (!isFilterTest || group.bid < 800) {
                    bitStream.setAudioStream(null);
                    videoStream = buildInspectVideoStream(group,
                            0, logTag);
                    bitStream.setVideoStream(videoStream);
                    canPlayVideoStream = BitStreamCapability.isVideoStreamCanPlay(bitStream);

                    LogUtils.i(TAG, logTag + "<<< target group isCanPlay H264: " + canPlayVideoStream);
                }
            }
        } else {
            // When audio already failed, video is not probed; the overall result is still -1
            // because of the audio.
            canPlayVideoStream = 1;
        }

        int canPlay;
        // Example: audio 1 and video 0 give 0; audio 1 and video 1 give 1; any -1 gives -1.
        if (canPlayAudioStream == -1 ||
                canPlayVideoStream == -1) {
            canPlay = -1;
        } else if (canPlayAudioStream == 1 &&
                canPlayVideoStream == 1) {
            canPlay = 1;
        } else {
            canPlay = 0;
        }

        AppMethodBeat.o(42353);
        return canPlay;
    }

    private static AudioStream buildInspectAudioStream(BitStreamConfigModel.Group group, String logTag) {
        AppMethodBeat.i(42366);
        AudioStream audioStream = new AudioStream();
        audioStream.setAudioType(group.audioType);
        LogUtils.d(TAG, logTag + " buildInspectAudioStream: " + audioStream);
        AppMethodBeat.o(42366);
        return audioStream;
    }

    private static VideoStream buildInspectVideoStream(BitStreamConfigModel.Group group,
                                                       int codecType, String logTag) {
        AppMethodBeat.i(42378);
        // Frame rate is the highest in the group's list, or 25 when the list is empty, and the
        // dynamic range uses the SDK code from convertConfigDynamic.
        VideoStream videoStream = new VideoStream();
        videoStream.setBid(group.bid);
        videoStream.setCodecType(codecType);
        videoStream.setFrameRate(getFrameRate(group.frameRate));
        videoStream.setDynamicRangeType(convertConfigDynamic(group.dynamicRange));
        LogUtils.d(TAG, logTag + " buildInspectVideoStream: " + videoStream);
        AppMethodBeat.o(42378);
        return videoStream;
    }

    public static BitStreamConfigModel getCfgData(BitStreamConfigModel configModel, String logTag) {
        // A null argument loads the config of the current scene. Either way the result is null
        // unless it passes isFindValidCfgData.
        AppMethodBeat.i(42390);
        if (configModel == null) {
            configModel = BitStreamConfigManager.getBitStreamConfigData(mSceneType);
        }
        if (isFindValidCfgData(configModel, logTag)) {
            AppMethodBeat.o(42390);
            return configModel;
        }
        AppMethodBeat.o(42390);
        return null;
    }

    public static boolean isFindValidCfgData(BitStreamConfigModel configModel, String logTag) {
        // Checks run in order: model, gear list, group list, group map, max-id map. Passing
        // guarantees that all four collections are non-empty, which the level and group lookups
        // depend on.
        AppMethodBeat.i(42403);
        if (configModel == null) {
            LogUtils.i(TAG, logTag + " error, config data is null");
            AppMethodBeat.o(42403);
            return false;
        }

        if (ListUtils.isEmpty(configModel.gear)) {
            LogUtils.e(TAG, logTag + " error, because getConfig gear is null");
            AppMethodBeat.o(42403);
            return false;
        }

        if (ListUtils.isEmpty(configModel.group)) {
            LogUtils.e(TAG, logTag + " error, because getConfig group is null");
            AppMethodBeat.o(42403);
            return false;
        }

        if (ListUtils.isEmpty(configModel.getGroupMap())) {
            LogUtils.e(TAG, logTag + " error, because getConfig groupMap is null");
            AppMethodBeat.o(42403);
            return false;
        }

        if (configModel.getMaxIdMap() == null || (configModel.getMaxIdMap().size() == 0)) {
            LogUtils.e(TAG, logTag + " error, because getConfig maxIdMap is null");
            AppMethodBeat.o(42403);
            return false;
        }

        AppMethodBeat.o(42403);
        return true;
    }

    /**
     * Set the language id into the parameter, "-1" when it is empty or not a positive number
     * @param languageId requested language id
     * @param parameter Parameter
     */
    public static void setParameterLanguageId(String languageId, Parameter parameter) {
        // Example: null, empty or "0" are stored as "-1", while a string that ParseUtils reads as
        // a positive number is stored unchanged.
        AppMethodBeat.i(42414);
        if ((StringUtils.isEmpty(languageId)) || (ParseUtils.parseInt(languageId, -1) <= 0)) {
            parameter.setString("s_language_id", "-1");
        } else {
            parameter.setString("s_language_id", languageId);
        }
        AppMethodBeat.o(42414);
    }

    public static Parameter getDefaultStartParameter(Parameter preloadParameter, boolean enableUniversalVodStart) {

        Parameter parameter;
        // Bid 0 marks a universal start and 500 the ordinary default. Codec type is not set, so
        // readers fall back to their own defaults. preloadParameter must be non-null.
        AppMethodBeat.i(42428);
        parameter = Parameter.createInstance();
        parameter.setInt32("i_customer_bitstream_bid", enableUniversalVodStart ? 0 : 500);
        parameter.setInt32("i_customer_bitstream_fr", 25);//帧率
        parameter.setInt32("i_customer_bitstream_br", 100);//码率档位
        // Audio type, language and view-scene values carry over from the preload parameter; only
        // the video values are fixed.
        parameter.setInt32("i_customer_bitstream_audiotype", preloadParameter.getInt32("i_customer_bitstream_audiotype", 0));
        parameter.setInt32("i_customer_bitstream_drtype", 0);
        setParameterLanguageId(preloadParameter.getString("s_language_id", "-1"), parameter);
        parameter.setInt32("i_view_scene_id", preloadParameter.getInt32("i_view_scene_id", -1));
        parameter.setBoolean("b_is_mix_view_scene", preloadParameter.getBoolean("b_is_mix_view_scene", true));

        String paramDesc = ", bid:" + parameter.getInt32("i_customer_bitstream_bid")
                + ", codecType:" + parameter.getInt32("i_customer_bitstream_codectype")
                + ", viewSceneId:" + parameter.getInt32("i_view_scene_id")
                + ", isMixViewScene:" + parameter.getInt32("b_is_mix_view_scene")
                + ", audioType:" + parameter.getInt32("i_customer_bitstream_audiotype")
                + ", languageId:" + parameter.getString("s_language_id");
        LogUtils.d(TAG, "buildDefaultPlayerParameter() success: " + paramDesc);

        AppMethodBeat.o(42428);
        return parameter;
    }
    //set audio language id
    public static void setBitStreamLanguageId(String languageId, AudioStream audioStream) {
        // Same normalisation rule as setParameterLanguageId, but written to the audio stream.
        AppMethodBeat.i(42151);
        if (StringUtils.isEmpty(languageId) || ParseUtils.parseInt(languageId, -1) <= 0) {
            audioStream.setLanguageId("-1");
        } else {
            audioStream.setLanguageId(languageId);
        }
        AppMethodBeat.o(42151);
    }


    /**
     * get the highest frame rate of the list, 25 when it is empty
     * @param frameRateList
     * @return
     */
    public static int getFrameRate(List<Integer> frameRateList) {
        // Example: [25, 50] gives 50, and an empty or null list gives 25.
        int frameRate;
        AppMethodBeat.i(42439);
        if (ListUtils.isEmpty(frameRateList)) {
            frameRate = 25;
            AppMethodBeat.o(42439);
            return frameRate;
        }
        frameRate = Collections.max(frameRateList);
        AppMethodBeat.o(42439);
        return frameRate;
    }

    /**
     * config dynamic param convert to sdk
     * @param dynamic
     * @return
     */
    public static int convertConfigDynamic(String dynamic) {
        // Null or unrecognised strings map to 0, the same code as "SDR"; for example "DV" gives 1
        // and "HDR" gives 2.
        int convertDynamic = 0;
        AppMethodBeat.i(42452);
        if ("SDR".equals(dynamic)) {
            convertDynamic = 0;
        } else if ("EDR".equals(dynamic)) {
            convertDynamic = 4;
        } else if ("HDR".equals(dynamic)) {
            convertDynamic = 2;
        } else if ("SDR+".equals(dynamic)) {
            convertDynamic = 3;
        } else if ("DV".equals(dynamic)) {
            convertDynamic = 1;
        }

        AppMethodBeat.o(42452);
        return convertDynamic;
    }

    /**
     * build player parameter from the config group
     * @param playerParam
     * @param giftGroup BitStreamConfigModel.Group
     * @param isDefaultStart boolean: true to use the default start parameter
     * @param logTag String
     * @return Parameter
     */
    public static Parameter buildPlayerParameter(Parameter playerParam,
                                                 BitStreamConfigModel.Group giftGroup,
                                                 boolean isDefaultStart,
                                                 String logTag) {
        // With no group, or for a universal start, the default start parameter is returned.
        // playerParam must be non-null on both paths.
        AppMethodBeat.i(42462);
        Parameter parameter;
        if (giftGroup == null || isDefaultStart) {
            LogUtils.e(TAG, logTag + " handlerPlayerParameter(), return default Parameter, enableUniversalStart: " + isDefaultStart);
            parameter = getDefaultStartParameter(playerParam, isDefaultStart);
            AppMethodBeat.o(42462);
            return parameter;
        }

        parameter = Parameter.createInstance();
        parameter.setInt32("i_customer_bitstream_bid", giftGroup.bid);//码率规格ID
        // Audio type follows the caller's parameter when audio is independent, otherwise the
        // group's audio type.
        parameter.setInt32("i_customer_bitstream_audiotype", mIsIndependentAudio ? playerParam.getInt32("i_customer_bitstream_audiotype", 0) : giftGroup.audioType);
        parameter.setInt32("i_customer_bitstream_fr", getFrameRate(giftGroup.frameRate));//帧率
        parameter.setInt32("i_customer_bitstream_br", getStartBrParam(giftGroup));//码率
        parameter.setInt32("i_customer_bitstream_drtype", convertConfigDynamic(giftGroup.dynamicRange));
        parameter.setInt32("i_view_scene_id", playerParam.getInt32("i_view_scene_id", -1));
        parameter.setBoolean("b_is_mix_view_scene", playerParam.getBoolean("b_is_mix_view_scene", true));
        // Codec type -1 leaves the codec unspecified, matching the LevelBitStream that
        // buildCustomBitStream builds from the same group.
        parameter.setInt32("i_customer_bitstream_codectype", -1);
        setParameterLanguageId(playerParam.getString("s_language_id", "-1"), parameter);

        String paramDesc = "id:" + giftGroup.id
                + ", bid:" + giftGroup.bid
                + ", codecType:" + parameter.getInt32("i_customer_bitstream_codectype")
                + ", frameRate:" + parameter.getInt32("i_customer_bitstream_fr")
                + ", br:" + parameter.getInt32("i_customer_bitstream_br")
                + ", viewSceneId:" + parameter.getInt32("i_view_scene_id")
                + ", isMixViewScene:" + parameter.getInt32("b_is_mix_view_scene")
                + ", audioType:" + parameter.getInt32("i_customer_bitstream_audiotype")
                + ", dynamicRange:" + convertConfigDynamic(giftGroup.dynamicRange)
                + ", languageId:" + parameter.getString("s_language_id");
        LogUtils.i(TAG, logTag + " buildPlayerParameter() success: " + paramDesc);

        AppMethodBeat.o(42462);
        return parameter;
    }

    /**
     * get the start bitrate of the group
     * @param group
     * @return
     */
    private static int getStartBrParam(BitStreamConfigModel.Group group) {
        // Start bitrate rules: a null group gives 100, and a group with bid 860 gives 300.
        // Otherwise the bitrate list decides: empty gives 100, one entry gives that entry, and
        // several entries give the minimum, so [200, 150, 300] gives 150.
        AppMethodBeat.i(42472);
        if (group == null) {
            AppMethodBeat.o(42472);
            return 100;
        }
        if (group.bid == 860) {
            AppMethodBeat.o(42472);
            return 300;
        }
        switch (getConfigBrType(group.bitrate)) {
            case MatchBrType.DEFAULT_BR:
                AppMethodBeat.o(42472);
                return 100;
            case MatchBrType.SINGLE_BR:
                AppMethodBeat.o(42472);
                return group.bitrate.get(0);
            case MatchBrType.MULTI_BR:
                AppMethodBeat.o(42472);
                return Collections.min(group.bitrate);
        }

        AppMethodBeat.o(42472);
        return 100;
    }

    /**
     * get bid from preload level and definition
     * @param level
     * @param definition
     * @return
     */
    public static int getBid(int level, int definition) {
        // Each failure path returns 500: no config, resolved level 0, empty max-id map, or no
        // group for the mapped id.
        AppMethodBeat.i(42483);
        BitStreamConfigModel configModel = BitStreamConfigManager.getBitStreamConfigData(mSceneType);

        if (configModel == null) {
            LogUtils.i(TAG, "getBid() config is null, use default bid=500");
            AppMethodBeat.o(42483);
            return 500;
        }

        int validLevel = getLevel(configModel, level, definition);
        // Level 0 is reached only when both inputs are 0 and defaultGear is 0 with no positive A/B
        // level in scene 0.
        if (validLevel == 0) {
            LogUtils.i(TAG, "getBid() invalid level, use default bid=500");
            AppMethodBeat.o(42483);
            return 500;
        }

        SparseIntArray maxIdMap = configModel.getMaxIdMap();
        if (maxIdMap == null || (maxIdMap.size() == 0)) {
            LogUtils.e(TAG, "getBid() maxId is empty, use default bid=500");
            AppMethodBeat.o(42483);
            return 500;
        }

        // SparseIntArray.get returns 0 for a level not in the map, so a missing level is looked up
        // as group id 0.
        int maxId = maxIdMap.get(validLevel);
        BitStreamConfigModel.Group group = configModel.getGroupMap().get(maxId);
        if (group == null) {
            LogUtils.e(TAG, "getBid() bs group is null, maxId=" + maxId);
            AppMethodBeat.o(42483);
            return 500;
        }

        AppMethodBeat.o(42483);
        return group.bid;
    }

    /**
     * set viewSceneId and mixViewSceneInfo info
     * @param parameter
     */
    public static void setStartViewSceneInfo(Parameter parameter) {
        // Stored only for getStartParameter; missing keys give -1 and true.
        AppMethodBeat.i(42494);
        sStart_viewSceneId = parameter.getInt32("i_view_scene_id", -1);
        sStart_isMixViewScene = parameter.getBoolean("b_is_mix_view_scene", true);
        AppMethodBeat.o(42494);
    }

    /**
     * set audio language id
     * @param parameter Parameter
     */
    public static void setStartLanguageInfo(Parameter parameter) {
        AppMethodBeat.i(42507);
        // Stored unnormalised; normalisation happens when a stream or parameter is built.
        sStart_languageId = parameter.getString("s_language_id", "-1");
        AppMethodBeat.o(42507);
    }

    /**
     * set audio type info
     * @param parameter
     */
    public static void setStartAudioType(Parameter parameter) {
        AppMethodBeat.i(42520);
        // Read as the fallback audio type in buildCustomBitStream and returned by
        // getStartParameter.
        sStart_audioType = parameter.getInt32("i_customer_bitstream_audiotype", 0);
        LogUtils.i(TAG, "setStartAudioType: " + sStart_audioType);
        AppMethodBeat.o(42520);

    }

    /**
     * get audioType
     *
     * @return audioType
     */
    public static int getStartParamAudioType() {
        return sStart_audioType;
    }

    /**
     * set level info
     * @param parameter
     */
    public static void setStartLevelInfo(Parameter parameter) {
        AppMethodBeat.i(42546);
        // Missing keys read as 0, which isDefaultStartBid treats as "not requested".
        sStart_definition = parameter.getInt32("i_customer_bitstream_definition");
        sStart_level = parameter.getInt32("i_level_id");
        LogUtils.i(TAG, "setStartLevelInfo: " + sStart_level + ", " + sStart_definition);
        AppMethodBeat.o(42546);
    }

    /**
     * set bid info
     *
     * @param parameter
     */
    public static void setStartHighestLimitBidInfo(Parameter parameter, String logTag) {
        AppMethodBeat.i(42559);
        // A missing key gives -1, which turns the cap off in findNextCanPlayGroup.
        sStart_highest_limit_bid = parameter.getInt32("i_highest_bid", -1);
        LogUtils.i(TAG, logTag + ", setStartHighestLimitBidInfo: " + sStart_highest_limit_bid);
        AppMethodBeat.o(42559);
    }

    /**
     * set whether audio is independent of level
     *
     * @param parameter
     */
    public static void setIsIndependentAudio(Parameter parameter, String logTag) {
        AppMethodBeat.i(42573);
        // A missing key keeps audio independent (true).
        mIsIndependentAudio = parameter.getBoolean("b_level_independent_audio", true);
        LogUtils.e(TAG, logTag + ", setIsIndependentAudio: " + mIsIndependentAudio);
        AppMethodBeat.o(42573);
    }

    /**
     * whether audio is independent of level
     *
     * @return mIsIndependentAudio
     */
    public static boolean isIndependentAudio() {
        return mIsIndependentAudio;
    }

    /**
     * get front description by certificate type
     * @param mBitStream VideoStream
     * @param dstGroup BitStreamConfigModel.Group
     * @return List<String>
     */
    public static List<String> getLevelFrontDesc(VideoStream mBitStream, BitStreamConfigModel.Group dstGroup) {
        AppMethodBeat.i(42591);
        // Certificate descriptions are used only when the certificate type is 1 and the group has
        // a non-empty certFrontDesc; otherwise frontDesc is returned.
        boolean isAllCertificate = mBitStream.getCertificateType() == 1;
        List<String> frontLevelDesc = (isAllCertificate && !ListUtils.isEmpty(dstGroup.certFrontDesc)) ?
                dstGroup.certFrontDesc : dstGroup.frontDesc;
        AppMethodBeat.o(42591);
        return frontLevelDesc;
    }

    /**
     * Changes which config getLevel, getBid and getCfgData load. The preloader and device-list
     * paths read the scene 0 config whatever this value is.
     */
    public static void setSceneType(int mSceneType) {
        LevelBitStreamUtils.mSceneType = mSceneType;
    }

    public static int getSceneType() {
        return mSceneType;
    }

    /**
     * get start param
     *
     * @return paramGuide
     */
    public static Parameter getStartParameter() {
        // Rebuilds a fresh Parameter from the stored start values. The highest-bid cap and the
        // scene type are not included.
        AppMethodBeat.i(42630);
        Parameter paramGuide = Parameter.createInstance();
        paramGuide.setInt32("i_view_scene_id", sStart_viewSceneId);
        paramGuide.setBoolean("b_is_mix_view_scene", sStart_isMixViewScene);
        paramGuide.setInt32("i_customer_bitstream_definition", sStart_definition);
        paramGuide.setInt32("i_level_id", sStart_level);
        paramGuide.setString("s_language_id", sStart_languageId);
        paramGuide.setInt32("i_customer_bitstream_audiotype", sStart_audioType);
        LogUtils.e(TAG, "getStartParameter(): " +
                "startParameter[definition:" + sStart_definition + ", level:" + sStart_level
                + ", audioType:" + sStart_audioType + ", viewSceneId:" + sStart_viewSceneId
                + ", isMixViewScene:" + sStart_isMixViewScene
                + ", languageId:" + sStart_languageId + "]");
        AppMethodBeat.o(42630);
        return paramGuide;
    }


    /**
     * Restores the initial start values and scene 0. mIsIndependentAudio and mOpenAbs keep their
     * last values.
     */
    public static void clearStartParameter() {
        sStart_viewSceneId = -1;
        sStart_isMixViewScene = true;
        sStart_definition = 0;
        sStart_level = 0;
        sStart_languageId = "-1";
        sStart_audioType = 0;
        sStart_highest_limit_bid = -1;
        mSceneType = 0;
    }

    public static void sortLevel(BitStreamConfigModel configModel) {

        // Sorts the model's gear list in place by level, highest first; for example levels [1, 5,
        // 3] become [5, 3, 1]. Position searches in getInspectGroup and
        // findNextSupportedLevelGroup step through this order.
        AppMethodBeat.i(42665);

        // By Level desc
        Collections.sort(configModel.gear,
                new Comparator<BitStreamConfigModel.Gear>() {
                    @Override
                    public int compare(BitStreamConfigModel.Gear lhs, BitStreamConfigModel.Gear rhs) {
                        return rhs.level - lhs.level;
                    }
                }
        );

        AppMethodBeat.o(42665);
    }

    public static LevelBitStream findNextSupportedLevelBitStream(
            BitStream currentBitStream,
            List<ILevelBitStream> currentFilterLevelBsList) {

        LevelBitStream bitStream = null;
        AppMethodBeat.i(42681);

        // The parameter checks are delegated to BitStreamUtils.isInvalidParams; a failing check
        // gives null.
        boolean isInvalid = BitStreamUtils.isInvalidParams(currentBitStream, currentFilterLevelBsList);

        if (isInvalid) {
            AppMethodBeat.o(42681);
            return null;
        }

        int targetIndex = -1;

        int listSize = currentFilterLevelBsList.size();
        LogUtils.d(TAG, "findNextSupportedLevelBitStream(), filterLength= " + listSize);

        // Locates the current stream by video equality. Every list element must be a
        // LevelBitStream because of the cast.
        for (int i = 0; i < currentFilterLevelBsList.size(); i++) {
            LevelBitStream adaptiveBitStream = (LevelBitStream)currentFilterLevelBsList.get(i);
            if (currentBitStream.getVideoStream().equal(adaptiveBitStream.getVideoStream())) {
                targetIndex = i;
                break;
            }
        }

        LogUtils.d(TAG, "findNextSupportedLevelBitStream(), find position= " + targetIndex);

        // Only entries after the current one are considered, and the first that
        // BitStreamUtils.isSupportedStream accepts is returned. A current stream that is not in
        // the list, or no accepted later entry, gives null.
        if (targetIndex >= 0) {
            for (int i = targetIndex + 1; i < listSize; i++) {
                LevelBitStream candidateBitStream = (LevelBitStream)currentFilterLevelBsList.get(i);
                if (BitStreamUtils.isSupportedStream(currentBitStream, candidateBitStream.getVideoStream())) {
                    bitStream = candidateBitStream;
                    break;
                }
            }
        }

        AppMethodBeat.o(42681);
        return bitStream;
    }

    public static LevelBitStream findABSSuggestLevelBitStream(
            BitStream currentBitStream,
            BitStream targetBitStream,
            List<ILevelBitStream> currentFilterLevelBsList) {

        LevelBitStream bitStream = null;
        AppMethodBeat.i(42695);

        boolean isInvalid = BitStreamUtils.isInvalidParams(currentBitStream, currentFilterLevelBsList);

        if (isInvalid) {
            AppMethodBeat.o(42695);
            return null;
        }

        // A target is only checked, never returned: one whose bid is not above the current bid
        // gives null, and a null target skips the check.
        if (targetBitStream != null) {
            if(targetBitStream.getBid() <= currentBitStream.getBid()) {
                LogUtils.d(TAG, "findABSSuggestLevelBitStream() false, targetBitStream invalid");
                AppMethodBeat.o(42695);
                return null;
            }
        }

        int listSize = currentFilterLevelBsList.size();
        LogUtils.d(TAG, "findABSSuggestLevelBitStream(), filterLength= " + listSize);

        // Unlike findNextSupportedLevelBitStream, the scan starts at the head of the list and
        // returns the first accepted entry.
        for (int i = 0; i < currentFilterLevelBsList.size(); i++) {
            LevelBitStream candidateBitStream = (LevelBitStream)currentFilterLevelBsList.get(i);
            if (BitStreamUtils.isSupportedStream(currentBitStream, candidateBitStream.getVideoStream())) {
                bitStream = candidateBitStream;
                break;
            }
        }

        AppMethodBeat.o(42695);
        return bitStream;
    }

    public static int isInvalidSuggestBitStream(BitStream cacheBitStream, BitStream suggestBitStream) {
        AppMethodBeat.i(42709);

        // A null cache, or the same video stream, is INVALID; a cache bid of -1 is UNKNOWN;
        // anything else is VALID. suggestBitStream must be non-null whenever cacheBitStream is.
        if (cacheBitStream == null || cacheBitStream.getVideoStream().equals(suggestBitStream.getVideoStream())) {
            AppMethodBeat.o(42709);
            return SuggestType.BITSTREAM_INVALID;
        } else if (cacheBitStream.getBid() == -1) {
            AppMethodBeat.o(42709);
            return SuggestType.BITSTREAM_UNKNOWN;
        } else {
            AppMethodBeat.o(42709);
            return SuggestType.BITSTREAM_VALID;
        }
    }


    public static LevelBitStream findCustomStuckSuggestLevelBitStream(
            BitStream currentBitStream,
            List<ILevelBitStream> currentFilterLevelBsList,
            int frameStuck) {

        LevelBitStream bitStream = null;
        AppMethodBeat.i(42721);

        boolean isInvalid = BitStreamUtils.isInvalidParams(currentBitStream, currentFilterLevelBsList);

        if (isInvalid) {
            AppMethodBeat.o(42721);
            return null;
        }

        int targetIndex = -1;

        int listSize = currentFilterLevelBsList.size();
        LogUtils.d(TAG, "findCustomStuckSuggestLevelBitStream(), filterLength= " + listSize + ", suggestType= " + frameStuck);


        // When the current stream equals the last entry of the list, there is nothing further to
        // offer and null is returned.
        LevelBitStream lastBitStream = (LevelBitStream)currentFilterLevelBsList.get(listSize - 1);
        if (currentBitStream.getVideoStream().equal(lastBitStream.getVideoStream())) {
            AppMethodBeat.o(42721);
            return null;
        }

        // Above bid 500 the first entry with bid 500 or less is chosen; otherwise the first entry
        // with a strictly lower bid. Example: current 600 with bids [800, 600, 500, 300] picks
        // 500, and current 300 with [800, 500, 300, 200] picks 200.
        for (int i = 0; i < currentFilterLevelBsList.size(); i++) {
            LevelBitStream levelBitStream = (LevelBitStream)currentFilterLevelBsList.get(i);
            if (currentBitStream.getBid() > 500) {
                if (levelBitStream.getVideoStream().getBid() <= 500) {
                    targetIndex = i;
                    break;
                }
            } else {
                if (levelBitStream.getVideoStream().getBid() < currentBitStream.getVideoStream().getBid()) {
                    targetIndex = i;
                    break;
                }
            }
        }

        LogUtils.d(TAG, "findCustomStuckSuggestLevelBitStream(), find position= " + targetIndex);

        if (targetIndex >= 0) {
            bitStream = (LevelBitStream) currentFilterLevelBsList.get(targetIndex);
        }

        AppMethodBeat.o(42721);
        return bitStream;
    }

    public static BitStreamConfigModel.Group findNextSupportedLevelGroup(BitStream currentBitStream,
                                                                         BitStreamConfigModel configModel,
                                                                         boolean isFilterTest,
                                                                         String logTag) {
        BitStreamConfigModel.Group group = null;
        AppMethodBeat.i(42733);

        if (currentBitStream == null) {
            LogUtils.e(TAG, "getSupportedBitStream:findNextSupportedLevelGroup() false, currentBitStream is null");
            AppMethodBeat.o(42733);
            return null;
        }
        if (configModel == null) {
            LogUtils.e(TAG, "getSupportedBitStream:findNextSupportedLevelGroup() false, BitStreamConfigModel is null");
            AppMethodBeat.o(42733);
            return null;
        }
        List<BitStreamConfigModel.Gear> gearList = configModel.gear;
        int listSize = gearList.size();
        // The current stream must implement ILevelBitStream, because its level locates the
        // starting gear position.
        int currentLevelId = ((ILevelBitStream)currentBitStream).getLevel();
        int currentPosition = findCurrentLevelPosition(configModel, currentLevelId);

        if (currentPosition >= 0) {
            int findNextLevelPosition = currentPosition + 1;
            while (findNextLevelPosition < listSize) {
                int level = gearList.get(findNextLevelPosition).level;
                // Each later gear's highest group is taken; a level that has no group is skipped.
                group = getMaxBitStreamConfigGroup(configModel, level, logTag);
                if (group == null) {
                    LogUtils.e(TAG, "getSupportedBitStream:findNextSupportedLevelGroup() false, findNextLevelPosition group is null, continue find");
                    findNextLevelPosition++;
                    continue;
                }

                // The frame-rate condition holds when the group lists no frame rates or the
                // current rate counts as high.
                boolean isFrameRate = ListUtils.isEmpty(group.frameRate) || isHighFrameRate(configModel, currentBitStream.getVideoStream().getFrameRate());
                boolean isValidChange = (isFilterTest && group.bid > 500 && currentBitStream.getVideoStream().getBid() > 500)
                        || group.bid > currentBitStream.getVideoStream().getBid();

                // A candidate is skipped if isValidChange holds, the frame-rate condition fails,
                // or its dynamic range code exceeds the current one. Example: current bid 600,
                // SDR, filter off; a next group with bid 500, SDR and no frame rates is returned.
                if (isValidChange
                        || !isFrameRate
                        || (convertConfigDynamic(group.dynamicRange) > currentBitStream.getVideoStream().getDynamicRangeType())) {
                    findNextLevelPosition++;
                    continue;
                }

                LogUtils.i(TAG, "getSupportedBitStream:findNextSupportedLevelGroup() true");
                break;
            }
        }

        LogUtils.d(TAG, "getSupportedBitStream() end");
        AppMethodBeat.o(42733);
        return group;
    }

    public static BitStreamConfigModel.Group getMaxBitStreamConfigGroup(BitStreamConfigModel configModel, int level, String logTag) {
        BitStreamConfigModel configModelCopy;
        // A level of 0 or less gives null before any config is read.
        AppMethodBeat.i(42745);

        if (level <= 0) {
            LogUtils.i(TAG, logTag + "error, level is invalid: " + level);
            AppMethodBeat.o(42745);
            return null;
        }

        configModelCopy = getCfgData(configModel, logTag);
        if (configModelCopy == null) {
            AppMethodBeat.o(42745);
            return null;
        }

        SparseIntArray levelMap = configModelCopy.getMaxIdMap();
        LogUtils.i(TAG, logTag + " getMaxBitStreamConfigGroup() levelMap: " + levelMap);

        // The max-id map gives the highest group id for the level, and a missing level reads as id
        // 0.
        int id = levelMap.get(level);

        BitStreamConfigModel.Group group = configModelCopy.getGroupMap().get(id);
        // An id with no group triggers a mismatch pingback with the level and id, and null is
        // returned.
        if (group == null) {
            LogUtils.e(TAG, logTag + " error, because level: " + level + ", bitstream id: " + id + "is not exist in Group");
            BitStreamConfigPingBack.sendJsonMismatchPingBack(level, id);
            AppMethodBeat.o(42745);
            return null;
        }

        AppMethodBeat.o(42745);
        return group;
    }

    public static boolean frameRateIsEqual(BitStreamConfigModel configModel, int currentFrameRate, List<Integer> itemList) {
        // With an empty list, the result is true only when the current rate is not high. Otherwise
        // the rate must appear in the list; for example 50 in [25, 50] gives true.
        AppMethodBeat.i(42754);

        if (ListUtils.isEmpty(itemList)) {
            boolean equal = !isHighFrameRate(configModel, currentFrameRate);
            AppMethodBeat.o(42754);
            return equal;
        }
        for (int dstFrameRate : itemList) {
            if (dstFrameRate == currentFrameRate) {
                AppMethodBeat.o(42754);
                return true;
            }
        }

        AppMethodBeat.o(42754);
        return false;
    }

    private static boolean isHighFrameRate(BitStreamConfigModel configModel, int currentFrameRate) {
        // A rate counts as high when it is at or above the config's highFrameRate. Without a valid
        // config it never counts as high.
        boolean isHigh = false;
        AppMethodBeat.i(42769);

        configModel = getCfgData(configModel, "isHighFrameRate");
        if (configModel == null) {
            LogUtils.i(TAG, "isHighFrameRate() config is null");
            AppMethodBeat.o(42769);
            return false;
        }

        if(currentFrameRate >= configModel.highFrameRate) {
            isHigh = true;
        }

        AppMethodBeat.o(42769);
        return isHigh;
    }

    /**
     * Codes returned by isInvalidSuggestBitStream.
     */
    public interface SuggestType{
        int BITSTREAM_VALID = 0;
        int BITSTREAM_UNKNOWN = 1;
        int BITSTREAM_INVALID = 2;
    }

    public static int getConfigBrType(List<Integer> brList) {
        // Example: null or [] gives DEFAULT_BR, [300] gives SINGLE_BR, and [300, 200] gives
        // MULTI_BR.
        int brType = MatchBrType.DEFAULT_BR;

        AppMethodBeat.i(42784);
        if (ListUtils.isEmpty(brList)) {
            brType = MatchBrType.DEFAULT_BR;
            AppMethodBeat.o(42784);
            return brType;
        }

        if (brList.size() == 1) {
            brType = MatchBrType.SINGLE_BR;
            AppMethodBeat.o(42784);
            return brType;
        }

        brType = MatchBrType.MULTI_BR;
        AppMethodBeat.o(42784);
        return brType;
    }

    public interface MatchBrType {

        /**
         * default, bitRate is empty
         */
        int DEFAULT_BR = 0;

        /**
         * single bit rate, playerParameter Br use this value: get(0)
         */
        int SINGLE_BR = 1;

        /**
         * multi bit rate, choose the most conservative: min(bitRate)
         */
        int MULTI_BR = 2;
    }


    public static ILevelBitStream findCtlMaxBidName(int maxBid,
                                                    List<ILevelBitStream> filterLevelBitStreamList) {
        // Returns the first entry whose bid equals maxBid exactly; a null or empty list, or no
        // match, gives null.
        AppMethodBeat.i(42800);
        LogUtils.d(TAG, "findCtlMaxBidName() maxBid: " + maxBid);

        if (ListUtils.isEmpty(filterLevelBitStreamList)) {
            LogUtils.e(TAG, "findCtlMaxBidName() false, List is null");
            AppMethodBeat.o(42800);
            return null;
        }

        for (int i = 0; i < filterLevelBitStreamList.size(); i++) {
            if (maxBid == filterLevelBitStreamList.get(i).getBid()) {
                ILevelBitStream ilevelBitStream = filterLevelBitStreamList.get(i);
                AppMethodBeat.o(42800);
                return ilevelBitStream;
            }
        }

        AppMethodBeat.o(42800);
        return null;
    }

    public static String getControlAbsBitStreamJson(List<ILevelBitStream> levelBitStreamList) {
        // Produces {"abs":[{"bid":..,"hdr_type":..,"bitrate_level":[..]}, ...]} in list order; a
        // null or empty list gives {"abs":[]}. Every element must be a LevelBitStream.
        AppMethodBeat.i(42818);
        JSONObject allAbsParam = new JSONObject();
        JSONArray jsonArrayABS = new JSONArray();
        if (!ListUtils.isEmpty(levelBitStreamList)) {
            for (int i = 0; i < levelBitStreamList.size(); i++) {
                LevelBitStream levelBitStream = (LevelBitStream) levelBitStreamList.get(i);
                JSONObject jsonABS = new JSONObject();
                jsonABS.put("bid", levelBitStream.getBid());
                jsonABS.put("hdr_type", levelBitStream.getDynamicRangeType());
                Integer[] brArray = new Integer[levelBitStream.getBrList().size()];
                // If copying the bitrate list fails, the entry is still added, only without
                // bitrate_level.
                try {
                    levelBitStream.getBrList().toArray(brArray);
                    jsonABS.put("bitrate_level", brArray);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    LogUtils.e(TAG, "brList to brArray failed!");
                }
                jsonArrayABS.add(jsonABS);
            }
        }

        allAbsParam.put("abs", jsonArrayABS);

        String result = allAbsParam.toJSONString();
        LogUtils.i(TAG, "getControlAbsBitStreamJson() result: " + result);

        AppMethodBeat.o(42818);
        return result;
    }

    public static BitStream findAdaptiveLevelBitStream(BitStream currentBitStream,
                                                       List<ILevelBitStream> currentFilterLevelBsList,
                                                       boolean isOpenABS,
                                                       AdaptiveStreamInfo absInfo) {
        BitStream bitStream = null;
        AppMethodBeat.i(42833);

        // The current stream is returned unchanged when absInfo is null or the parameters fail
        // BitStreamUtils.isInvalidParams.
        if (absInfo == null || BitStreamUtils.isInvalidParams(currentBitStream, currentFilterLevelBsList)) {
            LogUtils.w(TAG, "findAdaptiveLevelBitStream() absInfo isNull=" + (absInfo == null));
            AppMethodBeat.o(42833);
            return currentBitStream;
        }

        LogUtils.d(TAG, "findAdaptiveLevelBitStream() absCapabilityType=" + absInfo.getCapabilityType()
                + " ,maxABSBid=" + absInfo.getMaxAbsBid() + " ,isOpenABS=" + isOpenABS);

        // The current stream is also kept when adaptive streaming is off, the device has no
        // capability, or the stream is SDR with a bid below the max adaptive bid. An SDR stream
        // exactly at that bid still goes on to the search.
        if (!isOpenABS || absInfo.getCapabilityType() <= 0
                || (currentBitStream.getDynamicRangeType() == 0 && currentBitStream.getBid() < absInfo.getMaxAbsBid())) {
            AppMethodBeat.o(42833);
            return currentBitStream;
        }

        // Picks the first SDR entry at or below the max adaptive bid. Example: max 600, with [800
        // HDR, 600 SDR, 500 SDR], picks 600.
        for (int i = 0; i < currentFilterLevelBsList.size(); i++) {
            BitStream candidateBitStream = (BitStream)currentFilterLevelBsList.get(i);
            if (candidateBitStream.getDynamicRangeType() == 0
                    && candidateBitStream.getBid() <= absInfo.getMaxAbsBid()) {
                bitStream = candidateBitStream;
                break;
            }
        }

        if (bitStream == null) {
            LogUtils.e(TAG, "findAdaptiveLevelBitStream() error, no suitable Bitstream for ABS");
            // With no such entry, the last entry of the list is used.
            bitStream = (BitStream) currentFilterLevelBsList.get(currentFilterLevelBsList.size() - 1);
        }

        if (isIndependentAudio()) {
            // With independent audio, the chosen list element takes the current stream's audio
            // stream, so the entry itself is modified.
            bitStream.setAudioStream(currentBitStream.getAudioStream());
        }

        LogUtils.i(TAG, "findAdaptiveLevelBitStream() , find suitable Bitstream " + bitStream);
        AppMethodBeat.o(42833);
        return bitStream;
    }

    public static List<ILevelBitStream> getDeviceCanPlayBitStream() {
        // Uses the scene 0 config and returns null without one. Each gear is probed at its own
        // level only, with filter test on and no adaptive limits.
        AppMethodBeat.i(42850);
        BitStreamConfigModel.Group configGroup;

        BitStreamConfigModel configModel =
                BitStreamConfigManager.getBitStreamConfigData(0);
        if (configModel == null) {
            AppMethodBeat.o(42850);
            return null;
        }

        List<ILevelBitStream> deviceLevelBsList = new ArrayList<>();
        for (BitStreamConfigModel.Gear gear : configModel.gear) {

            configGroup = getDeviceCanPlayConfigGroup(configModel, gear.level, "getDeviceCanPlayBitStream");
            // Groups with bid 200 are left out of the device list.
            if (configGroup != null && configGroup.bid != 200) {
                int testAbLevel = getStartABTestLevel();
                LevelBitStream newBitStream = new LevelBitStream.Builder(new VideoStream(), new LevelAudioStream())
                        .id(configGroup.id)
                        .level(gear.level)
                        .levelDynamic(LevelBitStreamUtils.convertConfigDynamic(configGroup.dynamicRange))
                        .levelAudioType(configGroup.audioType)
                        .frontName(configGroup.frontName)
                        .frontNameAbbr(configGroup.frontNameAbbr)
                        .frontDesc(configGroup.frontDesc)
                        .animType(configGroup.animType)
                        .dialogType(configGroup.dialogType)
                        .configVipTypes(configGroup.configVipType)
                        .itemType(configGroup.itemType)
                        .audioTipType(configGroup.audioTipType)
                        .memoryGear(configModel.memoryGear)
                        .defaultGear(testAbLevel > 0 ? testAbLevel : configModel.defaultGear)
                        .build();
                deviceLevelBsList.add(newBitStream);
            }
        }

        AppMethodBeat.o(42850);
        return deviceLevelBsList;
    }

    public static ILevelAdaptiveStreamInfo getDeviceAdaptiveStreamInfo() {
        // Without a config an empty info is returned. Otherwise the info is computed as for a
        // default start, which also updates mOpenAbs.
        AppMethodBeat.i(42864);
        BitStreamConfigModel configModel =
                BitStreamConfigManager.getBitStreamConfigData(0);

        if (configModel == null) {
            LogUtils.w(TAG, "getDeviceAdaptiveStreamInfo() configModel is null");
            AdaptiveStreamInfo absInfo = new AdaptiveStreamInfo();
            AppMethodBeat.o(42864);
            return absInfo;
        }

        AdaptiveStreamInfo info = getConfigAdaptiveStreamInfo(configModel, true, "getDeviceAdaptiveStreamInfo");
        AppMethodBeat.o(42864);
        return info;
    }

    private static BitStreamConfigModel.Group getDeviceCanPlayConfigGroup(BitStreamConfigModel configModel, int deviceDefaultGear, String logTag) {
        // Unlike getInspectGroup, only the requested level is probed; a failure gives null instead
        // of stepping to later gears.
        AppMethodBeat.i(42881);
        if (!isFindValidCfgData(configModel, logTag)) {
            AppMethodBeat.o(42881);
            return null;
        }

        int currentPosition = findCurrentLevelPosition(configModel, deviceDefaultGear);
        if (currentPosition >= 0) {
            BitStreamConfigModel.Group targetGroup =
                    findNextCanPlayGroup(configModel, deviceDefaultGear, true, null, logTag);
            if (targetGroup != null) {
                LogUtils.i(TAG, "getDeviceCanPlayConfigGroup(): " + targetGroup);
                AppMethodBeat.o(42881);
                return targetGroup;
            }
        }

        LogUtils.e(TAG, logTag + "getDeviceCanPlayConfigGroup false, not find can play group, return null");
        AppMethodBeat.o(42881);
        return null;
    }

    public static List<Integer> getConfigLevelList() {
        // Reads the level list of the scene 0 config, or gives null when there is no config.
        AppMethodBeat.i(42895);
        BitStreamConfigModel configModel =
                BitStreamConfigManager.getBitStreamConfigData(0);
        if (configModel == null) {
            AppMethodBeat.o(42895);
            return null;
        }
        List<Integer> configLevelList = configModel.getLevelList();
        AppMethodBeat.o(42895);
        return configLevelList;
    }
}
