/*
 * Builds a focusable horizontal row with a BadgeImage avatar and a name, optionally with a fan
 * count stacked under the name, configured from the HalfButton styleable. bindData fills the name
 * (cut by titleMaxLength and titleMaxPostfix), the fan count and the avatar, while loadImage only
 * replaces the avatar image and badge. On focus the row scales up, comes to the front and, when
 * marquee was enabled in the attributes, starts scrolling the name. Selection set on the row is
 * not passed on to the children.
 */
package com.norlelor.video.lib.share.pugc.widget

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.norlelor.video.lib.share.R
import com.norlelor.video.lib.share.common.widget.compat.GalaCompatLinearLayout
import com.norlelor.video.lib.share.common.widget.compat.GalaCompatTextView
import com.norlelor.video.lib.share.resource.UIsize
import com.norlelor.video.lib.share.utils.AnimationUtil
import com.norlelor.video.lib.share.utils.VisibilityUtils
import com.norlelor.video.player.widget.view.AutoMarqueeTextView
import java.util.Locale

/**
 * 左边的一半的按钮。显示头像、名字和粉丝数。
 */
class LeftHalfButton : GalaCompatLinearLayout {
    private val badgeImage: BadgeImage
    private val titleView: AutoMarqueeTextView
    private var fansView: TextView? = null
    /**
     * Maximum title length in characters for truncateTitle; zero or less turns truncation off. It
     * is applied only inside bindData, so it must be set before that call.
     */
    var titleMaxLength = 0
    /**
     * Appended after a cut title; with a maximum of 4 and "...", "abcdefg" becomes "abcd...", so
     * the shown text can be longer than titleMaxLength.
     */
    var titleMaxPostfix = ""
    /**
     * Read once from the attributes; it decides both the title setup in the constructor and
     * whether onFocusChanged drives the marquee.
     */
    private val marqueeEnabled: Boolean

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Attributes are read by position in the HalfButton array; most hold dimension resource
        // ids that UIsize.getDimen turns into pixels.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.HalfButton, 0, 0)

        val imageWidth = UIsize.getDimen(array.getResourceId(5, R.dimen.dimen_31dp))
        val imageHeight = UIsize.getDimen(array.getResourceId(1, R.dimen.dimen_31dp))
        val imageMarginLeft = UIsize.getDimen(array.getResourceId(3, R.dimen.dimen_20dp))
        val imageMarginTop = UIsize.getDimen(array.getResourceId(4, R.dimen.dimen_0dp))

        // Kept as a resource id, since setBadgeSize takes an id rather than pixels.
        val imageTagSize = array.getResourceId(0, R.dimen.dimen_15dp)

        val titleMarginRight = UIsize.getDimen(array.getResourceId(10, R.dimen.dimen_12dp))
        val titleMarginLeft = UIsize.getDimen(array.getResourceId(9, R.dimen.dimen_10dp))

        val titleColor = array.getColorStateList(8)

        val titleSize = UIsize.getDimen(array.getResourceId(14, R.dimen.dimen_22sp))

        // A resolved width of zero leaves the title without a maximum width, as the check below
        // skips it.
        val titleMaxWidth = UIsize.getDimen(array.getResourceId(13, R.dimen.dimen_0dp))

        marqueeEnabled = array.getBoolean(12, false)

        val fansEnabled = array.getBoolean(7, false)
        val fansColor = array.getColorStateList(6)
        array.recycle()

        this.isFocusableInTouchMode = true
        this.isFocusable = true
        this.isClickable = true
        this.orientation = LinearLayout.HORIZONTAL
        this.gravity = Gravity.CENTER_VERTICAL

        val badgeImage = BadgeImage(context)
        val params = LayoutParams(imageWidth, imageHeight)
        params.leftMargin = imageMarginLeft
        params.topMargin = imageMarginTop
        badgeImage.layoutParams = params
        badgeImage.setBadgeSize(imageTagSize)
        this.badgeImage = badgeImage
        addView(this.badgeImage)

        val titleView = AutoMarqueeTextView(context)
        val titleParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        titleParams.leftMargin = titleMarginLeft
        titleParams.rightMargin = titleMarginRight
        titleView.layoutParams = titleParams
        if (titleMaxWidth > 0) {
            titleView.maxWidth = titleMaxWidth
        }

