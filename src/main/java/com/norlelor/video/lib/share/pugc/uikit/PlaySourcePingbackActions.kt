/*
 * Records pingback and play-source values for PUGC list items at play start, small-window play,
 * fullscreen start, completion and key presses, using the ps objects held in a config's tagConfig.
 * Most entry points take a nullable config and do nothing when it or its tagConfig is null. The
 * feed scenario gets special gating: the item at position 0 does not update start values unless
 * the list has scrolled. viewPosition converts a list position into a 1-based index among playing
 * items, and that index is passed when a ps object's position flag is set.
 */
package com.norlelor.video.lib.share.pugc.uikit

import android.util.SparseArray
import android.view.KeyEvent
import com.norlelor.uikit.item.Item
import com.norlelor.video.app.pugc.api.config.PUGCDetailListItemConfig
import com.norlelor.video.app.pugc.api.config.PugcPingbackPs
import com.norlelor.video.app.pugc.api.config.PugcPingbackPsMutable
import com.norlelor.video.app.pugc.api.config.PugcScenario
import com.norlelor.video.lib.share.pugc.pingback.ScrollDirection
import com.norlelor.video.lib.share.pugc.util.PugcLog
import com.norlelor.video.pugc.util.savePingbackSource
import com.norlelor.video.pugc.util.savePlaySource

