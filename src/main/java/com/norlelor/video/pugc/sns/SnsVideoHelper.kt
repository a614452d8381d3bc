/*
 * Stateless helpers for the SNS requests: building IVideo objects from EPGData, placing a given
 * video in a result list, reading optional params with defaults, and filling shared request
 * params. buildVideo is the common step. insertOrMoveModel parses a JSON EPGData and passes it
 * through buildVideo, and SnsDataRequest calls both, plus getParamOrDefault, when it turns a watch
 * response into PUGCModel items.
 */
package com.norlelor.video.pugc.sns

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.norlelor.tvapi.tv3.result.model.EPGData
import com.norlelor.video.app.player.api.PlayerInterfaceProvider
import com.norlelor.video.lib.framework.core.utils.DeviceUtils
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.project.Project
import com.norlelor.video.lib.share.pugc.model.PUGCModel
import com.norlelor.video.lib.share.sdk.player.SourceType
import com.norlelor.video.lib.share.sdk.player.VideoSource
import com.norlelor.video.lib.share.sdk.player.data.IVideo

/**
 * 视频相关帮助类
 */
object SnsVideoHelper {

    /**
     * 列表中已有该视频时移到列表末尾，否则插入到列表第一个
     *
     * @param pugcModels 视频列表
     * @param epgDataJson    epg数据的json
     */
    fun insertOrMoveModel(epgDataJson: String?, pugcModels: MutableList<PUGCModel>, sourceType: SourceType) {
        val epgData = JSON.parseObject(epgDataJson, EPGData::class.java)
        // When parsing yields null, the list is left unchanged.
        if (epgData != null) {
            val video = buildVideo(epgData, null, null, null, sourceType)
            // The loop records the first model whose album tvQid matches and stops at the next
            // index.
            var indexOf = -1
            for (i in pugcModels.indices) {
                if (indexOf < 0) {
                    if (video.album.tvQid == pugcModels[i].video.album.tvQid) {
                        indexOf = i
                    }
                } else {
                    break
                }
            }
            if (indexOf >= 0) {
                // Example: ids [a, b, c] with b matched become [a, c, b].
                pugcModels.add(pugcModels.removeAt(indexOf))
            } else {
                // Example: no match for d in [a, c] gives [d, a, c], wrapped without an up user.
                pugcModels.add(0, PUGCModel(video))
            }
        }
    }

    /**
     * 构建VideoInfo包装对象
     * @param epgData 视频内容
     * @param spEpgPositive 视频反推的正片EPG
     * @param spEpgAlbum 视频反推的合集EPG
     * @param attrs 视频推荐属性
     */
    fun buildVideo(
        epgData: EPGData,
        spEpgPositive: EPGData?,
        spEpgAlbum: EPGData?,
        attrs: JSONObject?,
        sourceType: SourceType
    ): IVideo {
        // Writes into the caller's EPGData and overwrites earlier values, even with null, as
        // insertOrMoveModel passes.
        epgData.spEpgPositive = spEpgPositive
        epgData.spEpgAlbum = spEpgAlbum
        val video = PlayerInterfaceProvider.getPlayUtil().createCommonVideoBuilder().sourceType(
            sourceType).album(epgData.toAlbum()).build()
        // recAttributes is created when missing so that attrs can be merged in. Each attrs value
        // is stored as a string and replaces any value under the same key.
        if (video.album.recAttributes == null) {
            video.album.recAttributes = JSONObject()
        }
        if (attrs != null) {
            for (key in attrs.keys) {
                video.album.recAttributes[key] = attrs.getString(key)
            }
        }
        // Every video built here gets BODAN as its video source, whatever the builder set.
        video.videoSource = VideoSource.BODAN
        return video
    }

    /**
     * map取出值，如果为空的话给个默认值。
     *
     * @param defaultVal 数据为空时的默认值
     * @return 有数据时返回真实值，没数据时返回默认值
     */
    fun getParamOrDefault(params: Map<String, String?>?, key: String, defaultVal: String): String? {
        // A null map, a missing key, or a null or empty value all return defaultVal. Example: with
        // no sub_station_id entry and default "999", the result is "999".
        if (params == null) {
            return defaultVal
        }
        val value = params[key]
        return if (TextUtils.isEmpty(value)) defaultVal else value
    }

    /**
     * 添加公共参数
     */
    fun addCommonParams(params: MutableMap<String, String>) {
        val iGalaAccountManager = GetInterfaceTools.getIGalaAccountManager()
        // Writes over any values already stored under these keys.
        params["authcookie"] = iGalaAccountManager.authCookie
        params["agenttype"] = "410"
        params["bizType"] = "4101"
        params["agentversion"] = Project.getInstance().build.versionString
        // Current epoch time in milliseconds, taken at the moment of the call.
        params["timestamp"] = "${System.currentTimeMillis()}"
        params["m_device_id"] = DeviceUtils.getDeviceId()
    }

    /**
     * 字符串拼接
     *
     * @param array 待拼接字符串数组
     * @return 返回拼接后的字符串
     */
    fun joinArray(array: Array<String>): String {
        // Puts a comma between items with none at the end: [a, b, c] gives "a,b,c". One item comes
        // back alone, and an empty array gives an empty string.
        val stringBuilder = StringBuilder()
        for (i in array.indices) {
            stringBuilder.append(array[i])
            if (i != array.size - 1) {
                stringBuilder.append(",")
            }
        }
        return stringBuilder.toString()
    }
}
