/*
 * Builds the detail-page card for PUGC items and handles its pingbacks, playback setup and focus
 * rules. When the model is set, a shared pingback service and a page-wide PugcPageActionPolicy are
 * created on first use, and the model is prepared before the base Card sees it. The policy is
 * shared by the page's cards, which drive it for resume, scroll and destroy events through the
 * calls below. The inner CardActionPolicy passes scroll and layout events on to the card's PUGC
 * items. It also redirects key focus between PUGC video items. AppMethodBeat.i/o pairs with the
 * same id wrap each method, and every early return closes its pair first.
 */
package com.norlelor.video.lib.share.pugc.uikit

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.uikit.UIKitConstants
import com.norlelor.uikit.actionpolicy.UserActionPolicy
import com.norlelor.uikit.card.Card
import com.norlelor.uikit.model.CardInfoModel
import com.norlelor.video.app.pugc.api.config.PUGCDetailListItemConfig
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.framework.core.utils.RunUtil
import com.norlelor.video.lib.share.pingback2.PingbackKeySupplier
import com.norlelor.video.lib.share.pugc.pingback.PugcListItemPingback
import com.norlelor.video.lib.share.pugc.pingback.ScrollDirection
import com.norlelor.video.lib.share.pugc.play.DetailPlayHelper
import com.norlelor.video.lib.share.pugc.util.PugcLog
import com.norlelor.video.pugc.data.PugcCardUtils
import com.norlelor.video.pugc.data.PugcDataHelperOnSettingModel
import com.norlelor.video.pugc.data.PugcItemConfigHelper

class PugcDetailCard : Card() {

    /**
     * The hash is part of the tag, so log lines from separate card instances can be told apart.
     */
    private val logTag = PugcLog.tagWithHash("PUGCDetailCard", this)
    /**
     * Used only to defer onFirstLayout work. onDestroy clears it so no posted task runs after the
     * card is gone.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Stays null until the first setModel. It then points to the page-level policy that may be
     * shared with other cards on the same parent.
     */
    private var pingbackPolicy: PugcPageActionPolicy? = null


    /**
     * The order matters here: the pingback service and policy must exist first. The model is then
     * prepared with the config and play helper, and super.setModel is called last, so the base
     * card only ever binds the adjusted model.
     */
    override fun setModel(model: CardInfoModel) {
        AppMethodBeat.i(19943)
        injectPingbackParamProvider()

        // The item config is created or reused per model and parent. Its playerParams seed the
        // play helper below.
        val itemConfig = PugcItemConfigHelper.getOrCreateItemConfig(model, parent)
        PugcLog.debug(logTag, "setModel: itemConfig", itemConfig, "model", model)
        initPingbackPolicy(itemConfig)

        val playerParams = itemConfig.playerParams
        // The helper is set up once per parent and passed as the receiver into model preparation,
        // so data setup can reach the page's player.
        DetailPlayHelper.initializeIfNeeded(parent, playerParams).run {
            PugcDataHelperOnSettingModel.prepareCardInfoModel(model, itemConfig, this)
        }
        PugcItemConfigHelper.clearHeaderIfNoVideo(model, itemConfig)
        PugcItemConfigHelper.resetCardPadding(model, itemConfig)
        PugcItemConfigHelper.calculateEmptyAdList(model, parent)

        super.setModel(model)
        AppMethodBeat.o(19943)
    }

    /**
     * Activity恢复时调用，对当前焦点所在的卡片重新发送pingback。
     */
    fun handleActivityResume() {
        AppMethodBeat.i(19962)
        PugcLog.debug(logTag, "onActivityResume")
        // This does nothing when any link is missing: no policy, no parent, no item at the root's
        // focus position, or an item without a parent card.
        pingbackPolicy?.let { pugcPageActionPolicy ->
            val cardView = parent ?: return@let
            val focusedItem = cardView.getItem(cardView.root.focusPosition) ?: return@let
            val parentCard = focusedItem.parent ?: return@let
            // The pingback is resent only when focus lies inside this card or on the authors item.
            // The card is unblocked first, and then focus and playback are replayed for the card
            // that owns the focused item.
            if (parentCard === this || focusedItem.type == UIKitConstants.Type.ITEM_TYPE_PUGC_AUTHORS) {
                PugcLog.info(logTag, "onActivityResume send pingback, item", focusedItem)
                pugcPageActionPolicy.setCardBlocked(false)
                pugcPageActionPolicy.handleCardFocus(true, parentCard)
                pugcPageActionPolicy.toggleCardPlayback(true, parentCard)
            }
        }
        AppMethodBeat.o(19962)
    }

