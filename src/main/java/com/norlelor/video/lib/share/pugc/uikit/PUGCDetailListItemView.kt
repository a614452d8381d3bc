/*
 * Shows one item of a list hosted in a BlocksView, splitting the work among helpers:
 * windowCoverView handles the cover, playback time and play-window focus, and titleView handles
 * the title and the guide. Depending on the scenario, the item also gets either a right-panel
 * holder or a GuideView. onBind first hands this view to the presenter and then builds and binds
 * those helpers on the main thread. Focus moves through a view id stored on the enclosing
 * BlocksView. moveFocusToPlaceholder saves that id and parks focus on a shared 1x1 placeholder,
 * and requestFocus or restorePlaceholder later reads the id and clears it.
 */
package com.norlelor.video.lib.share.pugc.uikit

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.norlelor.uikit.view.IViewLifecycle
import com.norlelor.video.app.pugc.api.config.PugcScenario
import com.norlelor.video.app.pugc.api.data.UpUserModel
import com.norlelor.video.component.widget.BlocksView
import com.norlelor.video.lib.share.common.widget.compat.GalaCompatRelativeLayout
import com.norlelor.video.lib.share.pugc.util.PugcLog
import com.norlelor.video.lib.share.utils.KeyCodeNames
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.norlelor.video.pugc.util.getRequestFocusViewId
import com.norlelor.video.pugc.util.setRequestFocusViewId
import com.gitvvideo.letv.R

/**
 * View for detail list item
 */
class PUGCDetailListItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : GalaCompatRelativeLayout(context, attrs, defStyleAttr), View.OnFocusChangeListener, IViewLifecycle<DetailItemContract.ItemPresenter>, DetailItemContract.ItemView {

    private val logTag = PugcLog.tagWithHash("PUGCDetailListItemView", this)

    /**
     * onUnbind clears every pending callback on this handler, so a bindInner posted from a
     * background thread that has not run yet is dropped.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val titleView: PugcDetailListItemGuide
    private val windowCoverView: LeftPanelViewHolder
    /**
     * The two panels are created lazily in bindInner and kept afterwards, so after binds with
     * different scenarios both can exist and both get bound.
     */
    private var slCardView: DetailRightPanelHolder? = null
    private var guideView: GuideView? = null
    private var binder: DetailItemContract.ItemBinder? = null
    // 显示引导前获得焦点的View，隐藏引导时将焦点设置回去
    private var lastFocusedView: View? = null

    init {
        PugcLog.debug(logTag, "init")
        setBackgroundColor(ResourceUtil.getColor(R.color.a_pugc_color_detail_list_item_bg))
        // The layout is inflated before the holders are built, because each holder receives this
        // view as its root.
        inflate(context, R.layout.a_pugc_detail_list_item, this)
        titleView = PugcDetailListItemGuide(this, context)
        windowCoverView = LeftPanelViewHolder(this, context)

        isFocusable = true
        isFocusableInTouchMode = true
        // Children get focus first, and this view takes focus itself only when no descendant
        // accepts it.
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        isClickable = false
        clipChildren = false
        clipToPadding = false
    }

    private val position: Int
        get() {
            // The cast requires this view to be laid out by a BlocksView, because otherwise it
            // throws before the position is read.
            val layoutParams = layoutParams as BlocksView.LayoutParams
            return layoutParams.viewHolder.layoutPosition
        }
    private val blocksView: BlocksView?
        get() = parent as? BlocksView

    override fun onBind(presenter: DetailItemContract.ItemPresenter) {
        PugcLog.debug(logTag, "onBind")
        // The presenter must also implement ItemBinder, or this cast throws ClassCastException.
        this.binder = presenter as DetailItemContract.ItemBinder
        presenter.bind(this)
        val mainLooper = Looper.getMainLooper()
        // bindInner touches views, so when onBind is called off the main thread the work is posted
        // instead of run directly.
        if (mainLooper.thread == Thread.currentThread()) {
            bindInner(presenter)
        } else {
            mainHandler.post {
                bindInner(presenter)
            }
        }
    }