object PlaySourcePingbackActions {

/**
 * Does nothing when config or tagConfig is null. Small-window ps is written only for
 * non-continuous play. The start ps is then always considered, subject to
 * isUpdatePS234OnStartPlay.
 */
fun saveOnStartIfNeeded(
    config: PUGCDetailListItemConfig?,
    item: Item,
    itemPosition: Int,
    scrollDirection: ScrollDirection,
    isContinuousPlay: Boolean,
    isSmallWindowMode: Boolean
) {
    PugcLog.debug("PugcPlaySourcePingbackActions", "saveOnStartIfNeeded: isSmallWindowMode", isSmallWindowMode)
    config?.let {
        val tagConfig = config.tagConfig ?: return
        if (isSmallWindowMode && !isContinuousPlay) { //跳转小窗播放，存储小窗ps
            // Because isContinuousPlay is false on this branch, s4 is always derived from the
            // scroll direction here.
            val s4 = getPugcFeedS4(isContinuousPlay, scrollDirection)
            savePlaySourceForScenario(config, tagConfig.smallWindowPs, item, itemPosition, s4,
                scrollDirection.isScrolled())
        }
        saveOnStartIfNeeded(config, tagConfig.startPs, item, itemPosition)
    }
}

/**
 * Feed and normal-detail scenarios overwrite ps.s4 before saving. Every other scenario saves with
 * a view position, or null when s4position is off.
 */
private fun savePlaySourceForScenario(
    config: PUGCDetailListItemConfig,
    ps: PugcPingbackPsMutable?,
    item: Item,
    videoIndex: Int,
    s4: String,
    isScrolled: Boolean
) {
    when (config.scenario) {
        PugcScenario.PugcFeedPage -> savePUGCFeedActivity(ps, videoIndex, s4, isScrolled)
        PugcScenario.NormalDetailPage -> saveNormalDetailActivity(ps, s4)
        else -> {
            ps?.let {
                it.savePingbackSource(if (ps.s4position) item.viewPosition(videoIndex) else null)
            }
        }
    }
}

private fun savePUGCFeedActivity(ps: PugcPingbackPsMutable?, videoIndex: Int, s4: String, isScrolled: Boolean) {
    PugcLog.debug("PugcPlaySourcePingbackActions", "savePUGCFeedActivityS234: videoIndex", videoIndex, ",isScrolled", isScrolled)
    // On the feed page, the first item is skipped unless the list was scrolled. For example, index
    // 0 with isScrolled false saves nothing, while index 0 after a scroll saves.
    if (isScrolled || videoIndex != 0) {
        ps?.let {
            ps.s4 = s4
            ps.savePingbackSource()
        }
    }
}

private fun saveNormalDetailActivity(ps: PugcPingbackPsMutable?, s4: String) {
    PugcLog.debug("PugcPlaySourcePingbackActions", "savePUGCNormalDetailActivityS234")
    ps?.let {
        ps.s4 = s4
        ps.savePingbackSource()
    }
}

/**
 * Only DOWN and UP map to text. IDLE or any other direction is logged and yields an empty string.
 */
private fun getS4FromDirection(scrollDirection: ScrollDirection): String {
    //直接播放，需要根据方向滑动
    val s4 = when (scrollDirection) {
        ScrollDirection.DOWN -> "down"
        ScrollDirection.UP -> "up"
        else -> {
            PugcLog.debug("PugcPlaySourcePingbackActions", "getS4FromDirection: scrollDirection", scrollDirection)
            ""
        }
    }
    return s4
}

/**
 * Unlike the small-window path, this passes a position only when ps4position is set, and it never
 * touches s4.
 */
private fun saveOnStartIfNeeded(config: PUGCDetailListItemConfig, ps: PugcPingbackPs?, item: Item, videoIndex: Int) {
    if (isUpdatePS234OnStartPlay(config, videoIndex, "saveOnStartIfNeeded")) {
        ps?.let {
            it.savePlaySource(if (ps.ps4position) item.viewPosition(videoIndex) else null)
        }
    }
}

/**
 * The fullscreen pingback ps is saved on every call, but the fullscreen start play source is gated
 * by the same feed-page rule as normal start.
 */
fun saveOnFullscreenStart(config: PUGCDetailListItemConfig?, itemPosition: Int) {
    config?.let {
        val tagConfig = it.tagConfig ?: return
        tagConfig.fullscreenPs?.let { ps -> ps.savePingbackSource() }
        if (isUpdatePS234OnStartPlay(it, itemPosition, "saveOnFullscreenStartIfNeeded")) {
            tagConfig.fullscreenStartPs?.let { ps -> ps.savePlaySource() }
        }
    }
}

/**
 * Any scenario other than the feed page returns true. On the feed page the result depends only on
 * the position, and `from` is used just for logging.
 */
fun isUpdatePS234OnStartPlay(itemConfig: PUGCDetailListItemConfig, itemPosition: Int, from: String): Boolean {
    PugcLog.debug("PugcPlaySourcePingbackActions", "isPUGCFeedUpdatePS234OnStartPlay: scenario", itemConfig.scenario)
    if (!itemConfig.isPUGCFeedPage()) {//非信息流，更新
        return true
    }
    // For example, a feed item at position 0 returns false and one at position 2 returns true.
    val result = itemPosition != 0
    PugcLog.debug("PugcPlaySourcePingbackActions", "isUpdatePS234OnStartPlay: itemPosition", itemPosition,
        ",result", result, "from", from )
    return result
}

private fun PUGCDetailListItemConfig.isPUGCFeedPage(): Boolean {
    return PugcScenario.PugcFeedPage == scenario
}

/**
 * The pingback ps and the play-source ps are independent: each is saved if present, each with its
 * own position flag.
 */
fun saveOnCompletion(config: PUGCDetailListItemConfig?, item: Item, videoIndex: Int) {
    config?.let {
        val tagConfig = it.tagConfig ?: return
        tagConfig.completionPs?.let { ps ->
            ps.savePingbackSource(if (ps.s4position) item.viewPosition(videoIndex) else null)
        }
        tagConfig.completionPingbackPs?.let { ps ->
            ps.savePlaySource(if (ps.ps4position) item.viewPosition(videoIndex) else null)
        }
    }
}

/**
 * Scans the grandparent container from itemPosition onward. It remembers the first PugcPlayingItem
 * met and stops at the PugcPlayingItem whose position equals itemPosition. It returns null with no
 * grandparent or no match.
 */
fun Item.viewPosition(itemPosition: Int):Int? {
    var realPlayIndex: Int? = null
    parent?.parent?.let {
        var fistPlayItemIndex = -1
        for (i in itemPosition until it.itemCount) {
            val itemTemp = it.getItem(i)
            if (fistPlayItemIndex < 0 && itemTemp is PugcPlayingItem) {
                fistPlayItemIndex = i
            }
            if (itemTemp is PugcPlayingItem && itemPosition == itemTemp.position) {
                // For example, with itemPosition 4, a non-playing item at 4 and playing items at
                // 5, 6 and 7 where the one at 7 has position 4: the first index is 5, so the
                // result is 7 + 1 − 5 = 3.
                realPlayIndex = i + 1 - fistPlayItemIndex
                break
            }
        }
    }
    return realPlayIndex
}

@JvmStatic
fun saveOnKeyEvent(event: KeyEvent?, PS_MAP: SparseArray<PugcPingbackPsMutable?>?) {
   event?.let {
       if (it.action == KeyEvent.ACTION_DOWN) {
           PS_MAP?.get(it.keyCode)?.let { ps ->
               ps.savePingbackSource()
           }
       }
   }
}

@JvmStatic
fun initDefaultConfigs(){
    PugcPingbackPs("iqiyihao_detail").savePlaySource(null)
    PugcPingbackPsMutable("iqiyihao_detail").savePingbackSource(null)
}

fun getPugcFeedS4(isContinuousPlay: Boolean, scrollDirection: ScrollDirection): String {
    // Continuous play always yields an empty s4, whatever the scroll direction.
    val s4 = if (isContinuousPlay) {
        ""
    } else {
        getS4FromDirection(scrollDirection)
    }
    PugcLog.debug("PugcPlaySourcePingbackActions", "getPugcFeedS4: isContinuousPlay", isContinuousPlay, ", scrollDirection", scrollDirection, ", s4", s4)
    return s4
}
}
