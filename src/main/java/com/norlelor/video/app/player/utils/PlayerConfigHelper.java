/*
 * Translates locally stored player debug and option caches into a flat string map of player
 * configuration keys. buildPlayerConfig reads the four singleton option holders captured by the
 * static initializer. It adds an entry only for options that report being set, and hands
 * per-player codec capability flags to appendCapabilityConfig. That method fills one shared
 * JSONObject for the system player (type 1) and then the puma player (type 2). Several keys are
 * written more than once, so the order of the put calls decides which value wins, and the
 * debug-mode flag switches both methods between a fixed capability set and individually cached
 * options.
 */
package com.norlelor.video.app.player.utils;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.IPlayerCapability;
import com.norlelor.universal.loader.juniversalloader.LibraryLoaderUtils;
import com.norlelor.video.app.player.utils.debug.DebugOptions;
import com.norlelor.video.app.player.utils.hcdn.HcdnSettingManager;
import com.norlelor.video.app.player.utils.cache.PlayerSpCache;
import com.norlelor.video.app.player.utils.debug.PumaDebugSettings;
import com.norlelor.video.app.player.utils.cache.SystemPlayerOptions;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 播放器设置的辅助类
 * 负责处理所有关于 Player_SP cache相关的逻辑，一些项目中较为复杂的逻辑|条件操作都集中管理
 */
public class PlayerConfigHelper {
    private static final String TAG = "PlayerConfigHelper";

    /**
     * Singletons shared by every static method here; they are assigned once in the static
     * initializer at the end of the class, which runs before any of these methods can be called.
     */
    private static DebugOptions debugOptions;
    private static SystemPlayerOptions systemOptions;
    private static PumaDebugSettings pumaOptions;
    private static HcdnSettingManager playerSettings;