    private fun injectPingbackParamProvider() {
        AppMethodBeat.i(19978)
        val serviceManager = serviceManager
        if (serviceManager == null) {
            PugcLog.error(logTag, "injectPingbackParamProvider: ServiceManager not found")
            AppMethodBeat.o(19978)
            return
        }

        // The service manager is shared, so only the first card to get here registers the pingback
        // helper. Later cards return early instead of replacing it.
        if (serviceManager.getService(PugcListItemPingback::class.java) != null) {
            PugcLog.debug(logTag, "injectPingbackParamProvider: already injected")
            AppMethodBeat.o(19978)
            return
        }

        // When no key supplier is registered, the no-argument PugcListItemPingback is used in its
        // place.
        val provider = serviceManager.getService(PingbackKeySupplier::class.java)
        if (provider == null) {
            PugcLog.warn(logTag, "injectPingbackParamProvider: Provider not found, use the default version")
            serviceManager.register(PugcListItemPingback::class.java, PugcListItemPingback())
            AppMethodBeat.o(19978)
            return
        }

        serviceManager.register(PugcListItemPingback::class.java, PugcListItemPingback(provider))
        AppMethodBeat.o(19978)
    }

    private fun initPingbackPolicy(config: PUGCDetailListItemConfig) {
        AppMethodBeat.i(19989)
        // The policy is resolved only once per card, so later setModel calls keep the same
        // instance.
        if (pingbackPolicy != null) {
            AppMethodBeat.o(19989)
            return
        }

        // Every policy is checked, so if more than one PugcPageActionPolicy is registered, the
        // last one in the list is used.
        parent.userActionPolicies.forEach { actionPolicy ->
            if (actionPolicy is PugcPageActionPolicy) {
                pingbackPolicy = actionPolicy
            }
        }

        // If none is found, a new policy is created and registered on the parent, so later cards
        // on the same page find and reuse it.
        if (pingbackPolicy == null) {
            pingbackPolicy = PugcPageActionPolicy(config, parent).also {
                parent.registerActionPolicy(it)
            }
        }
        AppMethodBeat.o(19989)
    }

    override fun onStart() {
        AppMethodBeat.i(20003)
        PugcLog.debug(logTag, "onStart")
        RunUtil.runOnUiThread { super.onStart() }
        AppMethodBeat.o(20003)
    }

    override fun onPause() {
        AppMethodBeat.i(20016)
        PugcLog.debug(logTag, "onPause")
        RunUtil.runOnUiThread { super.onPause() }
        // On pause the scroll direction is reset to IDLE, so a later getScrollDirection gives IDLE
        // rather than the last scroll state.
        pingbackPolicy?.scrollDirection = ScrollDirection.IDLE
        AppMethodBeat.o(20016)
    }

    override fun onDestroy() {
        AppMethodBeat.i(20033)
        PugcLog.debug(logTag, "onDestroy")
        // This drops any onFirstLayout task still queued on mainHandler, so items are not notified
        // after teardown.
        mainHandler.removeCallbacksAndMessages(null)
        pingbackPolicy?.cancelPendingTasks()
        // The destroying flag is set right before super.onDestroy, inside the same UI-thread
        // block. onScrollStop and onItemAnimatorFinished set it back to false.
        RunUtil.runOnUiThread {
            pingbackPolicy?.setCardDestroying(true)
            super.onDestroy()
        }
        // This releases the play helper that setModel set up for this parent.
        DetailPlayHelper.releaseInstance(parent)
        AppMethodBeat.o(20033)
    }

    override fun createActionPolicy(): UserActionPolicy {
        AppMethodBeat.i(20049)
        val actionPolicy = CardActionPolicy()
        AppMethodBeat.o(20049)
        return actionPolicy
    }