    private fun bindInner(presenter: DetailItemContract.ItemPresenter) {
        PugcLog.debug(logTag, "onBindInner scenario", presenter.config.scenario)
        if (presenter.config.scenario == PugcScenario.HomeTabPugcSLCard) {
            if (slCardView == null) {
                slCardView = DetailRightPanelHolder(this, this.context)
            }
        } else if (guideView == null) {
            guideView = GuideView(this, this.context)
        }
        // bind TitleView
        titleView.bindPresenter(presenter)
        // bind Image
        windowCoverView.bindData(presenter, position)
        guideView?.bind(presenter, position)
        slCardView?.bind(presenter, position)
        // The guide is hidden at the end so that a recycled item never starts out showing the
        // guide from its previous bind.
        hideGuideView()
    }

    override fun onUnbind(presenter: DetailItemContract.ItemPresenter) {
        presenter.unbind()
        mainHandler.removeCallbacksAndMessages(null)
        windowCoverView.release()
        slCardView?.reset()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        windowCoverView.showLoadingPlaceholder()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        windowCoverView.reset()
    }

    override fun onShow(presenter: DetailItemContract.ItemPresenter) {
        windowCoverView.onShow()
        slCardView?.onShow()
    }

    override fun onHide(presenter: DetailItemContract.ItemPresenter) {
        slCardView?.onHide()
    }

    fun hideWindowCoverView() {
        windowCoverView.hideWindowCoverView()
    }

    override fun showWindowCoverView() {
        windowCoverView.showWindowCoverView()
    }

    fun updateWindowCoverView(playingIndex: Int) {
        windowCoverView.updateWindowCoverView(playingIndex)
    }

    /**
     * An empty body stops this view from reporting focusable children up to its parent.
     */
    override fun focusableViewAvailable(v: View) {
        // 不向父View上报可获取焦点的子View
    }

