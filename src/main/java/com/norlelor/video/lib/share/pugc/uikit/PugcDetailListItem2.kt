/*
 * Reacts to player callbacks for one detail list item by showing, hiding or clearing its playing
 * icon, and decides on play progress whether to show the follow guide through the ItemView given
 * to setGuideView. The guide is shown only if DetailGuideHelper allows following and showing at
 * this video index, the playing video belongs to this card, the player is small-windowed, the
 * uploader is not followed, and the "guideShown" flag in the item model's config is not yet set.
 * On screen-mode changes, focus and the focus view are adjusted. When the focused item returns
 * from fullscreen, it re-reads follow state and broadcasts it on ExtendDataBus.
 */
package com.norlelor.video.lib.share.pugc.uikit

import com.norlelor.sdk.player.ScreenMode
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.app.pugc.api.PugcFollowApi
import com.norlelor.video.app.pugc.api.config.PugcScenario
import com.norlelor.video.app.pugc.api.uikit.PUGCDetailItemInfoModel
import com.norlelor.video.app.pugc.api.uikit.PugcEvent
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus
import com.norlelor.video.lib.share.pugc.card.getUikitId
import com.norlelor.video.lib.share.pugc.play.PlayerController
import com.norlelor.video.lib.share.pugc.uikit.DetailItemContract.ItemView
import com.norlelor.video.lib.share.pugc.util.PugcLog
import com.norlelor.video.lib.share.pugc.util.isHaoStylePingback
import com.norlelor.video.pugc.sns.UpFollowManager
import com.norlelor.video.pugc.util.DetailGuideHelper
import com.norlelor.video.pugc.util.applyFollowState

class PugcDetailListItem2(private val item: PugcDetailListItem) : PlayerController.PlayListener {
    private val tag = PugcLog.tagWithHash("PUGCDetailListItem", this)

    private var guideView: ItemView? = null
    private val followService: PugcFollowApi = UpFollowManager

    fun setGuideView(view: ItemView) {
        guideView = view
    }

    /**
     * Checks run in this order: the global follow permission, then the card match, then the
     * per-item state, then the per-index quota. The shown count and flag change only when all of
     * them pass.
     */
    override fun onPlayProgressPercent(video: Album) {
        if (!DetailGuideHelper.canFollowUp()) {
            PugcLog.warn(tag, "onPlayProgressPercent: can not follow, do not show guide view")
            return
        }

        val uikitId = getUikitId(video)
        val myId = item.parent.id
        PugcLog.debug(tag, "onPlayProgressPercent: myCardId", myId, ", albumUikitId", uikitId)

        // A null uikit id, or one for another card, means the progress belongs to a different
        // item, so nothing happens.
        if (uikitId != null && myId == uikitId) {
            val videoIndex = model.videoIndex
            val upUserModel = model.applyFollowState()
            PugcLog.debug(
                tag, "onPlayProgressPercent: videoIndex", videoIndex,
                "isSmallWindowed", item.playController.isSmallWindowed,
                "upUserModel", upUserModel
            )

            // Fullscreen playback, a missing or already-followed uploader, or an earlier guide on
            // this model each return before the quota is consulted.
            if (!item.playController.isSmallWindowed || upUserModel == null || upUserModel.isFollowed || isGuideShown) {
                PugcLog.debug(tag, "onPlayProgressPercent: videoIndex", videoIndex, "skipped on first check")
                return
            }

            if (!DetailGuideHelper.canShowGuide(videoIndex)) {
                PugcLog.debug(tag, "onPlayProgressPercent: videoIndex", videoIndex, "skipped on second check")
                return
            }

            // The count and flag are updated before showing, so a later progress callback for the
            // same model stops at the first check even when guideView is null.
            DetailGuideHelper.incrementShownCount()
            markGuideShown()

            // Show guide view
            guideView?.showGuideView(upUserModel)
            // The pingback goes out only for configs accepted by isHaoStylePingback and only when
            // pingbackSender is non-null.
            if (model.config.isHaoStylePingback()) {
                item.pingbackSender?.sendPingback("iqiyihao_detail", "fl_guide")
            }

            PugcLog.debug(tag, "onPlayProgressPercent: videoIndex", videoIndex, "guide view is shown")
        }
    }

    override fun onPlayStarted() {
        item.showPlayingIcon()
    }

    override fun onPlayPaused() {
        item.hidePlayingIcon()
    }

    override fun onPlayReleased() {
        item.clearPlayingIcon()
    }

    override fun onVideoChanged(videoIndex: Int, nextVideo: Album) {
        // Nothing to do when the video changes.
    }

    /**
     * Only ScreenMode.FULLSCREEN takes the first branch, and every other mode takes the second.
     */
    override fun onScreenModeChanged(isSmallScreen: ScreenMode) {
        // The item counts as focused when its block's first position equals the root's focus
        // position. For example, 3 and 3 match, but 3 and 4 do not.
        val myPosition = item.parent.body.blockLayout.firstPosition
        val focusedPosition = item.parent.parent.root.focusPosition
        PugcLog.debug(tag, "onScreenModeSwitched: myPosition", myPosition, ", focusedPosition", focusedPosition)

        if (isSmallScreen == ScreenMode.FULLSCREEN) {
            // Focus is moved to the placeholder only for the focused item, and this happens before
            // the focus view is hidden.
            if (myPosition == focusedPosition) {
                guideView?.moveFocusToPlaceholder()
            }
            // Hide focus view
            guideView?.hideFocusViewIfNeeded()
        } else {
            guideView?.showFocusViewIfNeeded()
            if (myPosition == focusedPosition) {
                refreshFollowState()
            }
        }
    }

    /**
     * Sends the delayed item-show pingback, then overwrites isFollowed from followService. It
     * posts both the updated uploader model and a follow event carrying every followed uid, so bus
     * listeners see the current state.
     */
    private fun refreshFollowState() {
        item.sendItemShowPingbackDelayed()
        val upUserModel = model.applyFollowState()
        if (upUserModel != null) {
            upUserModel.isFollowed = followService.isUidFollowed(upUserModel.uid.toString())
            ExtendDataBus.getInstance().postValue(upUserModel)
            ExtendDataBus.getInstance().postValue(PugcEvent.createFollowEvent(followService.getFollowedUids()))
        } else {
            PugcLog.debug(tag, "ShortVideoScreenModeChange: upUserModel is null")
        }
    }

    override fun onPlayCompleted() {
        item.hidePlayingIcon()
        sendNoMoreEventToPlayer()
    }

    private fun sendNoMoreEventToPlayer() {
        // The no-more event reaches the player only in the VoiceDetailPage scenario; in other
        // scenarios, completion only hides the icon.
        if (PugcScenario.VoiceDetailPage != model.config.scenario) {
            return
        }
        PugcLog.debug(tag, "sendNoMoreEventToPlayer")
        item.playController.sendNoMoreEvent()
    }

    private val model: PUGCDetailItemInfoModel
        get() = item.getItemModel()

    /**
     * A missing or null config value reads as false, so a fresh model counts as not having shown
     * the guide.
     */
    private val isGuideShown: Boolean
        get() = model.config.getConfigValue<Boolean>("guideShown", Boolean::class.java, false) ?: false

    private fun markGuideShown() {
        model.config.setConfigValue<Boolean>("guideShown", true)
    }
}
