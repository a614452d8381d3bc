/*
 * Helpers that turn an Album, or a possibly null EPGData, into the display strings used by the
 * rank list. These strings are the name, the focus text, a sized picture URL, the episode or
 * update info, the single-video description and the hot count. Each helper is independent and
 * wraps its body in AppMethodBeat.i/o calls with one matching id. Where a case does not apply, the
 * helpers return an empty string instead of null.
 */
@file:JvmName("AlbumInfoKt")

package com.norlelor.video.app.albumdetail.rank

import android.content.Context
import android.text.TextUtils
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.tvapi.tv3.result.model.EPGData
import com.norlelor.video.lib.share.basetools.VideoKind
import com.norlelor.video.lib.framework.core.utils.PicSizeUtils
import com.norlelor.video.lib.framework.core.utils.StringUtils
import com.norlelor.video.lib.share.detail.utils.AlbumUIHelper
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.provider.ShareCornerProvider
import com.norlelor.video.lib.share.uikit2.utils.EpgTitleHelper
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.gitvvideo.letv.R

fun Album.getDisplayName(): String {
    AppMethodBeat.i(65466)
    // A non-empty shortName wins; otherwise name is used, and a null name becomes "".
    val displayName = (if (shortName.isNullOrEmpty()) name else shortName) ?: ""
    AppMethodBeat.o(65466)
    return displayName
}

fun Album.getFocusText(): String {
    AppMethodBeat.i(65469)
    // Null and empty focus both give "", and surrounding whitespace is removed.
    val result = if (TextUtils.isEmpty(this@getFocusText.focus)) {
        ""
    } else {
        this@getFocusText.focus.trim()
    }
    AppMethodBeat.o(65469)
    return result
}

fun Album.getPicUrl(): String {
    AppMethodBeat.i(65471)
    // tvPic is only a fallback when pic is empty, and the chosen URL is then requested at the
    // 480x270 size.
    val url = if (StringUtils.isEmpty(pic)) tvPic else pic
    val sizeUrl = PicSizeUtils.getUrlWithSize(PicSizeUtils.PhotoSize._480_270, url)
    AppMethodBeat.o(65471)
    return sizeUrl
}

fun EPGData?.getEpgTitle(): String {
    AppMethodBeat.i(65473)
    val title = EpgTitleHelper.getTitle(this)
    AppMethodBeat.o(65473)
    return title
}

fun getEpisodeInfo(album: Album, kind: VideoKind): String {
    AppMethodBeat.i(65475)
    val info = when (kind) {
        VideoKind.ALBUM_EPISODE,
        VideoKind.VIDEO_EPISODE -> {
            // For episode kinds the total count is shown while tvsets differs from a nonzero
            // tvCount (tvsets 40, tvCount 12 gives the tvcount text with 12). When both are equal
            // and nonzero, the tvset text is shown with 40. When tvCount is 0, the result is "".
            if (album.tvsets != album.tvCount && album.tvCount != 0) {
                ResourceUtil.getStr(R.string.share_album_item_tvcount, album.tvCount)
            } else if (album.tvsets == album.tvCount && album.tvsets != 0) {
                ResourceUtil.getStr(R.string.share_album_item_tvset, album.tvsets)
            } else ""
        }
        VideoKind.ALBUM_SOURCE,
        VideoKind.VIDEO_SOURCE -> {
            // Source kinds show only the short corner date from ShareCornerProvider, and give ""
            // when it is empty.
            val updateTV = ShareCornerProvider.getConerDateShort(album)
            if (!StringUtils.isEmpty(updateTV)) {
                ResourceUtil.getStr(R.string.share_album_item_update, updateTV)
            } else ""
        }
        else -> ""
    }
    AppMethodBeat.o(65475)
    return info
}

fun getKindDescription(album: Album, kind: VideoKind): String {
    AppMethodBeat.i(65477)
    val description = when (kind) {
        // Only VIDEO_SINGLE has a description; every other kind gives "".
        VideoKind.VIDEO_SINGLE -> AlbumUIHelper.getSingleVideoDesc(album)
        else -> ""
    }
    AppMethodBeat.o(65477)
    return description
}

/**
 * 根据album获取热度的展示内容
 */
fun Album.getHotCountText(context: Context): String {
    AppMethodBeat.i(65480)
    val sb = StringBuilder()
    val hot = this.hot
    // An empty hot value returns "" without the label prefix.
    if (!StringUtils.isEmpty(hot)) {
        val hotLen = hot.length

        sb.append(context.getString(R.string.detail_album_info_hot_count))
            .run {
                if (hotLen < 5) {
                    append(hot)
                } else {
                    // Five or more digits are shown as the number over 10^4, cut to one decimal
                    // without rounding. For "123456", index is 2, so the result is "12", ".", "3"
                    // and then the unit string, giving 12.3.
                    val index: Int = hotLen - 4
                    append(hot, 0, index)
                    append(".")
                    append(hot, index, hotLen - 3)
                    append(context.getString(R.string.detail_album_info_utils_wan))
                }
            }
    }
    AppMethodBeat.o(65480)
    return sb.toString()
}
