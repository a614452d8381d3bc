package com.norlelor.video.lib.share.pugc.uikit

import android.content.Context
import android.view.View
import android.widget.TextView
import com.norlelor.video.lib.share.pugc.util.PugcLog
import com.norlelor.video.pugc.util.TimeFormatUtils
import com.gitvvideo.letv.R

/**
 * The text beside a detail-list item's play window (every scenario but the short-to-long card):
 * the video's title and when it was published. It makes room while the follow guide shows.
 */
class GuideView(private val itemView: View, private val context: Context) {
    private val logTag = PugcLog.tagWithHash("PUGCDetailListItemViewGuideView", this)
    private val titleText: TextView = itemView.findViewById(R.id.a_pugc_detail_list_item_title)
    private val desText: TextView = itemView.findViewById(R.id.a_pugc_detail_list_item_des)
    private var presenter: DetailItemContract.ItemPresenter? = null

    fun bind(presenter: DetailItemContract.ItemPresenter, position: Int) {
        PugcLog.debug(logTag, "bind: position", position)
        this.presenter = presenter
        titleText.text = presenter.album.name
        desText.text = TimeFormatUtils.formatRelativeTime(presenter.album.initIssueTime)
    }

    /** The panel is text only: it has no images to load. */
    fun loadImages() {
    }

    fun showGuide() {
        titleText.visibility = View.INVISIBLE
        desText.visibility = View.INVISIBLE
    }

    fun hideGuide() {
        titleText.visibility = View.VISIBLE
        desText.visibility = View.VISIBLE
    }

    /** The panel has no follow button: the follow state shows in the guide. */
    fun setFollowed(followed: Boolean) {
    }
}
