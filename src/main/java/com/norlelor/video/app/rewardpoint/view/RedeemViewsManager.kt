package com.norlelor.video.app.rewardpoint.view

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.norlelor.video.app.rewardpoint.RedeemPageType
import com.norlelor.video.app.rewardpoint.model.RedeemButtonData
import com.norlelor.video.app.rewardpoint.model.RedeemPointUIData
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.gitvvideo.letv.R

/**
 * The views of the redeem page (RedeemRewardPointActivity): the activity background, the texts and
 * poster of the page type the server's answer gives, the redeem buttons, and the redeeming and
 * redeem-success states. Views are looked up in the activity once its layout is set.
 */
class RedeemViewsManager(private val activity: Activity) {
    private val tag = "RedeemViewsManager"

    /** The page type the page shows now. */
    var curPageType: RedeemPageType = RedeemPageType.TYPE_ERROR
        private set

    private var state = STATE_NORMAL
    private var redeemingSubtitle = ""
    private var buttonClickListener: ((RedeemButtonData) -> Unit)? = null
    private var finishListener: (() -> Unit)? = null
    private val backgroundLoader = BigPosterImageLoader()
    private val posterLoader = BigPosterImageLoader()

    private val backgroundView: ImageView? get() = activity.findViewById(R.id.redeem_activity_bg)
    private val posterView: ImageView? get() = activity.findViewById(R.id.redeem_poster)
    private val titleView: TextView? get() = activity.findViewById(R.id.redeem_title)
    private val subTitleView: TextView? get() = activity.findViewById(R.id.redeem_sub_title)
    private val descriptionView: TextView? get() = activity.findViewById(R.id.redeem_description)
    private val buttonGroup: RedeemTwoBtnViewGroup? get() = activity.findViewById(R.id.redeem_two_btn_group)
    private val finishButton: TextView? get() = activity.findViewById(R.id.redeem_finish_btn)

    /** Loads the activity's background picture; none leaves the page's own background. */
    fun setActivityBackground(url: String?) {
        LogUtils.i(tag, "setActivityBackground: url=", url)
        if (url.isNullOrEmpty()) {
            return
        }
        backgroundLoader.loadBitmap(SimpleImageRequestWrapper(url, ImageInto(backgroundView)))
    }

    fun setButtonClickListener(listener: (RedeemButtonData) -> Unit) {
        buttonClickListener = listener
        buttonGroup?.setOnBtnClickListener { view ->
            val data = (view as? RedeemMarkButton)?.getData()
            if (data != null) {
                buttonClickListener?.invoke(data)
            }
        }
    }

    fun setFinishListener(listener: () -> Unit) {
        finishListener = listener
        finishButton?.setOnClickListener { finishListener?.invoke() }
    }

    /** Shows the page the server's answer gives: its texts, poster and buttons. */
    fun refreshUI(data: RedeemPointUIData) {
        LogUtils.i(tag, "refreshUI: pageType=", data.curPageType)
        curPageType = data.curPageType
        state = STATE_NORMAL
        redeemingSubtitle = data.redeemingSubtitle
        updateTextView(titleView, data.title)
        updateTextView(subTitleView, data.subTitle)
        updateTextView(descriptionView, data.description)
        if (data.posterUrl.isNotEmpty()) {
            posterLoader.loadBitmap(SimpleImageRequestWrapper(data.posterUrl, ImageInto(posterView)))
        }
        hideView(finishButton)
        buttonGroup?.let { group ->
            group.refreshView(data)
            showButton(group.findViewById(R.id.redeem_small_all_btn), data.allBtnData)
            showButton(group.findViewById(R.id.redeem_small_single_btn), data.singleBtnData)
            if (data.allBtnData.isShow() || data.singleBtnData.isShow()) {
                showView(group)
                group.requestFocus()
            } else {
                hideView(group)
            }
        }
    }

    /** A redeem request is on its way: the buttons go and the redeeming text shows. */
    fun toRedeemingState() {
        LogUtils.i(tag, "toRedeemingState")
        state = STATE_REDEEMING
        hideView(buttonGroup)
        hideView(descriptionView)
        updateTextView(subTitleView, redeemingSubtitle.ifEmpty { ResourceUtil.getStr(R.string.detail_redeeming) })
    }

    /** The redeem succeeded: the user's remaining points and the button that closes the page. */
    fun toRedeemSuccessState(userPoints: String) {
        LogUtils.i(tag, "toRedeemSuccessState: userPoints=", userPoints)
        state = STATE_SUCCESS
        hideView(buttonGroup)
        updateTextView(subTitleView, ResourceUtil.getStr(R.string.detail_redeem_success))
        updateTextView(descriptionView, ResourceUtil.getStr(R.string.detail_redeem_user_points, userPoints))
        finishButton?.let {
            showView(it)
            it.requestFocus()
        }
    }

    fun isRedeemingState(): Boolean = state == STATE_REDEEMING

    fun isRedeemSuccessState(): Boolean = state == STATE_SUCCESS

    fun release() {
        backgroundLoader.cancel()
        posterLoader.cancel()
    }

    private fun showButton(button: View?, data: RedeemButtonData) {
        if (data.isShow()) showView(button) else hideView(button)
    }

    /** Sets a loaded picture on an image view; a failed load leaves the view as it is. */
    private class ImageInto(private val view: ImageView?) : ButtonStyleCallback {
        override fun applyStyle(target: SimpleImageRequestWrapper) {
            LogUtils.w("RedeemViewsManager", "image not loaded: ", target.getNetUrl())
        }

        override fun applyBackground(target: SimpleImageRequestWrapper, background: Drawable) {
            view?.setImageDrawable(background)
        }
    }

    companion object {
        private const val STATE_NORMAL = 0
        private const val STATE_REDEEMING = 1
        private const val STATE_SUCCESS = 2
    }
}