    override fun loadImages() {
        PugcLog.info(logTag, "loadImage: position", position)
        guideView?.loadImages()
        slCardView?.loadAuthorImage()
        windowCoverView.loadCoverImage(position)
    }

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        PugcLog.info(logTag, "requestFocus: direction", KeyCodeNames.keyCodeToString(direction), ", previouslyFocusedRect", previouslyFocusedRect)
        // The order is title guide, then the saved view id or the default panel target for
        // up/down, then the framework default; for example, FOCUS_DOWN with no saved id and no
        // slCardView ends at windowCoverView.requestPlayWindowFocus.
        var result = false
        // 如果父View中没有获得焦点的子View，将焦点传递给TitleView
        if (parent is ViewGroup) {
            // The title guide gets focus only when no sibling in the parent currently holds focus.
            result = (parent as ViewGroup).focusedChild == null && titleView.requestGuideFocus()
        }
        // 上下移动焦点时，恢复保存的焦点View或默认焦点View
        if (!result && (direction == FOCUS_UP || direction == FOCUS_DOWN)) {
            PugcLog.debug(logTag, "requestFocus: up or down")
            // 查找外层的BlocksView
            var ancestor: View = this
            // The loop climbs ancestors until it finds a BlocksView; at the root the safe cast
            // yields null, the loop breaks, and blocksView becomes null.
            while (ancestor !is BlocksView) {
                ancestor = ancestor.parent as? View ?: break
            }
            val blocksView = ancestor as? BlocksView
            // 如果保存的View Id不为0，让该view获取焦点
            val viewId = blocksView?.getRequestFocusViewId() ?: 0
            // A saved id is used once, since it is reset to 0 after the attempt whether or not the
            // found view took focus.
            result = if (viewId != 0) {
                val focusView = findViewById<View>(viewId)
                (focusView != null && focusView.requestFocus()).also {
                    blocksView?.setRequestFocusViewId(0)
                }
            } else {
                // The elvis operator falls back only when slCardView is null, so an existing
                // slCardView returning false skips windowCoverView and goes to super.
                slCardView?.requestWatchVideosFocus() ?: windowCoverView.requestPlayWindowFocus()
            }
        }
        if (!result) {
            PugcLog.debug(logTag, "requestFocus: call super")
            result = super.requestFocus(direction, previouslyFocusedRect)
        }
        PugcLog.debug(logTag, "requestFocus: result: ", result)
        return result
    }

    public override fun showFocusViewIfNeeded() {
        windowCoverView.showFocusViewIfNeeded()
    }

    override fun hideFocusViewIfNeeded() {
        windowCoverView.hideFocusView()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        windowCoverView.onWindowFocusChanged(hasWindowFocus)
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        windowCoverView.onFocusChange(v, hasFocus)
    }

    fun updatePlayTimeEnd() {
        windowCoverView.updatePlayTimeEnd()
    }

    fun updatePlayTime(playTimePosition: Int) {
        windowCoverView.updatePlayTime(playTimePosition)
    }

    override fun showGuideView(upUserModel: UpUserModel) {
        PugcLog.debug(logTag, "showGuideView: ")
        // The focus is remembered here so that hideGuideView can return to it; this cast requires
        // the parent to be a ViewGroup.
        lastFocusedView = (parent as ViewGroup).findFocus()
        titleView.showGuideView(upUserModel)
        guideView?.showGuide()
    }

    override fun moveFocusToPlaceholder() {
        // 临时将焦点资源id设置于BlocksView
        val focused = findFocus()
        // A focused view with id 0 cannot be found again by findViewById, so only a nonzero id is
        // stored on the BlocksView.
        if (focused != null && focused.id != 0) {
            val id = focused.id
            var ancestor: View = this
            while (ancestor !is BlocksView) {
                ancestor = ancestor.parent as? View ?: break
            }
            val blocksView = ancestor as? BlocksView
            blocksView?.setRequestFocusViewId(id)
        }
        // The placeholder is made focusable only just before it is asked for focus, and its
        // listener turns focusability off again once it loses focus.
        getSharedFullScreenFocusPlaceholder()?.isFocusable = true
        getSharedFullScreenFocusPlaceholder()?.requestFocus()
    }

    /**
     * 在BlocksView的父View中查找共享的Placeholder
     */
    private fun getSharedFullScreenFocusPlaceholder(): View? {
        // The placeholder lives in the BlocksView's parent, so all items under the same BlocksView
        // share one instance.
        if (blocksView == null) return null
        val parent = blocksView!!.parent as ViewGroup
        var holder: View? = findPlaceholder(parent)
        // 无，则自己创建
        if (holder == null) {
            holder = View(context)
            holder.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    v.isFocusable = false
                }
            }
            holder.tag = PLACEHOLDER_TAG
            // The placeholder is added with a width and height of 1 pixel.
            parent.addView(holder, 1, 1)
        }
        return holder
    }

    override fun hideGuideView() {
        guideView?.hideGuide()
        val guideLayout = titleView.guideLayout
        // Focus goes back to lastFocusedView only if the guide layout holds it, so focus elsewhere
        // is left where it is.
        if (guideLayout?.hasFocus() == true) {
            lastFocusedView?.requestFocus()
        }
        titleView.hideGuideView()
    }

    override fun setFollowed(followed: Boolean) {
        titleView.updateFollowState(followed)
        guideView?.setFollowed(followed)
    }

    override fun onDestroy() {
        // The cover is shown again and a parked focus is handed back before the item goes away.
        showWindowCoverView()
        restorePlaceholder()
    }

    override fun setItemPlayingIcon(isPlaying: Boolean) {
        windowCoverView.setVideoPlayingIcon(isPlaying, hasFocus())
    }

    private fun restorePlaceholder() {
        PugcLog.debug(logTag, "restorePlaceholder")
        // If no placeholder exists yet, this call creates one as a side effect.
        val holder = getSharedFullScreenFocusPlaceholder()
        if (holder != null && holder.isFocused) {
            PugcLog.debug(logTag, "restorePlaceholder: isFocused")
            var ancestor: View = this
            while (ancestor !is BlocksView) {
                ancestor = ancestor.parent as? View ?: break
            }
            val blocksView = ancestor as? BlocksView
            // Focus moves only when the placeholder holds it and a positive id was saved; the id
            // is cleared first so that BlocksView takes focus by its own rules.
            if (blocksView?.getRequestFocusViewId() ?: 0 > 0) {
                PugcLog.debug(logTag, "restorePlaceholder: let BlocksView take focus")
                // 将焦点id置空，交给BlocksView接管
                blocksView?.setRequestFocusViewId(0)
                blocksView?.requestFocus()
            }
        }
    }

    companion object {

        private const val PLACEHOLDER_TAG = "pugc.fullscreen.placeholder"

        private fun findPlaceholder(parent: ViewGroup?): View? {
            if (parent == null) return null
            val count = parent.childCount
            // The search runs from the last child backwards and compares tags by reference, which
            // matches because every placeholder is tagged with this same constant.
            for (i in count - 1 downTo 0) {
                val child = parent.getChildAt(i)
                if (child.tag === PLACEHOLDER_TAG) {
                    return child
                }
            }
            return null
        }
    }
}
