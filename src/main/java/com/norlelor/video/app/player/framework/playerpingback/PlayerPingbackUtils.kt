package com.norlelor.video.app.player.framework.playerpingback

import android.os.Build
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.norlelor.sdk.player.IMedia
import com.norlelor.sdk.player.Parameter
import com.norlelor.sdk.player.PlayerSdk
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.app.player.external.feature.PluginHelper
import com.norlelor.video.app.player.utils.PlayerConfigHelper
import com.norlelor.video.app.player.utils.StorageUtils
import com.norlelor.video.app.player.utils.StringArrayUtils
import com.norlelor.video.lib.framework.core.pingback.PingBack
import com.norlelor.video.lib.framework.core.utils.DeviceUtils
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.framework.core.utils.MD5Util
import com.norlelor.video.lib.share.pingback.PingBackParams
import com.norlelor.video.lib.share.pingback.PingbackUtils
import com.norlelor.video.lib.share.pingback2.PingbackShare
import com.norlelor.video.lib.share.project.Project
import com.norlelor.video.lib.share.sdk.pingback.PingbackItem
import com.norlelor.video.lib.share.sdk.pingback.PingbackItems
import com.norlelor.video.lib.share.sdk.pingback.PingbackParamsBuilder
import com.norlelor.video.lib.share.sdk.pingback.longyuan.PingbackConstants.HDTYPE
import com.norlelor.video.lib.share.sdk.player.PlayParams
import com.norlelor.video.lib.share.sdk.player.PlayerSettings
import com.norlelor.video.lib.share.sdk.player.SourceType
import com.norlelor.video.lib.share.sdk.player.VideoSource
import com.norlelor.video.lib.share.sdk.player.data.IVideo
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes
import com.norlelor.video.pingback.data.utils.PlayPingbackUtils
import com.norlelor.video.player.feature.pingback.FeaturePingbackBuilder
import com.norlelor.video.player.feature.pingback.FeaturePingbackHelper
import com.norlelor.video.player.pingback.babel.BabelPingback
import com.norlelor.video.player.pingback.babel.BabelPingbackControlAdapter
import com.norlelor.video.player.pingback.babel.BabelPingbackCoreDefinition
import com.norlelor.video.player.pingback.babel.BabelPingbackService

object PlayerPingbackUtils {

    private val TAG = "PlayerPingbackUtils"
    /**
     * Values returned by getMapKeyByFlag. MAP_KEY_ALL is the fallback for any flag without its own
     * entry, and its string is also the group name the sendPingbackByInvokeSdk and sendSDK*
     * methods use for their maps.
     */
    private val MAP_KEY_ALL = "m_pingback_map"
    private val MAP_KEY_INIT = "m_pingback_init_map"
    private val MAP_KEY_PLAY = "m_pingback_play_map"
    private val MAP_KEY_ADSTART = "m_pingback_adstart_map"
    private val MAP_KEY_START = "m_pingback_start_map"
    private val MAP_KEY_TIME = "m_pingback_time_map"
    private val MAP_KEY_SEEK = "m_pingback_seek_map"
    private val MAP_KEY_STOP = "m_pingback_stop_map"
    private val MAP_KEY_PAUSE = "m_pingback_pause_map"
    private val MAP_KEY_RESUME = "m_pingback_resume_map"

    /**
     * Invoke codes passed to PlayerSdk.invokeParams, one for each sendSDK* method below.
     */
    private val SDK_INVOKE_LONGYUAN_COMMON_PINGBACK = 3005       //公共数据longyuan
    private val SDK_INVOKE_LONGYUAN_PLAYER_PINGBACK = 3007       //PlayerSDK global longyuan
    private val SDK_INVOKE_BABEL_COMMON_PINGBACK = 3006          //公共数据babel
    private val SDK_INVOKE_BABEL_PLAYER_PINGBACK = 3008          //PlayerSDK global babel

    /**
     * Codes passed to PlayerSdk.invokeParams by updateLongyuanCommonParam and
     * updateBabelCommonParam.
     */
    private val INVOKE_LONGYUAN_COMMON_PINGBACK = 17   //公共数据longyuan
    private val INVOKE_BABEL_COMMON_PINGBACK = 44      //公共数据babel

    /**
     * This constant and the four FORBIDDED_* tags after it are the members of exemptAssertTagSet.
     */
    private val FORBIDDED_BLOCK_ASSERT_TAG = "blockshow_seek_auto_show"

    private val FORBIDDED_BLOCK_ASSERT_TAG1 = "blockshow_interactive_marketing"

    private val FORBIDDED_CLICK_ASSERT_TAG = "click_airecog_result"

    private val FORBIDDED_BLOCK_ASSERT_TAG2 = "blockshow_airecog_picerror"

    private val FORBIDDED_BLOCK_ASSERT_TAG3 = "resourceshow_airecog_tab"

    /**
     * 按状态标志位取对应的 map key
     */
    @JvmStatic
    fun getMapKeyByFlag(flag: Int): String {
        // Only exact matches on one flag value count. A combined value such as 6 (4 or 2) matches
        // no branch and falls back to MAP_KEY_ALL, while 64 gives MAP_KEY_SEEK and 512 gives
        // MAP_KEY_RESUME.
        var key = MAP_KEY_ALL
        if (flag == 32)
            key = MAP_KEY_TIME
        else if (flag == 4)
            key = MAP_KEY_INIT
        else if (flag == 2)
            key = MAP_KEY_PLAY
        else if (flag == 8)
            key = MAP_KEY_ADSTART
        else if (flag == 16)
            key = MAP_KEY_START
        else if (flag == 64)
            key = MAP_KEY_SEEK
        else if (flag == 128)
            key = MAP_KEY_STOP
        else if (flag == 256)
            key = MAP_KEY_PAUSE
        else if (flag == 512)
            key = MAP_KEY_RESUME
        return key
    }

