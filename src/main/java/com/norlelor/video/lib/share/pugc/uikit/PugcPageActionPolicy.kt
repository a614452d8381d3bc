/*
 * Translates page focus and scroll events into delayed block-show pingbacks and a playback check.
 * Focusing a card cancels all work queued on the shared main-thread handler and schedules a new
 * pingback 500 ms later. Losing focus before then cancels it. cardBlocked stops a detail card from
 * sending again until focus moves to another card type or leaves the page. After first layout and
 * when scrolling stops, the page's selected item index is checked, and resumePlayback is called
 * when none is selected.
 */
package com.norlelor.video.lib.share.pugc.uikit

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.uikit.actionpolicy.UserActionPolicy
import com.norlelor.uikit.card.Card
import com.norlelor.uikit.page.Page
import com.norlelor.video.app.pugc.api.config.PUGCDetailListItemConfig
import com.norlelor.video.app.pugc.api.config.PugcScenario
import com.norlelor.video.component.widget.BlocksView
import com.norlelor.video.lib.share.pugc.pingback.PugcListItemPingback
import com.norlelor.video.lib.share.pugc.pingback.ScrollDirection
import com.norlelor.video.lib.share.pugc.play.DetailPlayHelper
import com.norlelor.video.lib.share.pugc.util.PugcLog
import com.norlelor.video.lib.share.pugc.util.isAuthorStylePingback
import com.norlelor.video.pugc.data.PugcCardUtils
import com.norlelor.video.pugc.dispatch.ActivityResultDispatcher
import com.norlelor.video.pugc.pingback.PingbackUtil

/**
 * 用户行为策略
 */
