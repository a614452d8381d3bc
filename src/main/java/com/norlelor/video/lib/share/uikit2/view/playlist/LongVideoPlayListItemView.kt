package com.norlelor.video.lib.share.uikit2.view.playlist

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import com.norlelor.tileui.group.TileView
import com.norlelor.tileui.tile.ImageTile
import com.norlelor.tileui.tile.TextTile
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.tileui.TileUiState
import com.norlelor.video.lib.share.uikit2.utils.UiKitUtils

/**
 * A long-video item of a play list, drawn as tiles of its item style: the picture (ID_IMAGE), the
 * name (ID_TITLE), the episode line (ID_SUB_TITLE), the kind line (ID_DESC), the heat line
 * (ID_HOT) and, while focused, the focus line (ID_FOCUS_TEXT) in place of the episode line. The
 * selected item (the video playing) is drawn selected. The picture loads when the item is shown.
 */
open class LongVideoPlayListItemView : TileView, IPlayListItemView<PlayListItemData> {
    private val tag = "LongVideoPlayListItemView@" + Integer.toHexString(hashCode())
    private val tileState = TileUiState()
    private var itemData: PlayListItemData? = null
    private var imageTile: ImageTile? = null
    private var titleTile: TextTile? = null
    private var subTitleTile: TextTile? = null
    private var descTile: TextTile? = null
    private var hotTile: TextTile? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        isFocusable = true
    }

    /** The style is set before initTile so that the tile lookups resolve against it. */
    override fun onBind(data: PlayListItemData?) {
        setStyle(getItemStyle(), null)
        initTile()
        itemData = data
        if (data == null) {
            LogUtils.e(tag, "onBind: data is null")
            return
        }
        refreshUI(data)
    }

    protected open fun initTile() {
        imageTile = getImageTile("ID_IMAGE")
        titleTile = getTextTile("ID_TITLE")
        subTitleTile = getTextTile("ID_SUB_TITLE")
        descTile = getTextTile("ID_DESC")
        hotTile = getTextTile("ID_HOT")
    }

    protected open fun refreshUI(data: PlayListItemData) {
        updateText(titleTile, data.displayName.ifEmpty { data.epgTitle })
        updateSubTitle(data, isFocused)
        updateText(descTile, data.kindDescription)
        updateText(hotTile, data.hotCountText)
        onPlayingChanged(data.isPlaying)
    }

    /** The picture loads only when the item is shown. */
    override fun onShow() {
        val data = itemData ?: return
        UiKitUtils.loadImage(data.picUrl, imageTile, tileState)
    }

    override fun onPlayingChanged(isPlaying: Boolean) {
        isSelected = isPlaying
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        itemData?.let { updateSubTitle(it, gainFocus) }
    }

    private fun updateSubTitle(data: PlayListItemData, focused: Boolean) {
        updateText(subTitleTile, if (focused && data.focusText.isNotEmpty()) data.focusText else data.episodeInfo)
    }

    /** The style of the item's tiles; subclasses name their own. */
    protected open fun getItemStyle(): String {
        return "long_video_play_list_item_style"
    }

    protected open fun updateText(textTile: TextTile?, value: String) {
        textTile?.text = value
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        UiKitUtils.clearTileUiState(tileState)
    }
}