    /**
     * 不同场景，playListid 参数设置处理
     */
    @Deprecated("longyuan only")
    @JvmStatic
    public fun getPlayListId(playParams: PlayParams): String {
        // Order of precedence: a non-empty h5mvTopicID wins and gets a prefix, so topic 123 yields
        // autotopic_123. Failing that, trailer or related playback keeps the empty string.
        // Otherwise the stored playListId is used, and a null becomes an empty string.
        var playListId = ""
        if (!playParams.h5mvTopicID.isNullOrEmpty()) {
            LogUtils.d(TAG, " getPlayListId, h5mvTopicID = ", playParams.h5mvTopicID)
            playListId = "autotopic_" + playParams.h5mvTopicID
        } else if (playParams.isDetailTrailer || playParams.isDetailRelated) {
            //预告片和相关视频，plid为空
        } else {
            playListId = playParams.playListId ?: ""
        }
        LogUtils.d(TAG, "<< getPlayListId, plid = ", playListId)
        return playListId
    }

    @JvmStatic
    public fun getFatherId(playParams: PlayParams?): String {
        // A null params object and a null fatherId both give an empty string, so callers never
        // receive null.
        var fatherId: String = ""
        if (playParams != null) {
            fatherId = playParams.fatherId ?: ""
        }
        return fatherId
    }

    @JvmStatic
    public fun getChannelId(video: IVideo?, sourceType: SourceType): String {
        if (video == null) {
            LogUtils.d(TAG, "video is null ")
            return ""
        }
        // The lookup is left to FeaturePingbackHelper; a null from it becomes an empty string, the
        // same as a null video.
        var channelId: String = FeaturePingbackHelper.getChannelId(video, sourceType) ?: ""
        LogUtils.d(TAG, "<< getChannelId, return ", channelId)
        return channelId
    }

    /**
     * cycle mode 参数处理
     */
    @JvmStatic
    public fun getCycleMode(video: IVideo?): String {
        // There are only two results: single when the video comes from single-video loop, and
        // normal otherwise, which includes a null video.
        var cycleMode = "normal"
        if (video == null) {
            LogUtils.d(TAG, "video is null ")
        } else {
            if (video.isFromSingleVideoLoop) {
                cycleMode = "single"
            }
        }
        LogUtils.d(TAG, "getCycleMode, cycleMode= ", cycleMode)
        return cycleMode
    }

    /**
     * 获取 uid
     */
    public fun getUid(playerSettings: PlayerSettings?): String {
        // NA is kept for null or non-live settings. For live settings the second auth cookie is
        // returned, and a null cookie becomes an empty string rather than NA.
        var uid = "NA"
        if (playerSettings != null && playerSettings.isLive()) {
            uid = playerSettings.getAuthCookie2() ?: ""
        }
        LogUtils.d(TAG, "getUid", uid)
        return uid
    }

    /**
     * push hu 字段
     */
    @JvmStatic
    public fun getPushHuField(profile: PlayerSettings): String {
        LogUtils.d(TAG, "getPushHuField")
        val authCookie2 = profile.getAuthCookie2()
        val platform = profile.getPlatform()
        var pushHu = ""
        // The vipType values under data in the platform JSON take priority, joined with commas:
        // {"data":[{"vipType":"1"},{"vipType":"4"}]} gives 1,4. Null entries and entries without
        // vipType are skipped.
        if (!platform.isNullOrEmpty()) {
            val vipList = ArrayList<String>()
            val jobject = JSON.parseObject(platform)
            val resultdatas = jobject.get("data") as JSONArray?
            if (resultdatas != null && !resultdatas.isEmpty()) {
                val length = resultdatas.size
                for (i: Int in 0 until length) {
                    var data = resultdatas.get(i) as JSONObject?
                    if (data != null) {
                        val vipType = data.getString("vipType")
                        if (vipType != null) {
                            vipList.add(vipType)
                        }
                    }
                }
            }
            if (vipList.isNotEmpty()) {
                pushHu = TextUtils.join(",", vipList)
            }
        }
        // If no vip type was found, either because platform is empty or because data holds none,
        // the value only reflects the auth cookie: -1 when StringArrayUtils.isEmpty reports it
        // empty, 0 otherwise.
        if (pushHu.isEmpty()) {
            pushHu =
                if (StringArrayUtils.isEmpty(*arrayOf(authCookie2))) "-1" else "0"
        }
        LogUtils.i(TAG, "getPushHuField pushHu=", pushHu)
        return pushHu
    }

    /**
     * 判断 video1 和 video2 对应的专辑是否相等
     */
    @JvmStatic
    public fun isFromSameAlbum(video1: IMedia, video2: IMedia): Boolean {
        // The comparison is case-sensitive because ignoreCase is false, so two ids that differ
        // only in letter case count as different albums.
        val ret = video1.getAlbumId().equals(video2.getAlbumId(), false)
        LogUtils.d(TAG, "<<isFromSameAlbum ret=", ret)
        return ret
    }

    @JvmStatic
    public fun dumpPingbackVideoInfo(video: IVideo?): String {
        // Builds a one-line debug string from the video fields the pingback code reads; a null
        // video prints as NULL.
        if (video == null) return "NULL"
        return "VideoItem@" + TAG +
                "{qpId=" + video.getAlbumId() +
                ", tvQid=" + video.getTvId() +
                ", getType()=" + video.getAlbumType() +
                ", albumName=" + video.getAlbumName() +
                ", tvName=" + video.getTvName() +
                ", liveChannelId=" + video.getLiveChannelId() +
                ", isVip=" + video.isVip() +
                ", playTime=" + video.getPlayTime() +
                ", getContentType=" + video.getContentType() +
                ", channelId=" + video.getChannelId() +
                ", isSourceType=" + video.isSourceType() +
                ", isLive=" + video.isLive() +
                ", VideoSource=" + video.getVideoSource() +
                ", interactType=" + video.getInteractType() +
                "}"
    }

    @JvmStatic
    public fun dumpPingbackCacheAlbumInfo(album: Album?): String {
        // A null album prints as an empty string, unlike the NULL from dumpPingbackVideoInfo. The
        // isVip part is worked out by albumIsVip.
        if (album == null) return ""
        return "Album@" + TAG +
                "{qpId=" + album.qpId +
                ", tvQid=" + album.tvQid +
                ", isVip=" + albumIsVip(album) +
                "}"
    }

    public fun albumIsVip(album: Album): Boolean {
        // The album counts as VIP if any one of the single-pay, VIP-for-account or coupon flags is
        // set.
        return (album.isSinglePay || album.isVipForAccount || album.isCoupon)
    }