        // With marquee off, the AutoMarqueeTextView is disabled and held to one line that does not
        // scroll horizontally, so long names simply end with an ellipsis.
        if (!marqueeEnabled) {
            titleView.setEnable(false)
            titleView.maxLines = 1
            titleView.setSingleLine()
            titleView.setHorizontallyScrolling(false)
        }
        titleView.ellipsize = TextUtils.TruncateAt.END
        titleView.setAutoMarquee(false)
        titleView.setScrollFirstDelay(1500)
        titleView.setMarqueeRepeatMaxCount(3)
        titleView.setSeparatorCount(2)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize.toFloat())
        titleView.setSingleLine(true)
        titleView.isDuplicateParentStateEnabled = true

        if (titleColor != null) {
            titleView.setTextColor(titleColor)
        }
        this.titleView = titleView
        // With fans enabled, the title and fan count are wrapped in a vertical layout that also
        // copies the row's state; otherwise the title goes straight into the row and fansView
        // stays null, which is why every later use of it is null-safe.
        if (fansEnabled) {
            val titleLayout = LinearLayout(context)
            titleLayout.orientation = LinearLayout.VERTICAL
            titleLayout.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            titleLayout.isDuplicateParentStateEnabled = true
            titleLayout.addView(this.titleView)

            val fansView = GalaCompatTextView(context)
            fansView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIsize.getDimen(R.dimen.dimen_20dp).toFloat())
            if (fansColor != null) {
                fansView.setTextColor(fansColor)
            }

            val fansParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            fansParams.leftMargin = titleMarginLeft
            fansParams.rightMargin = titleMarginRight
            fansParams.topMargin = UIsize.getDimen(R.dimen.dimen_2dp)
            fansView.layoutParams = fansParams
            fansView.isDuplicateParentStateEnabled = true
            this.fansView = fansView
            titleLayout.addView(fansView)

            addView(titleLayout)
        } else {
            addView(this.titleView)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)

    fun bindData(nickName: String?, fansNum: Long, picUrl: String?, authMark: String?) {
        // All three null resets the view; the fan text is cleared but its visibility is left as it
        // was.
        if (nickName == null && picUrl == null && authMark == null) {
            titleView.setContent("")
            fansView?.setText("")
            badgeImage.setDefault()
        } else {
            titleView.setContent(truncateTitle(nickName))
            fansView?.let {
                // A zero or negative count hides the fan line instead of showing "0 粉丝".
                if (fansNum > 0) {
                    it.visibility = VISIBLE
                    it.text = format(fansNum, " 粉丝")
                } else {
                    it.visibility = GONE
                }
            }

            badgeImage.bindImage(picUrl, authMark)
        }
    }

    /**
     * Counts below 10000 are printed as they are; larger ones are divided by 10000, rounded to one
     * decimal with Locale.ENGLISH so the separator is always '.', and suffixed with 万 after a
     * trailing ".0" is dropped. For example 12345 gives "1.2万", 20000 gives "2万", and 99999 rounds
     * to "10.0" and becomes "10万".
     */
    fun format(funNumber: Long, postfix: String) : String {
        var fansString = if (funNumber < 10000) {
             "$funNumber"
        } else {
            var s = String.format(Locale.ENGLISH, "%.1f", funNumber / 10000F)
            if (s.endsWith(".0")) {
                s = s.substring(0, s.length - 2)
            }
            "${s}万"
        }
        return fansString + postfix
    }

    private fun truncateTitle(title: String?) : String {
        if (title == null) {
            return ""
        }
        return if (titleMaxLength > 0 && title.length > titleMaxLength) {
            title.substring(0, titleMaxLength) + titleMaxPostfix
        } else {
            title
        }
    }


    fun getBadgeImage() = badgeImage

    fun loadImage(picUrl: String?, authMark: String?) {
        // Does nothing unless both the picture URL and the badge are non-null.
        if (picUrl != null && authMark != null) {
            badgeImage.setRoundAvatar(picUrl)
            badgeImage.setBadge(authMark)
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            bringToFront()
        }
        VisibilityUtils.animateFocus(this, gainFocus, 1.05f, AnimationUtil.getZoomAnimationDuration(gainFocus))

        // Runs only when marquee was enabled at construction; otherwise the title keeps its end
        // ellipsis whether focused or not.
        if (marqueeEnabled) {
            if (gainFocus) {
                titleView.ellipsize = TextUtils.TruncateAt.MARQUEE
                titleView.startMarquee()
            } else {
                titleView.ellipsize = TextUtils.TruncateAt.END
                titleView.stopMarquee()
            }
        }
    }

    // 选中状态不向子View分发
    override fun dispatchSetSelected(selected: Boolean) {

    }
}
