/*
 * A focusable button that shows a one- or two-line label with a top-right mark and restyles itself
 * when focus changes. setData stores the data, fills the mark, the single text and both texts of
 * the two-line style, then picks a style from the current focus. The focus listener registered in
 * initViews switches between the two-line focused style and the single-line unfocused style,
 * changes the background and zooms the view. hasSecondText reads the text already set on
 * secondText, so the style choice follows the last setData.
 */
package com.norlelor.video.app.rewardpoint.view

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.lib.framework.core.utils.LogUtils

class RedeemMarkButton @kotlin.jvm.JvmOverloads constructor(
    context: android.content.Context,
    attrs: android.util.AttributeSet? = null,
    defStyleAttr: Int = -1
) : android.widget.FrameLayout(context, attrs, defStyleAttr) {
    private val tag = "RedeemButton"
    private val sampleText: String = "一二三四五六七八九十一二"
    private var data: com.norlelor.video.app.rewardpoint.model.RedeemButtonData? = null
    private var rightTopMarkView: TextView? = null
    private var buttonParent: android.widget.FrameLayout? = null
    private var onlyOneText: android.widget.TextView? = null
    private var firstText: android.widget.TextView? = null
    private var secondText: android.widget.TextView? = null

    init {
        AppMethodBeat.i(47319)
        initViews()
        AppMethodBeat.o(47319)
    }

    /**
     * When the search finds no view or returns this button, it shakes in the search direction as
     * edge feedback; the found view is returned unchanged either way.
     */
    override fun focusSearch(direction: Int): View? {
        AppMethodBeat.i(47212)
        val next = super.focusSearch(direction)
        if (next == null || this == next) {
            com.norlelor.video.lib.share.utils.AnimationUtil.shakeAnimation(context, this, direction)
        }
        AppMethodBeat.o(47212)
        return next
    }

    private fun initViews() {
        AppMethodBeat.i(47219)
        LayoutInflater.from(context).inflate(com.gitvvideo.letv.R.layout.redeem_reward_point_button, this, true)
        // Lets the button itself take focus before its children, so the focus listener set below
        // fires on this view.
        setDescendantFocusability(android.view.ViewGroup.FOCUS_BEFORE_DESCENDANTS)
        rightTopMarkView = findViewById(com.gitvvideo.letv.R.id.redeem_mark)
        // Caps the mark's width at the measured width of sampleText, so a longer mark cannot grow
        // past that width.
        rightTopMarkView?.maxWidth = measureSampleWidth(rightTopMarkView!!)

        buttonParent = findViewById(com.gitvvideo.letv.R.id.redeem_button_parent_fl)
        buttonParent?.setBackgroundResource(com.gitvvideo.letv.R.drawable.local_round_18_rectangle_optimize_default_bg)

        onlyOneText = findViewById(com.gitvvideo.letv.R.id.redeem_btn_only_one_tv)
        firstText = findViewById(com.gitvvideo.letv.R.id.redeem_btn_first_tv)
        secondText = findViewById(com.gitvvideo.letv.R.id.redeem_btn_second_tv)

        setOnFocusChangeListener(View.OnFocusChangeListener(::onFocusChange))

        AppMethodBeat.o(47219)
    }

    /**
     * Needs layoutParams to exist already, such as after the button is added to a parent;
     * reassigning them makes the new size take effect.
     */
    fun setWidthHeight(width: Int, height: Int) {
        AppMethodBeat.i(47228)
        val params = layoutParams
        params.width = width
        params.height = height
        layoutParams = params
        AppMethodBeat.o(47228)
    }

    fun setData(buttonData: com.norlelor.video.app.rewardpoint.model.RedeemButtonData) {
        AppMethodBeat.i(47240)
        LogUtils.i(tag, "setData: buttonData=", buttonData)
        this.data = buttonData

        buttonData?.let {
            updateTextView(rightTopMarkView, it.rightTopMarkText)
            refreshTextView(onlyOneText, it.text)

            refreshTextView(firstText, it.text)
            refreshTextView(secondText, it.focusedShowText)

            // Only a focused button with a non-empty second text gets the two-line style; an
            // unfocused button always uses the single line.
            if (isFocused) {
                if (hasSecondText()) {
                    showDoubleStyle()
                } else {
                    showSingleStyle()
                }
            } else {
                showSingleStyle()
            }
        }
        AppMethodBeat.o(47240)
    }

    private fun showDoubleStyle() {
        AppMethodBeat.i(47250)
        showView(firstText)
        showView(secondText)
        hideView(onlyOneText)
        AppMethodBeat.o(47250)
    }

    private fun showSingleStyle() {
        AppMethodBeat.i(47257)
        val hasFocus = isFocused
        LogUtils.d(tag, "showSingleStyle: isHasFocus=", hasFocus)
        // The text colour depends on focus, so showSingleStyle must run after every focus change
        // to keep the colour current.
        if (hasFocus) {
            onlyOneText?.setTextColor(com.norlelor.video.lib.share.utils.ResourceUtil.getColor(com.gitvvideo.letv.R.color.color_4D1E0C))
        } else {
            onlyOneText?.setTextColor(com.norlelor.video.lib.share.utils.ResourceUtil.getColor(com.gitvvideo.letv.R.color.color_F2D1B0))
        }
        showView(onlyOneText)
        hideView(firstText)
        hideView(secondText)
        AppMethodBeat.o(47257)
    }

    private fun applyFocusedStyle() {
        AppMethodBeat.i(47266)
        if (hasSecondText()) showDoubleStyle() else showSingleStyle()
        buttonParent?.setBackgroundResource(com.gitvvideo.letv.R.drawable.certificate_button_round_18_rectangle_optimize_focus_bg)
        AppMethodBeat.o(47266)
    }

    private fun applyUnfocusedStyle() {
        AppMethodBeat.i(47274)
        showSingleStyle()
        buttonParent?.setBackgroundResource(com.gitvvideo.letv.R.drawable.local_round_18_rectangle_optimize_default_bg)
        AppMethodBeat.o(47274)
    }

    private fun hasSecondText(): Boolean {
        AppMethodBeat.i(47284)
        // True only when secondText exists and holds at least one character; an empty string
        // counts as no second text.
        val result = secondText != null && secondText?.text != null && secondText?.text!!.isNotEmpty()
        AppMethodBeat.o(47284)
        return result
    }

    private fun onFocusChange(view: View, hasFocus: Boolean) {
        AppMethodBeat.i(47292)
        LogUtils.i(tag, "onFocusChange: hasFocus=", hasFocus)
        if (hasFocus) applyFocusedStyle() else applyUnfocusedStyle()
        // Zooms the button to 1.1 times its size when focused and back when not, with a duration
        // argument of 300.
        com.norlelor.video.lib.share.utils.AnimationUtil.zoomAnimation(view, hasFocus, 1.1f, 300, true)
        AppMethodBeat.o(47292)
    }

    fun getData(): com.norlelor.video.app.rewardpoint.model.RedeemButtonData? {
        return data
    }

    private fun measureSampleWidth(text: TextView): Int {
        AppMethodBeat.i(47310)
        val paint = text.paint
        // Example: if the sample measures 240.3 px and the padding is 10 on each side, 260.3
        // rounds up to a maximum width of 261.
        val textWidth = paint.measureText(sampleText)
        val paddingWidth = text.paddingLeft + text.paddingRight
        val textViewWidth = Math.ceil((paddingWidth + textWidth).toDouble()).toFloat()
        val width = textViewWidth.toInt()
        AppMethodBeat.o(47310)
        return width
    }
}