    /**
     * 依据albumInfo信息，判断interactType和vs的值
     */
    @JvmStatic
    public fun getVideoHdtype(video: IVideo?): HDTYPE {
        if (video == null) {
            LogUtils.d(TAG, "getVideoHdtype()-> video is null")
            return HDTYPE.UNKONOWN
        }
        // getAlbum() is used without a null check, so the video must carry an album.
        val album = video.getAlbum()
        LogUtils.d(
            TAG,
            "InteractType =  ",
            album.interactType,
            " , video.getVideoSource() = ",
            video.getVideoSource()
        )
        val interactType = album.interactType
        // interactType 0 and 1 map directly to film types. -1 defers to the video source, where
        // only INSERT and GASKET have a type. Any other value, for example 2, gives UNKONOWN.
        when (interactType) {
            0 -> return HDTYPE.IV_SOURCE_FILM
            1 -> return HDTYPE.IV_SERIES_FILM
            -1 -> {
                val videoSource = video.getVideoSource()
                when (videoSource) {
                    VideoSource.INSERT -> return HDTYPE.IV_SOURCE_INSERT
                    VideoSource.GASKET -> return HDTYPE.IV_SOURCE_GASKET
                    else -> return HDTYPE.UNKONOWN
                }
            }
            else -> return HDTYPE.UNKONOWN
        }
    }

    /**
     * 获取播放页的 plypaget
     */
    @JvmStatic
    public fun getPlayerPingbackPlypaget(sourceType: SourceType): String {
        // This is a fixed lookup over six source types; every other source type reports other.
        var plypaget = "other"
        if (sourceType == SourceType.SHORT_THEME) {
            plypaget = "explore"
        } else if (sourceType == SourceType.UPLOADER_DETAIL) {
            plypaget = "uploader"
        } else if (sourceType == SourceType.SHORT_TO_FEATURE) {
            plypaget = "slcon"
        } else if (sourceType == SourceType.SHORT_MIX) {
            plypaget = "short"
        } else if (sourceType == SourceType.SHORT_RELATED) {
            plypaget = "related_rcmd"
        } else if (sourceType == SourceType.IMMERSIVE_CAROUSEL) {
            plypaget = "dblong"
        }
        return plypaget
    }

    @JvmStatic
    public fun getIVVVType(oldType: HDTYPE, newType: HDTYPE): Int {
        // Mapping by newType: UNKONOWN gives -2, IV_SOURCE_GASKET gives -1, IV_SERIES_FILM gives
        // 0, and any other type, such as IV_SOURCE_FILM or IV_SOURCE_INSERT, gives 1.
        if (newType == HDTYPE.UNKONOWN) {
            return -2
        }
        if (newType == HDTYPE.IV_SOURCE_GASKET) {
            return -1
        }
        return if (newType == HDTYPE.IV_SERIES_FILM) {
            0
        } else {
            1
        }
    }

    @JvmStatic
    fun mergeExt1JsonParams(src: JSONObject?, key: String, value: String?) {
        if (src == null) {
            return
        }
        if (value.isNullOrEmpty()) {
            return
        }
        // src is changed in place by appending with a comma: with key ext1 holding a and value b,
        // the entry becomes a,b. A missing or empty old value is replaced outright. A null src or
        // an empty value returns before this point and leaves src unchanged.
        var oldExt1 = src.getString(key);
        if (oldExt1.isNullOrEmpty()) {
            src.put(key, value);
        } else {
            src.put(key, oldExt1 + "," + value);
        }
        return
    }

    /**
     * 发送播放页展示 pingback
     */
    @JvmStatic
    fun sendPlayerPageShowPingback(
        sourceType: SourceType,
        pageSession: String?,
        bundle: Bundle,
        plypaget: String,
        tvS2: String
    ) {
        // rpage is always player (see getPlayerPagePingbackRpage). s2, s3 and s4 are read from
        // PingbackShare each time the method is called, and st_type and enter_qpid come from the
        // caller's bundle.
        val rpage = getPlayerPagePingbackRpage(sourceType)
        LogUtils.d(
            TAG,
            "sendPlayerPageShowPingback rpage = ",
            rpage,
            " ,ce =",
            pageSession,
            " ,plypaget = ",
            plypaget,
            ", tvS2=",
            tvS2,
            ", s2=",
            PingbackShare.getPlayerPageS2(),
            ", s3=",
            PingbackShare.getPlayerPageS3(),
            ", s4=",
            PingbackShare.getPlayerPageS4()
        )
        // The item list matches sendPlayerPageStayPingback except for the tag and the tm item,
        // which is missing here; bstp is fixed at 1. pageSession travels as the ce item in both
        // methods.
        FeaturePingbackBuilder.obtain()
            .setTag(10000)
            .addItem(PingbackItems.RPageParam.create(rpage))
            .addItem(PingbackItems.CeParam.create(pageSession))
            .addItem(PingbackItems.PlayPagetParam.create(plypaget))
            .addItem(PingbackItem("s2", PingbackShare.getPlayerPageS2()))
            .addItem(PingbackItem("s3", PingbackShare.getPlayerPageS3()))
            .addItem(PingbackItem("s4", PingbackShare.getPlayerPageS4()))
            .addItem(
                PingbackItem(
                    "st_type",
                    PlayPingbackUtils.getBundleValue(bundle, "st_type")
                )
            )
            .addItem(
                PingbackItem(
                    "enter_qpid",
                    PlayPingbackUtils.getBundleValue(bundle, "enter_qpid")
                )
            )
            .addItem(PingbackItem("bstp", "1"))
            .addItem(PingbackItem("tvs2", tvS2))
            .send()
    }

    @JvmStatic
    fun generatePageSession(): String {
//        ce=上报虚拟id计算规则：md5(基础设备id + 时间戳 + 随机数)
        val basePbParams = PingBack.getInstance().qyMirrorGlobalParams
        // The random factor Math.random()*9+1 lies in [1, 10), so random lies in [1e9, 1e10).
        // Because it is a Double, it is concatenated in Kotlin's double form, such as
        // 5.123456789E9, not as a plain integer.
        val u = basePbParams.u
        val serverTimeMillis = DeviceUtils.getServerTimeMillis().toString()
        val random = (Math.random() * 9.0 + 1) * 1000000000
        return MD5Util.MD5(u + serverTimeMillis + random)
    }

    @JvmStatic
    fun getPlayerPagePingbackRpage(sourceType: SourceType): String {
        // The result is player for every source type.
        return "player"
    }