    /**
     * Builds a new map on each call, where a missing key means the option was never set, so the
     * player sees only explicit choices. Values are strings, and nested settings are serialized as
     * JSON text.
     */
    public static Map<String, String> buildPlayerConfig() {
        AppMethodBeat.i(74221);
        Map<String, String> playerConfig = new HashMap<String, String>();

        // develop_mode appears only once the debug mode flag has been explicitly stored, and it
        // carries that flag's true or false value.
        if (debugOptions.isEnableDebugModeSet()) {
            playerConfig.put("develop_mode", String.valueOf(debugOptions.isEnableDebugMode()));
        }

        if (!debugOptions.isEnableDebugMode()) {
            LogUtils.d(TAG, "isEnableDebugMode:", debugOptions.isEnableDebugMode());
        }

        // The player type choice becomes a JSON string covering both common and carousel playback:
        // the puma type gives "2,1" and any other type gives "1".
        if (debugOptions.isPlayerTypeSet()) {
            if (debugOptions.isPumaPlayerType()) {
                playerConfig.put("player_type_config", "{\"common\":\"2,1\",\"carousel\":\"2,1\"}");
            } else {
                playerConfig.put("player_type_config", "{\"common\":\"1\",\"carousel\":\"1\"}");
            }
        }

        if (debugOptions.isLogLevelSet()) {
            playerConfig.put("log_level", String.valueOf(debugOptions.getLogLevel()));
        }

        if (debugOptions.isWaitSurfaceRectSet()) {
            playerConfig.put("wait_surface_rect", String.valueOf(debugOptions.getWaitSurfaceRect()));
        }

        //如果强制打开日志，则打开logcat
        if (GetInterfaceTools.getToBFeatureCenter().isForceOpenLog()) {
            // Runs after the debug log_level step, so forced logging replaces any level chosen
            // there with level 1 and also turns on logcat.
            playerConfig.put("log_level", "1");
            playerConfig.put("enable_logcat", "1");
        }

        if (debugOptions.isOpenHcdnSet()) {
            playerConfig.put("open_hcdn", String.valueOf(debugOptions.getOpenHcdn()));
        }
        // Always written, whether or not any debug option is set.
        playerConfig.put("enable_so_debug", String.valueOf(LibraryLoaderUtils.isEnableSoDebug(AppRuntimeEnv.get().getApplicationContext())));
        //System player debug
        if (systemOptions.isIntertrustSet()) {
            playerConfig.put("enable_intertrust", String.valueOf(systemOptions.isIntertrustEnabled()));
        }
        //puma player debug
        if (pumaOptions.isIntertrustSet()) {
            // Checked after the system player, so when both caches set intertrust, the puma value
            // replaces the system one under the same key.
            playerConfig.put("enable_intertrust", String.valueOf(pumaOptions.isIntertrustEnabled()));
        }
        if (pumaOptions.isDrmOptionSet()) {
            playerConfig.put("close_puma_drmq", String.valueOf(pumaOptions.isDrmOptionEnabled()));
        }

        // bit 1: system player, bit 2: puma player; -1 means not configured
        int multiAudioTrackConfig;
        // In debug mode the value always ends between 0 and 3 and never -1, so
        // support_multi_audio_track is always written in that mode.
        if (debugOptions.isEnableDebugMode()) {
            if (systemOptions.isH265Set()) {
                multiAudioTrackConfig = 1;
            } else {
                multiAudioTrackConfig = 0;
            }
            if (pumaOptions.isH265Set()) {
                multiAudioTrackConfig |= 2;
            } else {
                multiAudioTrackConfig &= ~2;
            }
        } else {
            if (systemOptions.isMultiAudioTrackSet()) {
                if (systemOptions.isMultiAudioTrackEnabled()) {
                    multiAudioTrackConfig = 1;
                } else {
                    multiAudioTrackConfig = 0;
                }
            } else {
                multiAudioTrackConfig = -1;
            }
            if (pumaOptions.isMultiAudioTrackSet()) {
                // A puma setting alone lifts the not-configured -1 to 0 before its bit is applied,
                // because -1 | 2 would stay -1. Example: system unset and puma enabled gives -1,
                // then 0, then 0 | 2 = 2.
                if (multiAudioTrackConfig == -1) {
                    multiAudioTrackConfig = 0;
                }
                if (pumaOptions.isMultiAudioTrackEnabled()) {
                    multiAudioTrackConfig |= 2;
                } else {
                    multiAudioTrackConfig &= ~2;
                }
            }
        }

        if (multiAudioTrackConfig != -1) {
            playerConfig.put("support_multi_audio_track", String.valueOf(multiAudioTrackConfig));
        }

        // One JSONObject collects capability entries for both players, and each call writes keys
        // combined with its own player type. The return values are ignored because the object is
        // filled in place. The key is left out when both calls add nothing, for example when
        // neither cache has modified options and puma is not the selected player type.
        JSONObject playerCapabilityJo = new JSONObject();
        appendCapabilityConfig(1, playerCapabilityJo, systemOptions);
        appendCapabilityConfig(2, playerCapabilityJo, pumaOptions);
        if (!playerCapabilityJo.isEmpty()) {
            playerConfig.put("players_capability", playerCapabilityJo.toString());
        }

        JSONObject abSystemPlayerObj = new JSONObject();
        JSONObject abPumaPlayerObj = new JSONObject();
        // Each player's ABS setting goes in its own JSON object under a separate key, holding
        // openStatus 2 when enabled and -1 when disabled. Nothing is written for a player whose
        // ABS option is unset.
        if (systemOptions.isAbsSet()) {
            if (systemOptions.isAbsEnabled()) {
                abSystemPlayerObj.put("openStatus", 2);
            } else {
                abSystemPlayerObj.put("openStatus", -1);
            }
            playerConfig.put("abs_config.system_player", abSystemPlayerObj.toString());
        }
        if (pumaOptions.isAbsSet()) {
            if (pumaOptions.isAbsEnabled()) {
                abPumaPlayerObj.put("openStatus", 2);
            } else {
                abPumaPlayerObj.put("openStatus", -1);
            }
            playerConfig.put("abs_config.puma_player", abPumaPlayerObj.toString());
        }

        // codecFlag1 and decoderType share one puma_config object, which is written only if at
        // least one of the two options was set.
        JSONObject pumaConfigObj = new JSONObject();
        if (pumaOptions.isCodecFlagSet()) {
            if (pumaOptions.isCodecFlagEnabled()) {
                pumaConfigObj.put("codecFlag1", 4);
            } else {
                pumaConfigObj.put("codecFlag1", 0);
            }
        }
        if (pumaOptions.isDecoderTypeSet()) {
            if (pumaOptions.isDecoderTypeEnabled()) {
                pumaConfigObj.put("decoderType", 5);
            } else {
                pumaConfigObj.put("decoderType", 4);
            }
        }
        if (!pumaConfigObj.isEmpty()) {
            playerConfig.put("puma_config", pumaConfigObj.toString());
        }

        //SystemPlayer debug options
        if (systemOptions.isF4v2HlsSet()) {
            if (systemOptions.isF4v2HlsEnabled()) {
                playerConfig.put("uniplayerdata.f4v2hls", "1");
            } else {
                playerConfig.put("uniplayerdata.f4v2hls", "-1");
            }
        }
        // The UniPlayerData option has three recognized states. Both proxy states open the feature
        // and record the proxy flag as the text true or false. The closed state writes only
        // is_open 0, and a set value matching none of the three adds nothing.
        if (systemOptions.isUniPlayerDataSet()) {
            if (systemOptions.isUniPlayerDataHcdnProxyOn()) {
                playerConfig.put("uniplayerdata.is_open", "1");
                playerConfig.put("uniplayerdata.hcdnproxy", true + "");
            } else if (systemOptions.isUniPlayerDataHcdnProxyOff()) {
                playerConfig.put("uniplayerdata.is_open", "1");
                playerConfig.put("uniplayerdata.hcdnproxy", false + "");
            } else if (systemOptions.isUniPlayerDataClosed()) {
                playerConfig.put("uniplayerdata.is_open", "0");
            }
        }
        if (systemOptions.isDrmOptionSet()) {
            if (systemOptions.isDrmOptionEnabled()) {
                playerConfig.put("uniplayerdata.chinadrm", true + "");
            } else {
                playerConfig.put("uniplayerdata.chinadrm", false + "");
            }
        }
        if (systemOptions.isDvbStandardSet()) {
            if (systemOptions.isDvbStandardEnabled()) {
                playerConfig.put("uniplayerdata.use_dvb_standard", "1");
            } else {
                playerConfig.put("uniplayerdata.use_dvb_standard", "0");
            }
        }
        if (systemOptions.isFilterDiscontinuitySet()) {
            playerConfig.put("need_filter_discontinuty", String.valueOf(systemOptions.getFilterDiscontinuity()));
        }
        if (systemOptions.isSurfaceFormatSet()) {
            playerConfig.put("surfaceFormat", String.valueOf(systemOptions.getSurfaceFormat()));
        }
        if (systemOptions.isFixedSizeSet()) {
            LogUtils.d(TAG, "mDebugOptionsCache.isSetgetFixedSize()  if this is the first time ,executing this word shows failure ", systemOptions.isFixedSizeSet());
            // Only a positive fixed size is passed on; zero or a negative value leaves
            // setFixedSize out of the map.
            if (systemOptions.getFixedSize() > 0) {
                playerConfig.put("setFixedSize", String.valueOf(systemOptions.getFixedSize()) + "");
            }
        }
        if (systemOptions.isFixedSizeOffSet()) {
            playerConfig.put("set_fixed_size_off", String.valueOf(systemOptions.getFixedSizeOff()) + "");
        }
        // This toggle and the seek adaptation toggles after it share one encoding: 1 when enabled,
        // -1 when disabled and no key when unset.
        if (systemOptions.isUpdateSurfaceViewAfterStartSet()) {
            if (systemOptions.isUpdateSurfaceViewAfterStart()) {
                playerConfig.put("update_surfaceview_after_start", "1");
            } else {
                playerConfig.put("update_surfaceview_after_start", "-1");
            }
        }
        if (systemOptions.isPermitSeekBeforeStartSet()) {
            if (systemOptions.isPermitSeekBeforeStart()) {
                playerConfig.put("player_adaptation.permit_seek_before_start", "1");
            } else {
                playerConfig.put("player_adaptation.permit_seek_before_start", "-1");
            }
        }
        if (systemOptions.isPauseBeforeSeekSet()) {
            if (systemOptions.isPauseBeforeSeek()) {
                playerConfig.put("player_adaptation.do_pause_before_seek", "1");
            } else {
                playerConfig.put("player_adaptation.do_pause_before_seek", "-1");
            }
        }
        if (systemOptions.isStartAfterSeekCompleteSet()) {
            if (systemOptions.isStartAfterSeekComplete()) {
                playerConfig.put("player_adaptation.do_start_after_seek_complete", "1");
            } else {
                playerConfig.put("player_adaptation.do_start_after_seek_complete", "-1");
            }
        }
        AppMethodBeat.o(74221);
        return playerConfig;
    }

