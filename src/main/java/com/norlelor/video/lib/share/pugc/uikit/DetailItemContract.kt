package com.norlelor.video.lib.share.pugc.uikit

import android.view.ViewGroup
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.uikit.model.ItemInfoModel
import com.norlelor.video.app.pugc.api.config.PUGCDetailListItemConfig
import com.norlelor.video.app.pugc.api.data.UpUserModel
import com.norlelor.video.component.widget.BlocksView
import com.norlelor.video.lib.share.pugc.pingback.PingbackCallback

/**
 * A video item of a PUGC detail list: the item (presenter, PugcDetailListItem) and its view
 * (PUGCDetailListItemView), which the UI kit binds to each other.
 */
interface DetailItemContract {

    /** The side of the item its view binds to. */
    interface ItemBinder {
        fun bind(view: ItemView)

        fun unbind()
    }

    /** The item as its view and its card drive it. */
    interface ItemPresenter : ItemBinder {
        val album: Album

        val config: PUGCDetailListItemConfig

        /** The item's index in the card's play list. */
        val videoIndex: Int

        val pingbackSender: PingbackCallback?

        val upUserModel: UpUserModel?

        fun getModel(): ItemInfoModel?

        /** This item's video is the one playing. */
        val isPlaying: Boolean

        /** The item's index in the card's play list (as videoIndex). */
        fun getIndex(): Int

        /** This item's video is the one playing and its play failed. */
        fun isPlayOnError(): Boolean

        /** Whether the item is started (its card is on screen and active). */
        fun isStart(): Boolean

        fun onFirstLayout(parent: ViewGroup)

        fun onScrollStart(parent: ViewGroup)

        fun onScrollStop(parent: ViewGroup)

        fun isVideoReady(): Boolean

        fun hasNextVideo(): Boolean

        fun isFullyVisible(): Boolean

        fun isWindowed(): Boolean

        fun getBlocksView(): BlocksView?

        /** A click on the play window with its seat: goes full screen. */
        fun setRseat(rseat: String)

        fun onWatchAuthor()

        fun onClickWatchVideos()

        fun onClickFollow()

        fun shouldStartPlayer(): Boolean
    }

    /** The item's view as the item drives it. */
    interface ItemView {
        fun loadImages()

        fun onDestroy()

        fun showWindowCoverView()

        fun hideGuideView()

        fun showGuideView(upUserModel: UpUserModel)

        fun setItemPlayingIcon(isPlaying: Boolean)

        fun setFollowed(followed: Boolean)

        fun moveFocusToPlaceholder()

        fun showFocusViewIfNeeded()

        fun hideFocusViewIfNeeded()
    }
}