class PugcPageActionPolicy(
    private val mItemConfig: PUGCDetailListItemConfig,
    private val mPage: Page?
) : UserActionPolicy() {
    private val logTag = PugcLog.tagWithHash("PugcPageActionPolicy", this)
    /**
     * Set only after a detail-card pingback actually fires. If focus leaves within 500 ms, the
     * flag stays false and refocusing reschedules.
     */
    private var cardBlocked = false // card是否已经block，已经sendPingback
    private var cardDestroying = false // card是否销毁中
    /**
     * Lazily cached result of needCheckPugcTabs, filled on the first clearPageCache call.
     */
    private var pugcEnabled: Boolean? = null
    /**
     * Stays IDLE until the first scroll, then holds only DOWN or UP.
     */
    var scrollDirection = ScrollDirection.IDLE

    /**
     * Every delayed task uses this handler, so cancelPendingTasks also drops a not-yet-run
     * onFirstLayout post.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun setCardBlocked(blocked: Boolean) {
        cardBlocked = blocked
    }

    fun isCardDestroying(): Boolean = cardDestroying

    fun setCardDestroying(destroying: Boolean) {
        PugcLog.debug(logTag, "setCardDestroying, destroying", destroying)
        cardDestroying = destroying
    }

    override fun onFirstLayout(parent: ViewGroup) {
        setCardDestroying(false)
        mPage ?: return
        // Posted rather than run inline, so the check happens after the current layout pass
        // finishes.
        mainHandler.post {
            PugcLog.info(logTag, "onFirstLayout: invoke releasePlayerIfNeeded")
            clearPageCache(mPage)
            releasePlayerIfNeeded(mPage)
        }
    }

    override fun onScrollSync(parent: ViewGroup?, distance: Int) {
        super.onScrollSync(parent, distance)
        //下滚是distance > 0
        scrollDirection = if (distance > 0) ScrollDirection.DOWN else ScrollDirection.UP
        PugcLog.debug(logTag, "onScrollSync: distance", distance, ", scrollDirection", scrollDirection)
    }

    override fun onScrollStop(parent: ViewGroup) {
        mPage?.let {
            PugcLog.debug(logTag, "onScrollStop.Page")
            clearPageCache(mPage)
            releasePlayerIfNeeded(mPage)
        }
    }

    private fun clearPageCache(targetPage: Page) {
        if (pugcEnabled == null) {
            pugcEnabled = mItemConfig.needCheckPugcTabs()
        }
        if (pugcEnabled as Boolean) {
            PugcCardUtils.findSelectedItemIndex(targetPage)
        }
    }

    private fun releasePlayerIfNeeded(targetPage: Page) {
        // A negative index means no item is selected, and only then is playback resumed through
        // the page's DetailPlayHelper.
        val shouldRelease = PugcCardUtils.findSelectedItemIndex(targetPage) < 0
        PugcLog.info(logTag, "releasePlayerIfNeeded shouldRelease", shouldRelease)
        if (shouldRelease) {
            DetailPlayHelper.getInstance(targetPage).resumePlayback()
        }
    }

    private fun scheduleDelayedPingback(config: PUGCDetailListItemConfig, card: Card) {
        mainHandler.postDelayed({
            // The cast assumes the card's first item is a PugcDetailListItem. Any other first item
            // throws when the task runs.
            val detailItem = card.items[0] as PugcDetailListItem
            if (config.isAuthorStylePingback()) {
                val s1 = detailItem.defaultTitle
                val s2 = detailItem.upUserModel?.uid.toString()
                PingbackUtil.sendBlockShowPingback("tab_$s1", "content", s2)
            } else {
                // getCardIndex is zero-based, so the third card (index 2) reports 3.
                val index = card.getParent().getCardIndex(card) + 1
                PugcListItemPingback.sendBlock2ShowPingback(config, card, index, detailPlayingAlbum)
            }
            setCardBlocked(true)
        }, 500)
    }

    private fun scheduleUploaderPingback(card: Card) {
        mainHandler.postDelayed({
            // Unlike the detail path, this pingback does not set cardBlocked, so every focus on
            // this card can send again.
            val authorsItem = card.items[0] as FollowedAuthorsItem
            val s1 = authorsItem.pingbackTabTitle
            val s2 = authorsItem.displayedIds
            PingbackUtil.sendBlockShowPingback("tab_$s1", "uploader_fl", s2)
        }, 500)
    }

    fun cancelPendingTasks() {
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * A focused detail card schedules only when not yet blocked. Focusing any other card clears
     * the block. The uploader pingback is scheduled only for author-style configs whose first item
     * is a FollowedAuthorsItem. Unfocusing cancels everything pending.
     */
    fun handleCardFocus(focused: Boolean, card: Card) {
        if (focused) {
            when (card) {
                is PugcDetailCard -> {
                    if (!cardBlocked) {
                        cancelPendingTasks()
                        scheduleDelayedPingback(mItemConfig, card)
                    }
                }
                else -> {
                    cardBlocked = false
                    if (mItemConfig.isAuthorStylePingback()) {
                        val get = card.items[0]
                        if (get is FollowedAuthorsItem) {
                            cancelPendingTasks()
                            scheduleUploaderPingback(card)
                        }
                    }

                }
            }
        } else {
            cancelPendingTasks()
        }
    }

    /**
     * Non-detail cards are ignored. For detail cards, the item's own delayed show pingback is
     * started on focus and cancelled on blur.
     */
    fun toggleCardPlayback(play: Boolean, card: Card) {
        if (card is PugcDetailCard) {
            with(card.items[0] as PugcDetailListItem) {
                if (play) {
                    sendItemShowPingbackDelayed()
                } else {
                    cancelPendingPingback()
                }
            }
        }
    }

    override fun onFocusPositionChanged(viewGroup: ViewGroup, position: Int, focused: Boolean) {
        PugcLog.debug(logTag, "onFocusPositionChanged: position", position, ", focused", focused)
        // Throws if the policy was built with a null page.
        val item = mPage!!.getItem(position) // 这里page必定有值
        val card = item.getParent()
        // The handler-level pingback is scheduled first, then the item-level one is toggled.
        handleCardFocus(focused, card)
        toggleCardPlayback(focused, card)
    }

    override fun onFocusLost(viewGroup: ViewGroup, viewHolder: BlocksView.ViewHolder) {
        resetState()
    }

    private fun resetState() {
        cancelPendingTasks()
        cardBlocked = false
    }

    /**
     * Only the normal detail scenario supplies an album. Every other scenario passes null to the
     * block pingback.
     */
    private val detailPlayingAlbum: Album?
        get() {
            PugcLog.debug(logTag, "getCurDetailPlayingAlbum:", mItemConfig.scenario)
            return if (PugcScenario.NormalDetailPage === mItemConfig.scenario) ActivityResultDispatcher.getAlbum() else null
        }

    companion object
}