    /**
     * 发送播放页停留时长 pingback
     */
    @JvmStatic
    fun sendPlayerPageStayPingback(
        sourceType: SourceType,
        pageSession: String,
        tm: Long,
        bundle: Bundle,
        plypaget: String,
        tvS2: String
    ) {
        // This carries the same items as the show pingback plus tm. tm is the stay duration the
        // caller passes as a Long, sent as its decimal string, so 15000 is sent as 15000.
        val rpage = getPlayerPagePingbackRpage(sourceType)
        LogUtils.d(
            TAG,
            "sendPlayerPageStayPingback rpage = ",
            rpage,
            " ,ce =",
            pageSession,
            " ,tm = ",
            tm,
            " ,plypaget = ",
            plypaget,
            ", tvS2=",
            tvS2,
            ", s2=",
            PingbackShare.getPlayerPageS2(),
            ", s3=",
            PingbackShare.getPlayerPageS3(),
            ", s4=",
            PingbackShare.getPlayerPageS4()
        )
        FeaturePingbackBuilder.obtain()
            .setTag(10001)
            .addItem(PingbackItems.RPageParam.create(rpage))
            .addItem(PingbackItems.CeParam.create(pageSession))
            .addItem(PingbackItems.TmParam.create(tm.toString()))
            .addItem(PingbackItems.PlayPagetParam.create(plypaget))
            .addItem(PingbackItem("s2", PingbackShare.getPlayerPageS2()))
            .addItem(PingbackItem("s3", PingbackShare.getPlayerPageS3()))
            .addItem(PingbackItem("s4", PingbackShare.getPlayerPageS4()))
            .addItem(
                PingbackItem(
                    "st_type",
                    PlayPingbackUtils.getBundleValue(bundle, "st_type")
                )
            )
            .addItem(
                PingbackItem(
                    "enter_qpid",
                    PlayPingbackUtils.getBundleValue(bundle, "enter_qpid")
                )
            )
            .addItem(PingbackItem("bstp", "1"))
            .addItem(PingbackItem("tvs2", tvS2))
            .send()
    }

    @JvmStatic
    public fun makePingbackPlywint(bundle: Bundle) {
        // Any existing plywint entry in the bundle is overwritten with the fixed value surface.
        bundle.putString("plywint", "surface")
    }

    /**
     * longyuan vv 更新的共用参数
     */
    @JvmStatic
    public fun getLongYuanNewVVUpdateGlobalParams(): MutableMap<String, String> {
        // If either PingBack object is null, the returned map is empty. Otherwise it holds nine
        // keys, all of which also appear in getLongYuanNewPlayerUpdateGlobalParams.
        var maps = hashMapOf<String, String>()
        val basePbParams: PingBack.PingBackInitParams? =
            PingBack.getInstance().readOnlyParams
        val basePbClientParams: PingBack.PingbackPrivateParams? =
            PingBack.getInstance().pingbackPrivateParams
        if (basePbParams != null && basePbClientParams != null) {
            maps["network"] = basePbParams.sNetwork
            maps["pu"] = basePbParams.sPu
            maps["hu"] = basePbParams.sHu
            maps["nu"] = basePbParams.sIsNewUser
            maps["window_disable"] = basePbParams.sIsSmallWindowDisable
            maps["abtest"] = PingBack.getInstance().abtest
            maps["rammode"] = basePbParams.sRammode
            maps["wxbound"] = basePbParams.sWXBound
            maps["uidbound"] = basePbParams.sUidBound
        }
        LogUtils.d(TAG, "getLongYuanNewVVUpdateGlobalParams maps:{", maps, "}")
        return maps
    }

    /**
     * 新player 页面公共参数数据
     */
    @JvmStatic
    public fun getLongYuanNewPlayerUpdateGlobalParams(): MutableMap<String, String> {
        // This fills the same nine keys as getLongYuanNewVVUpdateGlobalParams plus de, sdkv,
        // processid, iskidmode, channel and entermode, 15 in all. processid is the calling
        // process's pid at the time of the call.
        var maps = hashMapOf<String, String>()
        val basePbParams: PingBack.PingBackInitParams? =
            PingBack.getInstance().readOnlyParams
        val basePbClientParams: PingBack.PingbackPrivateParams? =
            PingBack.getInstance().pingbackPrivateParams
        if (basePbParams != null && basePbClientParams != null) {
            maps["network"] = basePbParams.sNetwork
            maps["de"] = PingBack.getDE()
            maps["sdkv"] = PluginHelper.getPluginEnvName()
            maps["processid"] = Process.myPid().toString()
            maps["iskidmode"] = basePbParams.mIsKidMode
            maps["channel"] = basePbParams.sChannel
            maps["entermode"] = basePbParams.sEnterMode
            maps["pu"] = basePbParams.sPu
            maps["hu"] = basePbParams.sHu
            maps["nu"] = basePbParams.sIsNewUser
            maps["window_disable"] = basePbParams.sIsSmallWindowDisable
            maps["abtest"] = PingBack.getInstance().abtest
            maps["rammode"] = basePbParams.sRammode
            maps["wxbound"] = basePbParams.sWXBound
            maps["uidbound"] = basePbParams.sUidBound
        }
        LogUtils.d(TAG, "getLongYuanNewPlayerUpdateGlobalParams maps:{", maps, "}")
        return maps
    }

