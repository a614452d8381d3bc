/*
 * A focusable list item shows a video's poster, title and subtitle, and changes its look with
 * focus and playing state. onBind applies the tile style, looks up the tiles by ID, stores the
 * data and refreshes the text and playing state. The poster is loaded later, in onShow. Both
 * onPlayingChanged and onFocusChanged go through updatePlayingFocusStyle, which picks one of four
 * looks from the stored `playing` flag and the focus state. Images are loaded with one
 * TileUiState, which is recycled when the view is detached.
 */
package com.norlelor.video.pugc.video.list.video.item

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import com.norlelor.tileui.group.TileView
import com.norlelor.tileui.tile.ImageTile
import com.norlelor.tileui.tile.TextTile
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.widget.actionbar.widget.SkinTransformUtils
import com.norlelor.video.lib.share.tileui.TileUiState
import com.norlelor.video.lib.share.uikit2.utils.UiKitUtils
import com.norlelor.video.lib.share.uikit2.view.playlist.ListItemView
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.norlelor.video.performance.api.PerformanceInterfaceProvider
import com.gitvvideo.letv.R

open class PugcVideoListItemView : TileView, ListItemView<VideoItemData> {

    private val tag = "PugcVideoListItemView@" + Integer.toHexString(hashCode())

    /**
     * These stay null until initTile runs in onBind, and every use is null-guarded, so calls made
     * before binding do nothing.
     */
    private var imageTile: ImageTile? = null
    private var playingGifTile: ImageTile? = null
    private var playButtonTile: ImageTile? = null
    private var titleTile: TextTile? = null
    private var subTitleTile: TextTile? = null

    /**
     * Stored here because onFocusChanged needs the last playing state without going back to
     * itemData.
     */
    private var playing: Boolean = false

    private var itemData: VideoItemData? = null

    /**
     * A single state object is shared by every poster load on this view and released in
     * onDetachedFromWindow.
     */
    private val tileStyle = TileUiState()

