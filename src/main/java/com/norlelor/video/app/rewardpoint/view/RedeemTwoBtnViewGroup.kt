/*
 * Holds the all-day and single-session redeem buttons, sizes and fills them together, and routes
 * their clicks to one outside listener. Focus entering from outside lands on the group as a whole.
 * The group then hands focus to the child recorded by requestChildFocus, so returning to the row
 * restores the button that was last focused.
 */
package com.norlelor.video.app.rewardpoint.view

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.rewardpoint.model.RedeemPointUIData
import com.norlelor.video.lib.framework.core.utils.LogUtils

/**
 * desc: 一区两按钮 (全天、单场)
 */
class RedeemTwoBtnViewGroup @kotlin.jvm.JvmOverloads constructor(
    context: android.content.Context,
    attrs: android.util.AttributeSet? = null,
    defStyleAttr: Int = -1
) : android.widget.LinearLayout(context, attrs, defStyleAttr) {

    private val tag = "RedeemTwoBtnViewGroup"

    /**
     * Index of the last focused child; it starts at 0, so the first entry into the group focuses
     * child 0.
     */
    private var lastFocusIndex = 0

    // 全天按钮
    private var allButton: RedeemMarkButton? = null

    // 单场按钮
    private var singleButton: RedeemMarkButton? = null

    private var outerOnClickListener: ((View) -> Unit)? = null

    init {
        AppMethodBeat.i(66396)
        LayoutInflater.from(context).inflate(com.gitvvideo.letv.R.layout.redeem_two_redeem_button_layout, this, true)
        descendantFocusability = android.view.ViewGroup.FOCUS_AFTER_DESCENDANTS
        initViews()
        AppMethodBeat.o(66396)
    }

    private fun initViews() {
        AppMethodBeat.i(66372)
        LogUtils.d(tag, "initViews")

        allButton = findViewById(com.gitvvideo.letv.R.id.redeem_small_all_btn)
        bindClickListener(allButton)

        singleButton = findViewById(com.gitvvideo.letv.R.id.redeem_small_single_btn)
        bindClickListener(singleButton)

        AppMethodBeat.o(66372)
    }

    private fun bindClickListener(button: RedeemMarkButton?) {
        AppMethodBeat.i(66375)
        button?.setOnClickListener {
            AppMethodBeat.i(56546)
            LogUtils.d(tag, "on click button")
            // The listener is read at click time, so setOnBtnClickListener may be called after
            // setup; both buttons share it and pass themselves as the view.
            outerOnClickListener?.invoke(it)
            AppMethodBeat.o(56546)
        }
        AppMethodBeat.o(66375)
    }

    fun setWidthHeight(width: Int, height: Int) {
        AppMethodBeat.i(66379)
        allButton?.setWidthHeight(width, height)
        singleButton?.setWidthHeight(width, height)
        AppMethodBeat.o(66379)
    }

    fun setOnBtnClickListener(listener: (View) -> Unit) {
        AppMethodBeat.i(66382)
        this.outerOnClickListener = listener
        AppMethodBeat.o(66382)
    }

    /**
     * Each button gets its own slice of the data through setData, which restyles it according to
     * its current focus.
     */
    fun refreshView(data: RedeemPointUIData) {
        AppMethodBeat.i(66385)
        LogUtils.d(tag, "refreshView")
        allButton?.setData(data.allBtnData)
        singleButton?.setData(data.singleBtnData)
        AppMethodBeat.o(66385)
    }

    override fun addFocusables(views: ArrayList<View>?, direction: Int, focusableMode: Int) {
        AppMethodBeat.i(66388)
        LogUtils.d(tag, "addFocusables: views=", views, ", direction=", direction)
        // While focus is outside the group, only the group itself is offered, and only if it is
        // focusable, so a focus search cannot jump straight to a specific button.
        if (hasFocus()) {
            super.addFocusables(views, direction, focusableMode)
        } else {
            if (views != null) {
                if (isFocusable()) {
                    views.add(this)
                }
            }
        }
        AppMethodBeat.o(66388)
    }

    override fun requestChildFocus(child: View?, focused: View?) {
        AppMethodBeat.i(66391)
        super.requestChildFocus(child, focused)

        // Example: if the single-session button is child 1, focusing it stores 1, and the next
        // entry into the group refocuses it.
        lastFocusIndex = indexOfChild(child)
        LogUtils.i(tag, "requestChildFocus(), child=", child, ", focused=", focused, ", lastFocusViewIndex=", lastFocusIndex)
        AppMethodBeat.o(66391)
    }

    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        AppMethodBeat.i(66393)
        LogUtils.d(tag, "onRequestFocusInDescendants: direction=", direction)
        val view = getChildAt(lastFocusIndex)
        // If the stored index has no child, nothing is focused; returning true still marks the
        // request handled, so the group does not take focus itself.
        view?.requestFocus()
        AppMethodBeat.o(66393)
        return true
    }
}