    @JvmStatic
    public fun setLongyuanPingbackPublicFields(params: Parameter) {
        // If either PingBack object is null, the group below is still set, but with an empty map.
        // The values combine both PingBack objects with reads made at call time: Build.PRODUCT,
        // the current pid, and the total and remaining ROM sizes from StorageUtils.
        var commonMap = hashMapOf<String, String>()
        val basePbParams: PingBack.PingBackInitParams? =
            PingBack.getInstance().readOnlyParams
        val basePbClientParams: PingBack.PingbackPrivateParams? =
            PingBack.getInstance().pingbackPrivateParams
        if (basePbParams != null && basePbClientParams != null) {
            commonMap["pf"] = basePbClientParams.pf
            commonMap["p"] = basePbClientParams.p
            commonMap["p1"] = basePbClientParams.p1
            commonMap["p2"] = basePbParams.sP2
            commonMap["u"] = basePbParams.sAnonymityId
            commonMap["deviceid"] = basePbParams.sDeviceId
            commonMap["firmver"] = basePbClientParams.firmver
            commonMap["hwver"] = basePbClientParams.hwver
            commonMap["v"] = basePbParams.sAppVersion
            commonMap["dt"] = basePbParams.sUUID
            commonMap["chip"] = basePbParams.mChip
            commonMap["memory"] = basePbClientParams.memory
            commonMap["re"] = basePbParams.mDisplayMetrics
            commonMap["os"] = basePbClientParams.os
            commonMap["core"] = basePbClientParams.core
            commonMap["qyctx"] = basePbClientParams.qyctx
            commonMap["qyctxv"] = basePbClientParams.qyctxv
            commonMap["hostv"] = basePbParams.sHostVer
            commonMap["highperformance"] = basePbParams.sHighPerformance
            commonMap["hwprod"] = Build.PRODUCT
            commonMap["network"] = basePbParams.sNetwork
            commonMap["launchmode"] = basePbParams.sIsPlugIn
            commonMap["romsz"] = StorageUtils.getRomSize()
            commonMap["mod"] = basePbParams.sMod
            commonMap["de"] = PingBack.getDE()
            commonMap["sdkv"] = PluginHelper.getPluginEnvName()
            commonMap["processid"] = Process.myPid().toString()
            commonMap["romrsz"] = StorageUtils.getRomRemainSize()
        }
        // This group name is used only for the longyuan init data; the babel setters write to
        // m_pingback_common_map and m_pingback_term_map instead.
        params.setGroupParams("m_pingback_longyuan_init_common_map", commonMap)
        LogUtils.d(TAG, "<< setPingbackPublicFieldsOnInit = ", commonMap)
    }

    @JvmStatic
    public fun setBabelPingbackPublicFields(params: Parameter) {
        // Unlike the longyuan setter, this reads a single QYMirrorParams with no null check and
        // splits the fields into two maps. Six hardware fields (core, firmver, chip, memory,
        // hpformance, hwprod) go into termMap and the rest into commonMap.
        val basePbClientParams: PingBack.QYMirrorParams =
            PingBack.getInstance().qyMirrorGlobalParams
        var commonMap = hashMapOf<String, String>()
        var termMap = hashMapOf<String, String>()
        commonMap["p1"] = basePbClientParams.p1
        commonMap["p2"] = basePbClientParams.p2
        commonMap["u"] =
            basePbClientParams.u
        commonMap["deviceid"] = basePbClientParams.deviceid

        commonMap["hwver"] = basePbClientParams.hwver
        commonMap["v"] = basePbClientParams.v
        commonMap["mkey"] = basePbClientParams.mkey

        commonMap["re"] = basePbClientParams.re
        commonMap["os"] = basePbClientParams.os

        commonMap["qyctx"] = basePbClientParams.qyctx
        commonMap["appv"] = basePbClientParams.appv
        termMap["core"] = basePbClientParams.core
        termMap["firmver"] = basePbClientParams.firmver
        termMap["chip"] = basePbClientParams.chip
        termMap["memory"] = basePbClientParams.memory
        termMap["hpformance"] = basePbClientParams.hpformance

        termMap["hwprod"] = basePbClientParams.hwprod
        commonMap["ntwk"] = basePbClientParams.ntwk
        commonMap["qyctxv"] = basePbClientParams.qyctxv
        commonMap["mod"] = basePbClientParams.mod
        commonMap["launchmode"] =
            basePbClientParams.launchmode
        // biqid, romsz, romrsz and sdkv come from other helpers rather than from QYMirrorParams,
        // so they are read fresh on every call.
        commonMap["biqid"] = PingbackUtils.getBiqid()
        commonMap["romsz"] = StorageUtils.getRomSize()
        commonMap["utype"] = basePbClientParams.utype

        commonMap["de"] = basePbClientParams.de
        commonMap["sdkv"] = PluginHelper.getPluginEnvName()
        commonMap["procid"] = basePbClientParams.procid
        commonMap["romrsz"] = StorageUtils.getRomRemainSize()
        commonMap["sid"] = basePbClientParams.sid
        // The group names are the same ones written by setBabelNewPlayerUpdateGlobalParams and
        // setBabelNewVVUpdateGlobalParams, which carry smaller sets of keys.
        params.setGroupParams("m_pingback_common_map", commonMap)
        params.setGroupParams("m_pingback_term_map", termMap)
        LogUtils.d(
            TAG,
            "<< setBabelPingbackPublicFields commonMap =",
            commonMap,
            "\n termMap =",
            termMap
        )
    }

    /**
     * 播放页公共参数更新
     */
    @JvmStatic
    public fun setBabelNewPlayerUpdateGlobalParams(parameter: Parameter) {
        // Part of the init common fields plus pu, hu, r_switch, wxbound, wi_disable, abtest,
        // spcmode and inittype go into commonMap; rammode is the only entry in termMap.
        val basePbClientParams: PingBack.QYMirrorParams =
            PingBack.getInstance().qyMirrorGlobalParams
        var commonMap = hashMapOf<String, String>()
        var termMap = hashMapOf<String, String>()
        commonMap["ntwk"] = basePbClientParams.ntwk
        commonMap["utype"] = basePbClientParams.utype
        commonMap["de"] = basePbClientParams.de
        commonMap["sdkv"] = PluginHelper.getPluginEnvName()
        commonMap["procid"] = basePbClientParams.procid
        commonMap["romrsz"] = StorageUtils.getRomRemainSize()
        commonMap["sid"] = basePbClientParams.sid
        commonMap["pu"] = basePbClientParams.pu
        commonMap["hu"] = basePbClientParams.hu
        commonMap["r_switch"] = basePbClientParams.r_switch
        commonMap["wxbound"] = basePbClientParams.wxbound
        commonMap["wi_disable"] = basePbClientParams.wi_disable
        commonMap["abtest"] = basePbClientParams.abtest
        termMap["rammode"] = basePbClientParams.rammode
        commonMap["spcmode"] = basePbClientParams.spcmode
        commonMap["inittype"] = basePbClientParams.inittype
        parameter.setGroupParams("m_pingback_common_map", commonMap)
        parameter.setGroupParams("m_pingback_term_map", termMap)
        LogUtils.d(
            TAG,
            "<< setBabelNewPlayerUpdateGlobalParams commonMap =",
            commonMap,
            "\n termMap =",
            termMap
        )
    }