    init {
        // Children cannot take focus, so the item itself receives focus and drives the focus
        // styles.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS;
        isClickable = true
        isFocusable = true
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The style is applied before the tiles are looked up by ID. The data is stored before
     * refreshUI, which returns early when it is null.
     */
    override fun onBind(data: VideoItemData?) {
        LogUtils.d(tag, "onBind: data=", data)
        setStyle(getItemStyle(), null)
        initTile()
        itemData = data
        refreshUI()
    }

    protected open fun initTile() {
        imageTile = getImageTile("ID_IMAGE")
        playingGifTile = getImageTile("ID_PLAYING_GIF")
        playButtonTile = getImageTile("ID_PLAY_BTN")
        titleTile = getTextTile("ID_TITLE")
        subTitleTile = getTextTile("ID_SUB_TITLE")
    }

    /**
     * Poster loading waits until the item is shown rather than happening at bind time.
     */
    override fun onShow() {
        LogUtils.d(tag, "onShow")
        if (itemData == null) {
            LogUtils.e(tag, "onShow: itemData is null")
            return
        }
        itemData?.let {
            loadPoster(it.imageUrl)
        }
    }

    protected open fun refreshUI() {
        if (itemData == null) {
            LogUtils.e(tag, "refreshUI: itemData is null")
            return
        }
        itemData?.let {
            // onPlayingChanged also sets `playing`, marks the view selected and applies the focus
            // style, so refreshing the data redraws the playing look.
            playing = it.isPlaying
            onPlayingChanged(it.isPlaying)
            updateTitle(it.title)
            updateSubTitle(it.subTitle)
        }
    }

    private fun loadPoster(imageUrl: String) {
        LogUtils.d(tag, "loadPoster: imageUrl=", imageUrl)
        imageTile?.let {
            // An empty URL shows the default poster straight away. The same drawable is the
            // fallback passed to loadImage.
            if (imageUrl.isEmpty()) {
                it.image = ResourceUtil.getDrawable(R.drawable.uk_trailers_img_dft_val)
            } else {
                loadImage(imageUrl, it, tileStyle)
            }
        }
    }

    private fun loadImage(imageUrl: String, imageTile: ImageTile, tileState: TileUiState) {
        UiKitUtils.loadImage(imageUrl, imageTile, tileState, null, ResourceUtil.getDrawable(R.drawable.uk_trailers_img_dft_val))
    }

    override fun onPlayingChanged(isPlaying: Boolean) {
        playing = isPlaying
        isSelected = isPlaying
        updatePlayingFocusStyle(isFocused)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        updatePlayingFocusStyle(gainFocus)
    }

    private fun updatePlayingFocusStyle(hasFocus: Boolean) {
        LogUtils.d(tag, "updatePlayingOnFocusChanged: hasFocus=", hasFocus, ", isPlaying=", playing)
        // Playing with focus starts the animated indicator. Playing without focus shows an icon at
        // the end of the title. Idle with focus shows the play button. Idle without focus hides
        // all three.
        if (playing) {
            if (hasFocus) {
                showPlayingFocusStyle()
            } else {
                showPlayingNoFocusStyle()
            }
        } else {
            if (hasFocus) {
                showDefaultFocusStyle()
            } else {
                showDefaultNoFocusStyle()
            }
        }
    }

    private fun showPlayingFocusStyle() {
        LogUtils.d(tag, "showPlayingFocusStyle")
        startPlayingGif()
        hidePlayButton()
        hidePlayingIcon()
    }

    private fun showPlayingNoFocusStyle() {
        LogUtils.d(tag, "showPlayingNoFocusStyle")
        hidePlayButton()
        clearPlayingGif()
        showPlayingIcon()
    }

    private fun showDefaultFocusStyle() {
        LogUtils.d(tag, "showDefaultFocusStyle")
        showPlayButton()
        clearPlayingGif()
        hidePlayingIcon()
    }

    private fun showDefaultNoFocusStyle() {
        LogUtils.d(tag, "showDefaultNoFocusStyle")
        hidePlayButton()
        clearPlayingGif()
        hidePlayingIcon()
    }

    private fun startPlayingGif() {
        playingGifTile?.let { imageTile ->
            imageTile.image = SkinTransformUtils.getInstance().getPlayingDrawable("", false)
            imageTile.background = SkinTransformUtils.getInstance().getPlayingBackground("")

            // Only an AnimationDrawable is started; any other drawable is shown as it is.
            imageTile.image?.let {
                if (it is AnimationDrawable) {
                    it.start()
                }
            }
        }
    }

    private fun clearPlayingGif() {
        playingGifTile?.let { imageTile ->
            imageTile.image = null
            imageTile.background = null
        }
    }

    private fun showPlayButton() {
        playButtonTile?.let {
            if (it.visibility != VISIBLE) {
                it.visibility = VISIBLE
            }
        }
    }

    private fun hidePlayButton() {
        playButtonTile?.let {
            // Only a VISIBLE button is set to GONE; a button already INVISIBLE or GONE is left as
            // it is.
            if (it.visibility == VISIBLE) {
                it.visibility = GONE
            }
        }
    }

    private fun showPlayingIcon() {
        // When animation is supported the first drawable is used, otherwise the second.
        titleTile?.setTextEndIcon(if (PerformanceInterfaceProvider.getPerformanceConfiguration().isSupportAnimation) {
            ResourceUtil.getDrawable(R.drawable.share_episode_playing_selected)
        } else {
            ResourceUtil.getDrawable(R.drawable.share_detail_gif_playing_selected_6)
        })
    }

    private fun hidePlayingIcon() {
        titleTile?.setTextEndIcon(null)
    }

    /**
     * Subclasses can supply a different style name. The IDs used in initTile are looked up after
     * this style is applied.
     */
    protected open fun getItemStyle(): String {
        return "pugc_tab_right_list_item"
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // If the view is attached again, onShow reloads the poster.
        UiKitUtils.recycle(tileStyle)
    }

    private fun updateSubTitle(subTitle: String) {
        updateText(subTitleTile, subTitle)
    }

    private fun updateTitle(title: String) {
        updateText(titleTile, title)
    }

    /**
     * A null tile is skipped, so a style without that tile just leaves the text unset.
     */
    protected open fun updateText(textTile: TextTile?, value: String) {
        textTile?.let {
            it.text = value
        }

    }
}
