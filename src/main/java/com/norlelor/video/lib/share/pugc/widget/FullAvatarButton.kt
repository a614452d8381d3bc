/*
 * Builds a focusable horizontal row made of a BadgeImage avatar followed by a single-line name,
 * sized from the FullAvatarButton styleable attributes with dimension resources as fallbacks.
 * bindData fills both parts, or resets them to a default when every argument is null, while
 * loadImage only swaps the avatar picture and badge. On focus the row scales up, moves in front of
 * its siblings and lets an overlong name scroll as a marquee, going back to an end ellipsis when
 * focus leaves.
 */
package com.norlelor.video.lib.share.pugc.widget

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import com.norlelor.video.lib.share.R
import com.norlelor.video.lib.share.common.widget.compat.GalaCompatLinearLayout
import com.norlelor.video.lib.share.common.widget.compat.GalaCompatTextView
import com.norlelor.video.lib.share.resource.UIsize
import com.norlelor.video.lib.share.utils.AnimationUtil
import com.norlelor.video.lib.share.utils.VisibilityUtils

/**
 * 带头像和名字的按钮
 */
class FullAvatarButton : GalaCompatLinearLayout {
    private val avatar: BadgeImage
    private val nameView: GalaCompatTextView

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Each size attribute holds a dimension resource id that UIsize.getDimen turns into
        // pixels; all reads must happen before array.recycle(), after which the array can no
        // longer be used.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.FullAvatarButton, 0, 0)

        val nameColor = array.getColorStateList(R.styleable.FullAvatarButton_nameColor)
        val nameSize = UIsize.getDimen(array.getResourceId(R.styleable.FullAvatarButton_nameSize, R.dimen.dimen_22sp))

        val imageWidth = UIsize.getDimen(array.getResourceId(R.styleable.FullAvatarButton_imageWidth, R.dimen.dimen_31dp))
        val imageHeight = UIsize.getDimen(array.getResourceId(R.styleable.FullAvatarButton_imageHeight, R.dimen.dimen_31dp))
        val imageMarginLeft = UIsize.getDimen(array.getResourceId(R.styleable.FullAvatarButton_imageMarginLeft, R.dimen.dimen_20dp))
        val imageMarginTop = UIsize.getDimen(array.getResourceId(R.styleable.FullAvatarButton_imageMarginTop, 0))

        val nameMarginTop = UIsize.getDimen(array.getResourceId(R.styleable.FullAvatarButton_nameMarginTop, 0))
        val nameMarginRight = UIsize.getDimen(array.getResourceId(R.styleable.FullAvatarButton_nameMarginRight, R.dimen.dimen_20dp))
        array.recycle()

        isFocusableInTouchMode = true
        this.isFocusable = true
        this.isClickable = true
        this.orientation = LinearLayout.HORIZONTAL
        this.gravity = Gravity.CENTER_VERTICAL

        val badgeImage = BadgeImage(context)
        val params = LayoutParams(imageWidth, imageHeight)
        params.leftMargin = imageMarginLeft
        params.topMargin = imageMarginTop
        badgeImage.layoutParams = params
        // Takes a dimension resource id, not a pixel value.
        badgeImage.setBadgeSize(R.dimen.dimen_15dp)
        avatar = badgeImage
        addView(avatar)

        val titleView = GalaCompatTextView(context)
        val titleParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        titleParams.leftMargin = UIsize.getDimen(R.dimen.dimen_10dp)
        titleParams.rightMargin = nameMarginRight
        titleParams.topMargin = nameMarginTop
        titleView.layoutParams = titleParams
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameSize.toFloat())
        titleView.setSingleLine(true)
        titleView.ellipsize = TextUtils.TruncateAt.END
        // Lets the name's color state list follow the button's drawable state rather than the text
        // view's own, which never takes focus.
        titleView.isDuplicateParentStateEnabled = true
        if (nameColor != null) {
            titleView.setTextColor(nameColor)
        }
        nameView = titleView
        addView(nameView)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)

    fun bindData(nickName: String?, picUrl: String?, authMark: String?) {
        // Only all three being null counts as empty; a call with just a nickname still reaches
        // bindImage with a null picture and badge.
        if (nickName == null && picUrl == null && authMark == null) {
            nameView.text = ""
            avatar.setDefault()
        } else {
            nameView.text = nickName
            avatar.bindImage(picUrl, authMark)
        }
    }

    fun loadImage(picUrl: String?, authMark: String?) {
        // Unlike bindData, a null in either argument leaves the current avatar untouched.
        if (picUrl != null && authMark != null) {
            avatar.setRoundAvatar(picUrl)
            avatar.setBadge(authMark)
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            // Raises the row above its siblings so the scaled-up view is not drawn underneath
            // them.
            bringToFront()
        }
        VisibilityUtils.animateFocus(this, gainFocus, 1.05f, AnimationUtil.getZoomAnimationDuration(gainFocus))

        // A TextView marquee only scrolls while the view is selected, so the selected flag is
        // toggled together with the ellipsize mode.
        nameView.ellipsize = if (gainFocus) TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END
        nameView.isSelected = gainFocus
    }
}