    @JvmStatic
    public fun setBabelNewVVUpdateGlobalParams(parameter: Parameter) {
        // This is a narrower set than setBabelNewPlayerUpdateGlobalParams: it leaves out utype,
        // de, sdkv, procid, spcmode and inittype, keeping nine common fields and rammode in
        // termMap.
        val basePbClientParams: PingBack.QYMirrorParams =
            PingBack.getInstance().qyMirrorGlobalParams
        var commonMap = hashMapOf<String, String>()
        var termMap = hashMapOf<String, String>()
        commonMap["ntwk"] = basePbClientParams.ntwk
        commonMap["romrsz"] = StorageUtils.getRomRemainSize()
        commonMap["sid"] = basePbClientParams.sid
        commonMap["pu"] = basePbClientParams.pu
        commonMap["hu"] = basePbClientParams.hu
        commonMap["r_switch"] = basePbClientParams.r_switch
        commonMap["wxbound"] = basePbClientParams.wxbound
        commonMap["wi_disable"] = basePbClientParams.wi_disable
        commonMap["abtest"] = basePbClientParams.abtest
        termMap["rammode"] = basePbClientParams.rammode
        parameter.setGroupParams("m_pingback_common_map", commonMap)
        parameter.setGroupParams("m_pingback_term_map", termMap)
        LogUtils.d(
            TAG,
            "<< setBabelNewVVUpdateGlobalParams commonMap =",
            commonMap,
            "\n termMap =",
            termMap
        )
    }

    /**
     * 设置 card
     * 设置 ext1
     * 设置 item
     */
    @JvmStatic
    public fun fillBIRecPingbackInfo(flag: String?, sourceType: SourceType?, extras: Bundle?) {
        // flag serves only as the log tag. When extras is null the method only logs and writes
        // nothing.
        if (extras != null) {
            /* 推荐算法数据埋点 - start */
            var restype = extras.getString("restype")
            // ext1 starts as the shared value for restype. A non-empty mPriorityExt1 on a
            // PlayParams stored under play_list_info replaces it. If play_list_info is missing or
            // holds another type, the shared value stays.
            var ext1: String = PingbackShare.getBI_Ext1(restype)
            val playParamObj = extras.getSerializable("play_list_info")
            if (playParamObj is PlayParams) {
                val playParams = playParamObj as PlayParams
                // 如果 PlayParams ext1 字段值不为空，优先使用该字段
                var priorityExt1 = playParams.mPriorityExt1
                if (!priorityExt1.isNullOrEmpty()) {
                    ext1 = playParams.mPriorityExt1
                    LogUtils.d(flag, ">>fillBIRecPingbackInfo() ! use playParams ext1=", ext1)
                } else {
                    //直接复用首页的参数
                    LogUtils.d(
                        flag,
                        ">>fillBIRecPingbackInfo() ! use HomeActicity ext1=",
                        ext1
                    )
                }
            } else {
                //直接复用首页的参数
                LogUtils.d(flag, ">>fillBIRecPingbackInfo() ! use HomeActicity ext1=", ext1)
            }
            // rec_init_ext1 is always written, even when empty, while card and item below are
            // written only when non-empty, each serialized by fastjson.
            extras.putString("rec_init_ext1", ext1)

            val card = PingbackShare.getBICard()
            if (!card.isEmpty()) {
                val jsonCard = JSON.toJSONString(card)
                //封装json对象
                extras.putString("rec_init_card", jsonCard)
                LogUtils.d(flag, ">>fillBIRecPingbackInfo card=", jsonCard)
            }

            val item = PingbackShare.getBIItem();
            if (!item.isEmpty()) {
                val jsonItem = JSON.toJSONString(item)
                extras.putString("rec_init_video", jsonItem)
                LogUtils.d(flag, ">>fillBIRecPingbackInfo item=", jsonItem)
            }

            /* 推荐算法数据埋点 - end */
        } else {
            LogUtils.d(flag, "fillBIRecIntentInfoIfNeed() ignore!")
        }
    }

    @JvmStatic
    fun getPrtct(sourceType: SourceType): String {
        // The checks run in order and each match overwrites the previous one, so a source that
        // both isPushSource and isDlnaPush accept gives dlna. A source matching none of them gives
        // 0.
        var prtct: String = "0"
        if (SourceTypes.isPushSource(sourceType)) {
            prtct = "qimo"
        }
        if (SourceTypes.isPushQrCode(sourceType)) {
            prtct = "1"
        }
        if (SourceTypes.isDlnaPush(sourceType)) {
            prtct = "dlna"
        }
        return prtct;
    }


    @JvmStatic
    public fun sendVideoStreamInfoPingback(
        raSupport: String?,
        r: String?,
        c1: String?,
        s2: String?,
        tabsrc: String?,
        s1: String?
    ) {
        // The stream info is sent twice. First it goes as a feature pingback with all six values,
        // where s1 is passed as the E parameter. Then it goes as a babel custom pingback whose ct
        // is ra_support.
        FeaturePingbackBuilder.obtain()
            .setTag(173)
            .addItem(PingbackItems.RaSupportParam.create(raSupport))
            .addItem(PingbackItems.RParam.create(r))
            .addItem(PingbackItems.C1Param.create(c1))
            .addItem(PingbackItems.S2Param.create(s2))
            .addItem(PingbackItems.TabSrcParam.create(tabsrc))
            .addItem(PingbackItems.EParam.create(s1))
            .send()


        // Of the arguments, only raSupport is put on the babel pingback directly. SQPID and SC1
        // are registered through putCustomFillingParam with the R and C1 keys as values, and VE,
        // tvs2 and s2 are registered with empty strings.
        val babelPingback = BabelPingback.obtain()
        babelPingback.setType(BabelPingbackCoreDefinition.PingbackType.CUSTOM)
            .setTag("custom_ra_support")
            .putParam(BabelPingbackCoreDefinition.PingbackParams.CT.key, "ra_support")
            .putParam(BabelPingbackCoreDefinition.PingbackParams.RA_SUPPORT.key, raSupport)
            .putCustomFillingParam(
                BabelPingbackCoreDefinition.PingbackParams.SQPID,
                BabelPingbackCoreDefinition.PingbackParams.R.key
            )
            .putCustomFillingParam(
                BabelPingbackCoreDefinition.PingbackParams.SC1,
                BabelPingbackCoreDefinition.PingbackParams.C1.key
            )
            .putCustomFillingParam(BabelPingbackCoreDefinition.PingbackParams.VE, "")
            .putPlayerFillParam("tvs2", "")
            .putPlayerFillParam("s2", "")
        BabelPingbackService.INSTANCE.send(babelPingback)
    }

