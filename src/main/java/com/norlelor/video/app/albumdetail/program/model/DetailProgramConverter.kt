@file:JvmName("DetailProgramConverter")

package com.norlelor.video.app.albumdetail.program.model

import android.app.Activity
import android.content.Intent
import com.gitvvideo.letv.R
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.app.albumdetail.program.model.show.BaseShowPolicy
import com.norlelor.video.lib.share.basetools.VideoKind
import com.norlelor.video.lib.share.data.detail.DetailVideoData
import com.norlelor.video.lib.share.detail.data.model.RankingEntity
import com.norlelor.video.lib.share.utils.ResourceUtil

/**
 * How a programme counts its parts: by episode, by issue (source, dated issues) or not at all.
 */
enum class ProgramKindType {
    EPISODE,
    SOURCE,
    SINGLE
}

fun getProgramKindType(kind: VideoKind?): ProgramKindType {
    return when (kind) {
        VideoKind.ALBUM_EPISODE, VideoKind.VIDEO_EPISODE -> ProgramKindType.EPISODE
        VideoKind.ALBUM_SOURCE, VideoKind.VIDEO_SOURCE -> ProgramKindType.SOURCE
        else -> ProgramKindType.SINGLE
    }
}

/**
 * A page opened for a programme that is not on line yet ("from" not_online_album or
 * not_online_single) shows presale or trailer labels.
 */
fun isNotLineIntent(intent: Intent?): Boolean {
    val from = intent?.getStringExtra("from") ?: return false
    return "not_online_album" == from || "not_online_single" == from
}

/**
 * Fills the programme's name and labels from the album, each label only where the show policy
 * lets it show. epgData's album is the one the page shows; the labels of a later ranking,
 * subscribe or presale answer are kept by the caller.
 */
fun convertToProgram(
    program: DetailProgram, album: Album, epgData: DetailVideoData?,
    policy: BaseShowPolicy, kindType: ProgramKindType
) {
    val source = epgData?.album ?: album
    program.name = source.getAlbumName() ?: ""
    program.videoId = album.tvQid ?: ""
    program.paymentType = if (source.isVipForAccount || source.vipType > 0) ResourceUtil.getStr(R.string.detail_program_vip) else ""
    program.score = if (policy.isShowScore() && isPositive(source.score)) source.score else ""
    program.heat = if (policy.isShowHeat()) formatHeat(source.hot) else ""
    program.isShowHeatIcon = program.heat.isNotEmpty() && source.hotSwitch == 1
    program.year = if (policy.isShowYear()) getYear(source) else ""
    program.length = if (policy.isShowLength()) formatLength(album.len) else ""
    program.totalText = if (policy.isShowTotal() && kindType == ProgramKindType.EPISODE
        && source.tvsets > 0 && source.tvCount >= source.tvsets
    ) ResourceUtil.getStr(R.string.detail_program_total, source.tvsets) else ""
    program.updateCountText = if (policy.isShowUpdateCount()) getUpdateCountText(source, kindType) else ""
    program.contentLabel = if (policy.isShowContentLabel()) getContentLabel(source.tag) else ""
    program.onLineTime = if (policy.isShowOnLineTime() && !source.initIssueTime.isNullOrEmpty())
        ResourceUtil.getStr(R.string.detail_program_online_time, source.initIssueTime) else ""
}

/**
 * The cast shown before the description: the host of an issue-counted programme, else the
 * director and the main actors.
 */
fun setActorsAndDesToProgram(program: DetailProgram, kindType: ProgramKindType, activity: Activity, album: Album) {
    program.actorNameList.clear()
    val cast = album.cast
    if (cast != null) {
        if (kindType == ProgramKindType.SOURCE) {
            addNames(program.actorNameList, cast.host)
            addNames(program.actorNameList, cast.guest)
        } else {
            addNames(program.actorNameList, cast.director)
            addNames(program.actorNameList, cast.mainActor)
            addNames(program.actorNameList, cast.actor)
        }
    }
    program.description = if (!album.desc.isNullOrEmpty()) album.desc else (album.focus ?: "")
}

/**
 * The theatre shows for policies that show it, the rank ("No.3 VIP weekly chart") for those that
 * show the rank list.
 */
fun convertToProgram(program: DetailProgram, ranking: RankingEntity, policy: BaseShowPolicy) {
    program.theatreName = if (policy.isShowTheater()) (ranking.theaterName ?: "") else ""
    program.rankDetail = if (policy.isShowRankList() && ranking.rankOrder > 0 && !ranking.rankName.isNullOrEmpty())
        ResourceUtil.getStr(R.string.detail_program_rank, ranking.rankOrder, ranking.rankName) else ""
}

fun setSubscribeCountToProgram(program: DetailProgram, count: Long, policy: BaseShowPolicy) {
    program.subscribeCountText = if (policy.isShowSubscribeCount() && count > 0)
        ResourceUtil.getStr(R.string.detail_program_subscribe_count, formatCount(count.toString())) else ""
}

private fun addNames(names: MutableList<String>, text: String?) {
    text?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() && !names.contains(it) }?.let { names.addAll(it) }
}

private fun isPositive(number: String?): Boolean {
    return (number?.toFloatOrNull() ?: 0f) > 0f
}

private fun formatHeat(hot: String?): String {
    if (hot.isNullOrEmpty() || !isPositive(hot)) {
        return ""
    }
    return ResourceUtil.getStr(R.string.detail_album_info_hot_count) + formatCount(hot)
}

/**
 * Counts under five digits stay as they are; longer ones are given in ten thousands with one
 * decimal, cut (123956 gives 12.3).
 */
private fun formatCount(count: String): String {
    val len = count.length
    if (len < 5) {
        return count
    }
    val index = len - 4
    return count.substring(0, index) + "." + count.substring(index, index + 1) + ResourceUtil.getStr(R.string.detail_album_info_utils_wan)
}

private fun getYear(album: Album): String {
    val date = if (!album.initIssueTime.isNullOrEmpty()) album.initIssueTime else album.time
    return if (date != null && date.length >= 4 && date.substring(0, 4).all { it.isDigit() }) date.substring(0, 4) else ""
}

/**
 * Seconds as h:mm:ss, e.g. 6539 gives 01:48:59.
 */
private fun formatLength(len: String?): String {
    val seconds = len?.toLongOrNull() ?: return ""
    if (seconds <= 0) {
        return ""
    }
    return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
}

private fun getUpdateCountText(album: Album, kindType: ProgramKindType): String {
    return when (kindType) {
        ProgramKindType.EPISODE -> if (album.tvCount > 0 && album.tvCount < album.tvsets)
            ResourceUtil.getStr(R.string.detail_program_update_count, album.tvCount) else ""
        ProgramKindType.SOURCE -> if (!album.time.isNullOrEmpty())
            ResourceUtil.getStr(R.string.detail_program_update_issue, album.time) else ""
        else -> ""
    }
}

/**
 * The album's content tags, blank separated (the short description row trims them word by word).
 */
private fun getContentLabel(tag: String?): String {
    if (tag.isNullOrEmpty()) {
        return ""
    }
    return tag.split(",", " ").map { it.trim() }.filter { it.isNotEmpty() }.joinToString(" ")
}