    /**
     * It forwards list events to each PUGC item of this card and decides focus moves. Item
     * animations are handled like scrolling: animator start acts as scroll start, and animator
     * finish acts as scroll stop.
     */
    inner class CardActionPolicy : UserActionPolicy() {

        override fun onScrollStart(parent: ViewGroup) {
            AppMethodBeat.i(24475)
            PugcLog.debug(logTag, "onScrollStart")
            PugcCardUtils.forEachPugcItem(this@PugcDetailCard) { it.onScrollStart(parent) }
            AppMethodBeat.o(24475)
        }

        /**
         * When scrolling stops, the destroying flag is cleared before the items are notified.
         */
        override fun onScrollStop(parent: ViewGroup) {
            AppMethodBeat.i(24486)
            PugcLog.debug(logTag, "onScrollStop")
            pingbackPolicy?.setCardDestroying(false)
            PugcCardUtils.forEachPugcItem(this@PugcDetailCard) { it.onScrollStop(parent) }
            AppMethodBeat.o(24486)
        }

        override fun onItemAnimatorStart(parent: ViewGroup) {
            AppMethodBeat.i(24493)
            PugcLog.debug(logTag, "onScrollStart")
            PugcCardUtils.forEachPugcItem(this@PugcDetailCard) { it.onScrollStart(parent) }
            AppMethodBeat.o(24493)
        }

        override fun onItemAnimatorFinished(parent: ViewGroup) {
            AppMethodBeat.i(24505)
            PugcLog.debug(logTag, "onScrollStop")
            pingbackPolicy?.setCardDestroying(false)
            PugcCardUtils.forEachPugcItem(this@PugcDetailCard) { it.onScrollStop(parent) }
            AppMethodBeat.o(24505)
        }

        override fun onFirstLayout(parent: ViewGroup) {
            AppMethodBeat.i(24514)
            PugcLog.debug(logTag, "onFirstLayout")
            // Posting defers the item callbacks to a later main-looper message instead of running
            // them inside the layout pass that raised this event.
            mainHandler.post {
                AppMethodBeat.i(30513)
                PugcCardUtils.forEachPugcItem(this@PugcDetailCard) { it.onFirstLayout(parent) }
                AppMethodBeat.o(30513)
            }
            AppMethodBeat.o(24514)
        }

        /**
         * Returning null leaves the move to the default focus search, and returning a view forces
         * focus onto it. Returning focused keeps focus where it is.
         */
        override fun onFocusSearch(parent: ViewGroup, focused: View, next: View, movement: Int): View? {
            AppMethodBeat.i(24526)
            val page = this@PugcDetailCard.parent
            val focusPosition = cast(parent).getChildViewPosition(focused)
            val nextPosition = cast(parent).getChildViewPosition(next)
            LogUtils.d(logTag, "onFocusSearch movement=", movement, ", focusPosition=", focusPosition, ", nextPosition=", nextPosition)

            // Both views are in the same item. Up or down (8 or 16) is blocked by returning the
            // focused view. For example, with focusPosition = nextPosition = 5 and movement 8,
            // focus stays put, so a vertical key cannot slide focus sideways inside the item.
            if (focusPosition == nextPosition) {
                LogUtils.d(logTag, "onFocusSearch A, move inside an item")
                // 8、16为上下移动
                if (movement == 8 || movement == 16) {
                    LogUtils.d(logTag, "onFocusSearch A.1, avoid horizontally moving by pressing up or down")
                    AppMethodBeat.o(24526)
                    return focused
                }

                LogUtils.d(logTag, "onFocusSearch A.2")
                AppMethodBeat.o(24526)
                return null
            }

            LogUtils.d(logTag, "onFocusSearch B, move between items")
            // Here focus is crossing between items. Only a move onto a PUGC video item is
            // redirected, and every other target falls through to the default.
            val focusedItem = page.getItem(focusPosition)
            val nextItem = page.getItem(nextPosition)
            if (nextItem.type == UIKitConstants.Type.ITEM_TYPE_PUGC_VIDEO) {
                // 将要获得焦点的是PUGC视频

                if (focusedItem.type == UIKitConstants.Type.ITEM_TYPE_PUGC_VIDEO) {
                    LogUtils.d(logTag, "onFocusSearch C, from pugc to pugc")
                    if (movement == 8 || movement == 16) {
                        LogUtils.d(logTag, "onFocusSearch C.1, move up or down, focused=", focused)
                        // For a vertical move between two video items, a focused item root targets
                        // the next item's root. A focused child targets the view with the same id
                        // in the next item. For example, a button with id X in item 3 moved down
                        // leads to view X in item 4.
                        var actual =
                                cast(parent).getViewByPosition(nextPosition)
                                ?.let { if (focused == cast(parent).getViewByPosition(focusPosition)) it else it.findViewById<View>(focused.id) }
                        LogUtils.d(
                                logTag,
                                "onFocusSearch C.1, move up or down, actual=",
                                actual
                        )
                        // The target is used only if it exists and is VISIBLE. Otherwise null
                        // hands the move back to the default search.
                        actual = if (actual != null && actual.visibility == View.VISIBLE) {
                            LogUtils.d(logTag, "onFocusSearch C.1.a, target is available to take focus")
                            actual
                        } else {
                            LogUtils.d(logTag, "onFocusSearch C.1.b, target does not exist or is not visible")
                            null
                        }
                        AppMethodBeat.o(24526)
                        return actual
                    }

                    LogUtils.d(logTag, "onFocusSearch C.2, move left or right")
                    AppMethodBeat.o(24526)
                    return null
                }

                LogUtils.d(logTag, "onFocusSearch D, from other to pugc")
                // Coming from any other item type, focus goes to the root view of the next video
                // item.
                val viewByPosition = cast(parent).getViewByPosition(nextPosition)
                AppMethodBeat.o(24526)
                return viewByPosition
            }

            // 其他类型，交由默认行为处理
            LogUtils.d(logTag, "onFocusSearch E, from pugc to other")
            AppMethodBeat.o(24526)
            return null
        }
    }

    /**
     * This returns the policy's destroying flag, or false when no policy has been resolved yet.
     */
    fun isPolicyEnabled(): Boolean {
        AppMethodBeat.i(20066)
        val z = pingbackPolicy?.isCardDestroying() ?: false
        AppMethodBeat.o(20066)
        return z
    }

    /**
     * ERROR is returned when no policy exists yet, that is, before the first setModel.
     */
    fun getScrollDirection(): ScrollDirection {
        AppMethodBeat.i(20081)
        val scrollDirection = pingbackPolicy?.scrollDirection ?: ScrollDirection.ERROR
        AppMethodBeat.o(20081)
        return scrollDirection
    }
}