    public fun sendBabelPingback(pingback: BabelPingback) {
        // The pingback is logged only in APK-test builds but sent in every build: its params are
        // copied into a PingBackParams, and the built result is posted to the mirror.
        if (isAPKTest) {
            LogUtils.i(TAG, "Trunk->sendBabelPingback :", pingback.toString())
        }
        val pbParams = PingBackParams()
        pbParams.add(pingback.params)
        PingBack.getInstance().postQYPingbackToMirror(pbParams.build())
    }

    public fun assertError(error: AssertionError) {
        // The error is thrown only when isForbiddedAssert is false, that is, in an APK-test build
        // with debug mode off; in every other case it is dropped.
        if (!isForbiddedAssert) {
            throw error
        }
    }

    @JvmStatic
    val isAPKTest: Boolean
        get() = Project.getInstance().getBuild().isApkTest

    /**
     * Holds the five FORBIDDED_* tag constants declared above.
     */
    private val exemptAssertTagSet: Set<String> = hashSetOf(
        FORBIDDED_BLOCK_ASSERT_TAG,
        FORBIDDED_BLOCK_ASSERT_TAG1,
        FORBIDDED_CLICK_ASSERT_TAG,
        FORBIDDED_BLOCK_ASSERT_TAG2,
        FORBIDDED_BLOCK_ASSERT_TAG3
    )

    @JvmStatic
    val babelPingbackControlAdapter: BabelPingbackControlAdapter = object : BabelPingbackControlAdapter {

        override fun send(babelPingback: BabelPingback) {
            PlayerPingbackUtils.sendBabelPingback(babelPingback);
        }

        override fun assertError(assertionError: AssertionError) {
            // 断言错误不处理
        }

        override fun assertError(babelPingback: BabelPingback?, message: String) {
            // 断言错误不处理
        }
    }

    @JvmStatic
    public fun updateLongyuanCommonParam(key: String?, value: String?) {
        // Builds a new Parameter whose m_pingback_common_map group is an empty map and passes it
        // to the player SDK under INVOKE_LONGYUAN_COMMON_PINGBACK; key and value are written to
        // the log.
        val parameter = Parameter.createInstance()
        var map = hashMapOf<String, String>()
        //写死普通参数传递类型
        parameter.setGroupParams("m_pingback_common_map", map)
        LogUtils.d(TAG, "<< updateLongyuanCommonParam key =", key, " value =", value)
        PlayerSdk.getInstance().invokeParams(INVOKE_LONGYUAN_COMMON_PINGBACK, parameter)
    }


    @JvmStatic
    public fun updateBabelCommonParam(key: String?, value: String?) {
        // Same steps as updateLongyuanCommonParam, but the code passed to the SDK is
        // INVOKE_BABEL_COMMON_PINGBACK.
        val parameter = Parameter.createInstance()
        var map = hashMapOf<String, String>()
        //写死普通参数传递类型
        parameter.setGroupParams("m_pingback_common_map", map)
        LogUtils.d(TAG, "<< updateBabelCommonParam key =", key, " value =", value)
        PlayerSdk.getInstance().invokeParams(INVOKE_BABEL_COMMON_PINGBACK, parameter)
    }


    public fun sendPingbackByInvokeSdk(invokeType: Int, maps: MutableMap<String, String>?) {
        // The caller picks the invoke code here. The sendSDK* methods below each fix one code but
        // follow the same steps: a new Parameter whose m_pingback_map group is the given map,
        // which may be null, passed to PlayerSdk.invokeParams.
        val parameter = Parameter.createInstance()
        parameter.setGroupParams("m_pingback_map", maps)
        PlayerSdk.getInstance().invokeParams(invokeType, parameter)
    }

    public fun sendSDKLongyuanPingbackCommon(maps: MutableMap<String, String>?) {
        val parameter = Parameter.createInstance()
        parameter.setGroupParams("m_pingback_map", maps)
        PlayerSdk.getInstance().invokeParams(SDK_INVOKE_LONGYUAN_COMMON_PINGBACK, parameter)
    }

    public fun sendSDKLongyuanPingbackPlayerCommon(maps: MutableMap<String, String>?) {
        val parameter = Parameter.createInstance()
        parameter.setGroupParams("m_pingback_map", maps)
        PlayerSdk.getInstance().invokeParams(SDK_INVOKE_LONGYUAN_PLAYER_PINGBACK, parameter)
    }

    public fun sendSDKBabelPingbackCommon(maps: MutableMap<String, String>?) {
        val parameter = Parameter.createInstance()
        parameter.setGroupParams("m_pingback_map", maps)
        PlayerSdk.getInstance().invokeParams(SDK_INVOKE_BABEL_COMMON_PINGBACK, parameter)
    }

    @JvmStatic
    public fun sendSDKBabelPingbackPlayerCommon(maps: MutableMap<String, String>?) {
        val parameter = Parameter.createInstance()
        parameter.setGroupParams("m_pingback_map", maps)
        // Among the send methods, only this babel player variant also sets m_pingback_send_type,
        // to 0.
        parameter.setInt32("m_pingback_send_type", 0)
        PlayerSdk.getInstance().invokeParams(SDK_INVOKE_BABEL_PLAYER_PINGBACK, parameter)
    }

    /**
     * 复制为新视频添加 BI数据
     *
     */
    @JvmStatic
    fun copyBIRecParams(scrVideo: IVideo?, destVideo: IVideo?) {
        // Nothing happens unless both videos are non-null. Both must then have albums, since
        // getAlbum() is used directly, and only recAttributes and recItemV2 are carried over.
        if (scrVideo != null && destVideo != null) {
            /* 推荐算法数据埋点相关数据 - start */
            destVideo.getAlbum().recAttributes = scrVideo.getAlbum().recAttributes
            destVideo.getAlbum().recItemV2 = scrVideo.getAlbum().recItemV2
            /* 推荐算法数据埋点相关数据 - end */
        }
    }

