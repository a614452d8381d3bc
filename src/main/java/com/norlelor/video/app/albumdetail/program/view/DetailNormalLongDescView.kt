/*
 * Shows a long description next to a "check detail" button. Every constructor inflates the same
 * layout and looks up the inner expandable view and the button. setData passes the names and text
 * to the inner view and shows or hides the button. The button's focus changes set its background
 * and zoom, and window focus changes reapply that state while this view holds focus. Once the line
 * count is known, adjustMoreBtnShowRule moves the button and shifts a top margin between the inner
 * view and this view.
 */
package com.norlelor.video.app.albumdetail.program.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.norlelor.video.lib.share.utils.AnimationUtil
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.gitvvideo.letv.R

class DetailNormalLongDescView : RelativeLayout {

    companion object

    private var expandableView: DetailNormalDescInnerExpandableView? = null
    private var textMore: TextView? = null
    /**
     * Get raw content
     */
    var content: String? = null
        private set

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView()
    }

    constructor(context: Context?, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        initView()
    }

    private fun initView() {
        // Inflating with this as the root attaches the layout's children here, so the findViewById
        // calls below depend on this running first.
        RelativeLayout.inflate(context, R.layout.detail_normal_long_desc_view, this)
        // With clipping off, the button's zoom to 1.1 can draw past this layout's bounds instead
        // of being cut off.
        clipChildren = false
        clipToPadding = false
        expandableView = findViewById(R.id.detail_normal_expandable_view)
        textMore = findViewById(R.id.detail_normal_expand_btn)
        textMore?.setText(ResourceUtil.getStr(R.string.detail_check_detail))
        // The listener's second argument is the new focus state, so gaining focus selects the
        // focus background and zoom, and losing it restores the default.
        textMore?.setOnFocusChangeListener { _, b -> updateFocusState(b) }
    }

    private fun updateFocusState(hasFocus: Boolean) {
        textMore?.let { textMore ->
            if (hasFocus) {
                textMore.setBackgroundResource(R.drawable.detail_normal_check_detail_focus_bg)
            } else {
                textMore.setBackgroundResource(R.drawable.detail_normal_check_detail_default_bg)
            }
            AnimationUtil.zoomAnimation(
                textMore,
                hasFocus,
                1.1f,
                AnimationUtil.getZoomAnimationDuration(hasFocus),
                false
            )
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Focus state is reapplied only while this view or a descendant has focus. Losing window
        // focus then shows the default style, and regaining it restores the focused style.
        if (!hasFocus()) {
            return
        }
        updateFocusState(hasWindowFocus)
    }

    val moreBtn: TextView get() {
        // Falls back to a lookup by a different id only when textMore was not found during
        // initView.
        var moreBtn = textMore
        if (moreBtn == null) {
            val view: TextView = findViewById(R.id.expand_btn)
            moreBtn = view
        }
        return moreBtn
    }

    fun setData(nameList: List<String>?, content: String?, lineWidth: Int) {
        // The raw content is stored even when the inner view is missing, so the content getter
        // still returns it.
        this.content = content
        expandableView?.let {
            it.setNames(nameList)
                .setContent(content)
                .initTargetHeight(lineWidth)
            // The button is hidden only when both the names and the content are null or empty. For
            // example, empty names with non-empty content keep it visible.
            if (nameList.isNullOrEmpty() && content.isNullOrEmpty()) {
                textMore?.visibility = GONE
            } else {
                textMore?.visibility = VISIBLE
            }
            it.invalidate()
        }
    }

    /**
     * Height shown by the description plus a fixed top offset
     */
    val shownHeight: Int get() {
        // Adds 5dp to the inner view's shown height. Without an inner view the result is just the
        // 5dp.
        return ResourceUtil.getDimen(R.dimen.dimen_5dp) + (expandableView?.getShownHeight() ?: 0)
    }

    /**
     * Get the more button
     */
    fun getTextMore(): TextView? {
        return textMore
    }

    /**
     * Get the number of lines
     */
    val lineCount: Int get() {
        val count = expandableView?.getLineCount() ?: 0
        return count
    }

    /**
     * Adjust the location of buttons
     */
    fun adjustMoreBtnShowRule(lineCount: Int) {
        // 调整more button的位置，保证在单行时垂直居中，多行时贴近底部
        val btn = moreBtn
        val layoutParams = btn.layoutParams
        if (layoutParams is RelativeLayout.LayoutParams) {
            // addRule with 0 as the anchor removes that rule, so each branch keeps only one of
            // CENTER_VERTICAL or ALIGN_BOTTOM set.
            if (1 == lineCount) {
                (layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_VERTICAL)
                (layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ALIGN_BOTTOM, 0)
            } else {
                (layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ALIGN_BOTTOM,
                    R.id.detail_normal_expandable_view)
                (layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_VERTICAL, 0)
            }
            // Reassigning the params makes the changed rules take effect.
            btn.layoutParams = layoutParams
        }

        expandableView?.let {
            val innerLayoutParams = it.layoutParams
            if (innerLayoutParams is RelativeLayout.LayoutParams) {
                // One line gets a 9dp top margin on the inner view and 0 on this view. Several
                // lines do the reverse, so the 9dp moves to the outer view.
                if (1 == lineCount) {
                    (innerLayoutParams as RelativeLayout.LayoutParams).topMargin =
                        ResourceUtil.getDimen(R.dimen.dimen_9dp)
                } else {
                    (innerLayoutParams as RelativeLayout.LayoutParams).topMargin =
                        ResourceUtil.getPx(0)
                }
                it.layoutParams = innerLayoutParams
            }
        }

        // The margin on this view is applied only when its parent uses LinearLayout params. Other
        // parents leave it unchanged.
        if (this.layoutParams is LinearLayout.LayoutParams) {
            if (1 == lineCount) {
                (this.layoutParams as LinearLayout.LayoutParams).topMargin =
                    ResourceUtil.getDimen(R.dimen.dimen_0dp)
            } else {
                (this.layoutParams as LinearLayout.LayoutParams).topMargin =
                    ResourceUtil.getDimen(R.dimen.dimen_9dp)
            }
            setLayoutParams(this.layoutParams)
        }
    }

}