    /**
     * Adds capability entries for one player to playerCapabilityJo in place and returns that same
     * object. It returns null when either argument is null, or outside debug mode when the cache
     * has no modified options and the puma exception below does not apply. Values are 1 for
     * allowed and -1 for filtered, and options left unset add no key.
     */
    public static JSONObject appendCapabilityConfig(final int playerType, final JSONObject playerCapabilityJo, final PlayerSpCache playerSPCache) {
        AppMethodBeat.i(74222);
        if (playerSPCache == null || playerCapabilityJo == null) {
            LogUtils.e(TAG, "playerSPCache is null");
            AppMethodBeat.o(74222);
            return null;
        }

        // Each key is a feature constant OR-ed with playerType and turned into decimal text, so
        // the system player (1) and the puma player (2) write separate keys in the shared object
        // as long as the constants leave those low bits clear.
        String h264_1080P_str = String.valueOf(IPlayerCapability.CapabilityFeature.sAvc1080P25Sdr | playerType);
        String h265_1080P_str = String.valueOf(IPlayerCapability.CapabilityFeature.sHevc1080P25Sdr | playerType);
        String h265_4K_str = String.valueOf(IPlayerCapability.CapabilityFeature.sHevc4K25Sdr | playerType);
        String h264_4K_str = String.valueOf(IPlayerCapability.CapabilityFeature.sAvc4K25Sdr | playerType);
        String fps60_str = String.valueOf(IPlayerCapability.CapabilityFeature.sFps60 | playerType);
        String hevc_dolby_vision_str = String.valueOf(IPlayerCapability.CapabilityFeature.sHevcDV | playerType);
        String eac3_str = String.valueOf(IPlayerCapability.CapabilityFeature.sEac3 | playerType);
        String hevc_hdr10_str = String.valueOf(IPlayerCapability.CapabilityFeature.sHevcHdr10 | playerType);
        String h265_4k_main10_str = String.valueOf(IPlayerCapability.CapabilityFeature.sHevc4KHigh25Sdr | playerType);
        String h264edr_str = String.valueOf(IPlayerCapability.CapabilityFeature.sAvcEdr | playerType);
        String h265edr_str = String.valueOf(IPlayerCapability.CapabilityFeature.sHevcEdr | playerType);
        String fastspeed_str = String.valueOf(IPlayerCapability.CapabilityFeature.sFastSpeed | playerType);

        // In debug mode fps60, fast speed, both EDR keys and EAC3 are forced to 1 regardless of
        // the cache. The H.265 option picks the codec family: enabled allows HEVC 1080P, 4K,
        // HDR10, Dolby Vision and 4K main10 and filters H.264 1080P and 4K, while disabled does
        // the reverse.
        if (debugOptions.isEnableDebugMode()) {
            if (playerSPCache.isH265Set()) {
                if (playerSPCache.isH265Enabled()) {
                    playerCapabilityJo.put(h265_1080P_str, 1);
                    playerCapabilityJo.put(h265_4K_str, 1);
                    playerCapabilityJo.put(hevc_hdr10_str, 1);
                    playerCapabilityJo.put(hevc_dolby_vision_str, 1);
                    playerCapabilityJo.put(h265_4k_main10_str, 1);

                    playerCapabilityJo.put(h264_1080P_str, -1);
                    playerCapabilityJo.put(h264_4K_str, -1);
                } else {
                    playerCapabilityJo.put(h265_1080P_str, -1);
                    playerCapabilityJo.put(h265_4K_str, -1);
                    playerCapabilityJo.put(hevc_hdr10_str, -1);
                    playerCapabilityJo.put(hevc_dolby_vision_str, -1);
                    playerCapabilityJo.put(h265_4k_main10_str, -1);
                    playerCapabilityJo.put(h264_1080P_str, 1);
                    playerCapabilityJo.put(h264_4K_str, 1);
                }
                // Runs after the branch above, so for puma H.264 1080P ends at 1 even when H.265
                // is enabled and the branch has just set it to -1.
                if (playerType == 2) {
                    playerCapabilityJo.put(h264_1080P_str, 1);
                }
            }
            playerCapabilityJo.put(fps60_str, 1);
            playerCapabilityJo.put(fastspeed_str, 1);
            playerCapabilityJo.put(h264edr_str, 1);
            playerCapabilityJo.put(h265edr_str, 1);
            playerCapabilityJo.put(eac3_str, 1);
        } else {
            // An unmodified cache adds nothing and returns null. The one exception is the puma
            // cache while puma is the selected player type, which goes on into the checks below.
            if (playerSPCache.getModifiedOptions().size() <= 0) {
                LogUtils.e(TAG, "Options ", playerSPCache.getName(), " is not modified");
                if (debugOptions.isPlayerTypeSet() && debugOptions.isPumaPlayerType() && playerSPCache.getName().equals("puma_cache")) {
                    LogUtils.d("user not set puma config, but it should set basic cap H264=5");
                } else {
                    AppMethodBeat.o(74222);
                    return null;
                }
            }
            if (playerSPCache.isH265Set()) {
                // Puma keeps H.264 1080P allowed whenever its H.265 option is set, whether that
                // option is enabled or not.
                if (playerType == 2) {
                    playerCapabilityJo.put(h264_1080P_str, 1);
                }
                // The separate HEVC 4K option is consulted only while H.265 is enabled; when H.265
                // is disabled, only the 1080P key is filtered.
                if (playerSPCache.isH265Enabled()) {
                    playerCapabilityJo.put(h265_1080P_str, 1);
                    if (playerSPCache.isHevc4KSet()) {
                        if (playerSPCache.isHevc4KEnabled()) {
                            playerCapabilityJo.put(h265_4K_str, 1);
                        } else {
                            playerCapabilityJo.put(h265_4K_str, -1);
                        }
                    }
                } else {// 1080以下的 过滤1080
                    playerCapabilityJo.put(h265_1080P_str, -1);
                }
            } else if (playerSPCache.isHevc4KSet()) {
                if (playerSPCache.isHevc4KEnabled()) {
                    playerCapabilityJo.put(h265_1080P_str, 1);
                    playerCapabilityJo.put(h265_4K_str, 1);
                } else {// 1080以下的 过滤4k
                    playerCapabilityJo.put(h265_4K_str, -1);
                }
            }

            if (playerSPCache.isAvc4KSet()) {
                if (playerSPCache.isAvc4KEnabled()) {
                    playerCapabilityJo.put(h264_4K_str, 1);
                } else {// 4k以下的 过滤4k
                    playerCapabilityJo.put(h264_4K_str, -1);
                }
            }

            if (playerSPCache.isFps60Set()) {
                if (playerSPCache.isFps60Enabled()) {
                    playerCapabilityJo.put(fps60_str, 1);
                } else {
                    playerCapabilityJo.put(fps60_str, -1);
                }
            }

            if (playerSPCache.isDolbyVisionSet()) {
                if (playerSPCache.isDolbyVisionEnabled()) {
                    playerCapabilityJo.put(hevc_dolby_vision_str, 1);
                } else {
                    playerCapabilityJo.put(hevc_dolby_vision_str, -1);
                }
            }

            if (playerSPCache.isEac3Set()) {
                if (playerSPCache.isEac3Enabled()) {
                    playerCapabilityJo.put(eac3_str, 1);
                } else {
                    playerCapabilityJo.put(eac3_str, -1);
                }
            }
            if (playerSPCache.isHdr10Set()) {
                if (playerSPCache.isHdr10Enabled()) {
                    playerCapabilityJo.put(hevc_hdr10_str, 1);
                } else {
                    playerCapabilityJo.put(hevc_hdr10_str, -1);
                }
            }

            if (playerSPCache.isHevc4KHighSet()) {
                if (playerSPCache.isHevc4KHighEnabled()) {
                    playerCapabilityJo.put(h265_4k_main10_str, 1);
                } else {
                    playerCapabilityJo.put(h265_4k_main10_str, -1);
                }
            }

            // One EDR option drives the H.264 and H.265 EDR keys together, always giving both the
            // same value.
            if (playerSPCache.isEdrSet()) {
                if (playerSPCache.isEdrEnabled()) {
                    playerCapabilityJo.put(h264edr_str, 1);
                    playerCapabilityJo.put(h265edr_str, 1);
                } else {
                    playerCapabilityJo.put(h264edr_str, -1);
                    playerCapabilityJo.put(h265edr_str, -1);
                }
            }
            if (playerSPCache.isFastSpeedSet()) {
                if (playerSPCache.isFastSpeedEnabled()) {
                    playerCapabilityJo.put(fastspeed_str, 1);
                } else {
                    playerCapabilityJo.put(fastspeed_str, -1);
                }
            }
        }

        AppMethodBeat.o(74222);
        return playerCapabilityJo;
    }