    /**
     * 以逗号作为分隔符拼接videolist的albumlist中的每个tvQid。
     */
    private fun joinTvQids(videos: List<IVideo>?): String {
        // A comma follows every element except the last, so tvQids a, b and c give a,b,c; a null
        // or empty list gives an empty string.
        if (videos.isNullOrEmpty()) return ""
        val strTvQids = StringBuilder()
        var i: Int = 0
        var size: Int = videos.size
        while (i < size) {
            strTvQids.append(videos.get(i).getAlbum().tvQid)
            if (i < videos!!.size - 1) {
                strTvQids.append(",")
            }
            i++
        }
        return strTvQids.toString()
    }

    @JvmStatic
    public fun appendSuiKeSourceShortVideoRecomParams(
        pingback: PingbackParamsBuilder,
        videoList: List<IVideo>?,
        targetVideo: IVideo,
        isShowRecomBlock: Boolean
    ) {
        LogUtils.d(TAG, " appendSuiKeSourceShortVideoRecomParams isShow =  ", isShowRecomBlock)
        // The LinkedHashMap keeps insertion order when the map is appended to the builder. A key
        // that is put again later keeps its first position but takes the new value.
        var recomParamsMap: LinkedHashMap<String, String> = LinkedHashMap()

        // When the recommendation block is hidden, the target is reported as r_tvid along with its
        // album channel id as r_tcid. When it is shown, the target is reported as r_feedid, and
        // r_vidlist comes from joinTvQids. Both cases add r_cid and the fixed values bstp 3 and
        // r_usract 1.
        if (!isShowRecomBlock) {
            var r_tvid: String = targetVideo.getTvId()
            recomParamsMap["r_tvid"] = r_tvid
            var log_r_topic_id = targetVideo.getAlbum().albumChnId
            recomParamsMap["r_tcid"] = log_r_topic_id.toString()
            var log_rcid = targetVideo.getChannelId()
            recomParamsMap["r_cid"] = log_rcid.toString()
            recomParamsMap["bstp"] = 3.toString()
            recomParamsMap["r_usract"] = 1.toString()

        } else {
            var log_rcid = targetVideo.getChannelId()
            recomParamsMap["r_cid"] = log_rcid.toString()
            var r_feedid: String = targetVideo.getTvId()
            recomParamsMap["r_feedid"] = r_feedid
            recomParamsMap["bstp"] = 3.toString()
            recomParamsMap["r_usract"] = 1.toString()
            recomParamsMap["r_vidlist"] = joinTvQids(videoList)

        }

        try {
            // Entries from recItemV2's pingback object, and then from recAttributes, overwrite any
            // key of the same name set above, so recAttributes wins on a clash. An exception stops
            // the copy partway through, and whatever was merged so far is still appended.
            if (targetVideo.getAlbum().recItemV2 != null) {
                var recItemMapObject =
                    targetVideo.getAlbum().recItemV2.getJSONObject("pingback")
                if (recItemMapObject != null) {
                    var mRecItemKeys: MutableSet<out String> = recItemMapObject.keys
                    for (key in mRecItemKeys) {
                        val mValue = recItemMapObject.getString(key)
                        recomParamsMap.put(key, mValue)
                    }
                }
            }
            if (targetVideo.getAlbum().recAttributes != null) {
                var recAttributesKeys = targetVideo.getAlbum().recAttributes.keys
                for (recKey in recAttributesKeys) {
                    val record = targetVideo.getAlbum().recAttributes.getString(recKey)
                    recomParamsMap.put(recKey, record)
                }
            }
        } catch (e: Exception) {
            LogUtils.d(TAG, "json exception setExt1ForBISourceVideo")
        }
        LogUtils.d(TAG, "appendMaps recomParamsMap= ", recomParamsMap)
        pingback.appendParams(recomParamsMap)
    }

    /**
     * True, meaning asserts are not thrown, in every non-APK-test build, and in APK-test builds
     * when debug mode is on.
     */
    @JvmStatic
    val isForbiddedAssert: Boolean
        get() = !isAPKTest || PlayerConfigHelper.isDebugModeEnabled()

    public fun checkBabelPlayerPingbackParams(dataModel: PlayPingbackParamsDataModel) {
        // 不做校验
    }

    /**
     * Shared by the two public updateBabelPlaySeat* entry points, which differ only in
     * byPlayerCreate and in whether a video is passed.
     */
    private fun updatePlaySeat(
        dataModel: PlayPingbackParamsDataModel,
        byPlayerCreate: Boolean,
        currentVideo: IVideo?
    ) {
        // 播放器创建时总是更新身位参数，否则仅在数据源不在白名单中时更新
        val isNeedUpdatePositionSeat =
            byPlayerCreate || !BabelDatasrcWhitelistHolder.containsDataSrc(
                currentVideo!!.getAlbum().datasrc
            )
        // The || short-circuits, so when byPlayerCreate is true the video is never read and may be
        // null. When it is false, currentVideo and its album must be non-null because of the !! in
        // the whitelist check.
        val playSeatPingbackData = createPlaySeatData(isNeedUpdatePositionSeat);
        updatePlaySource(
            dataModel, playSeatPingbackData
        )
        LogUtils.i(
            "PlayerPingbackUtils",
            "isNeedUpdatePositionSeat = ",
            isNeedUpdatePositionSeat,
            " playSeatPingbackData = ",
            playSeatPingbackData
        )
        // Called last, after updatePlaySource has received the new seat data.
        checkBabelPlayerPingbackParams(dataModel)
    }

    /**
     * Each call creates a new PlaySeatPingbackData from the flag alone.
     */
    private fun createPlaySeatData(isNeedUpdatePlaySeat: Boolean): PlaySeatPingbackData {
        return PlaySeatPingbackData(isNeedUpdatePlaySeat)
    }

    /**
     * 调整身位维度数据源的第一个视频身位维度参数值
     */
    @JvmStatic
    public fun updateBabelPlaySeatOnPlayerCraete(dataModel: PlayPingbackParamsDataModel) {
        // Passing a null video works here because updatePlaySeat reads the video only when
        // byPlayerCreate is false.
        updatePlaySeat(dataModel, true, null)
    }

    /**
     * 调整身位维度数据源的非第一个视频身位维度参数值
     */
    @JvmStatic
    public fun updateBabelPlaySeat(dataModel: PlayPingbackParamsDataModel, currentVideo: IVideo?) {
        // currentVideo must be non-null and carry an album, since updatePlaySeat uses both while
        // checking the whitelist.
        updatePlaySeat(dataModel, false, currentVideo)
    }

}
