/*
 * With @file:JvmName, Java callers see these top-level helpers as static methods of PugcUtilsKt.
 * They merge follow state into an uploader model and save and read pingback source fields through
 * PingbackShare. They also bind uploader data to two button widgets, compare albums by tvQid and
 * uikit id, and keep a focus-target id in a view tag.
 */
@file:JvmName("PugcUtilsKt")

package com.norlelor.video.pugc.util

import android.view.View
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.app.pugc.api.config.PugcPingbackPs
import com.norlelor.video.app.pugc.api.config.PugcPingbackPsMutable
import com.norlelor.video.app.pugc.api.data.UpUserModel
import com.norlelor.video.app.pugc.api.uikit.PUGCDetailItemInfoModel
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.pingback2.PingbackShare
import com.norlelor.video.lib.share.pugc.card.getUikitId
import com.norlelor.video.lib.share.pugc.widget.FullAvatarButton
import com.norlelor.video.lib.share.pugc.widget.LeftHalfButton
import com.norlelor.video.pugc.sns.UpFollowManager
import com.gitvvideo.letv.R

/**
 * 应用关注状态到upInfo
 */
fun PUGCDetailItemInfoModel.applyFollowState(): UpUserModel? {
    AppMethodBeat.i(12224)
    // Changes the shared upUserModel in place and returns it. Returns null when the info model has
    // none.
    return upUserModel?.apply {
        isFollowed = UpFollowManager.isUidFollowed(uid.toString())
    }.also {
        AppMethodBeat.o(12224)
    }
}

fun PugcPingbackPsMutable.savePingbackSource(position: Int?) {
    AppMethodBeat.i(12234)
    // The position replaces s4 only when s4position is set. For example, s4position true with
    // position 3 saves "3", while a null position saves s4.
    val itemS4 = if (this.s4position && position != null) position.toString() else s4
    LogUtils.i(
        "PugcPlaySource",
        "PugcPingbackS.save s2 = $s2, s3 = $s3, s4 = $s4, s4position = ${this.s4position}, $itemS4"
    )
    PingbackShare.saveS2(s2)
    PingbackShare.saveS3(s3)
    PingbackShare.saveS4(itemS4)
    AppMethodBeat.o(12234)
}

/**
 * Saves s2 to s4 as they are, with no position override.
 */
fun PugcPingbackPsMutable.savePingbackSource() {
    AppMethodBeat.i(12254)
    LogUtils.i("PugcPlaySource", "PugcPingbackS.save s2 = $s2, s3 = $s3, s4 = $s4")
    PingbackShare.saveS2(s2)
    PingbackShare.saveS3(s3)
    PingbackShare.saveS4(s4)
    AppMethodBeat.o(12254)
}

fun PugcPingbackPs.savePlaySource(cardHeightPosition: Int? = null) {
    AppMethodBeat.i(12266)
    // Same rule for ps4. Because the parameter defaults to null, a call with no argument always
    // saves ps4.
    val ps4Resilt =
        if (this.ps4position && cardHeightPosition != null) cardHeightPosition.toString() else ps4
    LogUtils.i(
        "PugcPlaySource",
        "PugcPingbackPS.save: ps2=$ps2, ps3=$ps3, ps4=$ps4, ps4position=${this.ps4position}, actualPs4=$ps4Resilt"
    )
    PingbackShare.savePS2(ps2)
    PingbackShare.savePS3(ps3)
    PingbackShare.savePS4(ps4Resilt)
    AppMethodBeat.o(12266)
}

fun readPlaySource(): PugcPingbackPs {
    AppMethodBeat.i(12288)
    // Only ps2 to ps4 are restored. Every other PugcPingbackPs property keeps its constructor
    // default.
    return PugcPingbackPs(
        ps2 = PingbackShare.getPS2(),
        ps3 = PingbackShare.getPS3(),
        ps4 = PingbackShare.getPS4(),
    ).also {
        LogUtils.i("PugcPlaySource", "PugcPingbackPS.read: $it")
    }.also {
        AppMethodBeat.o(12288)
    }
}

/**
 * 便捷的绑定数据方法
 */
fun LeftHalfButton.bindLeftHalfButton(model: UpUserModel?) {
    AppMethodBeat.i(12295)
    // A null model passes nulls and a fans count of 0 instead of skipping the bind.
    if (model != null) {
        bindData(model.nickName, model.fansNum, model.picUrl, model.authMark)
    } else {
        bindData(null, 0, null, null)
    }
    AppMethodBeat.o(12295)
}

/**
 * 便捷的加载图片方法
 */
fun LeftHalfButton.loadLeftHalfButtonImage(model: UpUserModel?) {
    AppMethodBeat.i(12309)
    // Loads only the avatar and auth mark; the text fields are left untouched.
    loadImage(model?.picUrl, model?.authMark)
    AppMethodBeat.o(12309)
}

/**
 * 便捷的绑定数据方法
 */
fun FullAvatarButton.bindFullAvatarButton(model: UpUserModel?) {
    AppMethodBeat.i(12320)
    bindData(model?.nickName, model?.picUrl, model?.authMark)
    AppMethodBeat.o(12320)
}

/**
 * 便捷的加载图片方法
 */
fun FullAvatarButton.loadFullAvatarButtonImage(model: UpUserModel?) {
    AppMethodBeat.i(12330)
    loadImage(model?.picUrl, model?.authMark)
    AppMethodBeat.o(12330)
}

/**
 * 判断 album1 和 album2 是否相同, 条件有: 1.tvQid一致 2.uikit id一致
 */
fun Album?.isSameAlbum(album2: Album?): Boolean {
    // Both null gives true, and exactly one null gives false. After that tvQid must match. If
    // either album has a uikit id, both ids must be non-null and equal; for example, ids "u1" and
    // null give false. If neither has one, the result is true.
    val album1 = this
    AppMethodBeat.i(12340)
    if (album1 == null && album2 == null) {
        return true.also {
            AppMethodBeat.o(12340)
        }
    }
    return if (album1 == null || album2 == null) {
        false.also {
            AppMethodBeat.o(12340)
        }
    } else {
        if (album1.tvQid != album2.tvQid) return false.also {
            AppMethodBeat.o(12340)
        }
        val album1UikitId = getUikitId(album1)
        val album2UikitId = getUikitId(album2)
        if (album1UikitId != null || album2UikitId != null) {
            return (album1UikitId != null && album1UikitId == album2UikitId).also {
                AppMethodBeat.o(12340)
            }
        }
        return true.also {
            AppMethodBeat.o(12340)
        }
    }
}

fun View.getRequestFocusViewId(): Int {
    AppMethodBeat.i(12375)
    // Returns 0 when no Int tag is stored, or when the tag holds some other type.
    return ((getTag(R.id.request_focus_view_id) as? Int) ?: 0).also {
        AppMethodBeat.o(12375)
    }
}

fun View.setRequestFocusViewId(id: Int) {
    AppMethodBeat.i(12389)
    // Read back by getRequestFocusViewId under the same resource key.
    setTag(R.id.request_focus_view_id, id)
    AppMethodBeat.o(12389)
}