    /**
     * Returns false while debugOptions is null, the only method here that checks that field for
     * null. It reads isDebugSwitchOn, not the isEnableDebugMode flag that buildPlayerConfig and
     * appendCapabilityConfig branch on.
     */
    public static boolean isDebugModeEnabled() {
        AppMethodBeat.i(74224);
        if (debugOptions != null) {
            boolean enabled = debugOptions.isDebugSwitchOn();
            AppMethodBeat.o(74224);
            return enabled;
        }
        AppMethodBeat.o(74224);
        return false;
    }

    public static String getPlayerCacheString() {
        AppMethodBeat.i(74227);
        // Passes the HCDN settings text straight through from the playerSettings singleton without
        // changing it.
        String result = playerSettings.getSettingString();
        AppMethodBeat.o(74227);
        return result;
    }

    static {
        AppMethodBeat.i(74228);
        // Captures the option singletons once at class load. buildPlayerConfig and
        // appendCapabilityConfig dereference debugOptions, systemOptions and pumaOptions without
        // null checks and depend on these assignments.
        debugOptions = DebugOptions.getInstance();
        systemOptions = SystemPlayerOptions.getInstance();
        pumaOptions = PumaDebugSettings.getInstance();
        playerSettings = HcdnSettingManager.getInstance();
        AppMethodBeat.o(74228);
    }
}
