/*
 * Shows the VIP top-bar card's background image and countdown text, using two stacked sub-content
 * groups so a new image can cross-fade in over the old one. Images are chosen in a chain:
 * loadConfigCardImage tries the provider's dataStrategyCode, then loadDynamicImage tries
 * cardBgUrl, then setDefaultBgView applies the provider's default resource, each step taken when
 * the earlier URL is empty or fails. Every loaded drawable goes through changeCardContent.
 * currentImageUrl is the shared marker that lets late load callbacks be dropped. refreshAction is
 * registered with VipCountdownManager while the card is open or resumed and removed on close, stop
 * and destroy; setItemView must run first because it inflates both groups.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.imageprovider.base.ImageRequest
import com.norlelor.imageprovider.drawable.RoundedBitmapDrawable
import com.norlelor.video.app.epg.api.topbar2.BaseTopBarItemView2
import com.norlelor.video.app.epg.api.topbar2.TopBarLayout2
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.widget.topbar2.TopBarCard
import com.norlelor.video.lib.share.common.widget.topbar2.TopBarStatusManager
import com.norlelor.video.lib.share.common.widget.topbar2.vip.countdown.VipCountdownManager
import com.norlelor.video.lib.share.common.widget.topbar2.vip.factory.ImageLoadListener
import com.norlelor.video.lib.share.common.widget.topbar2.vip.factory.TopBarVipImageLoader
import com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.VipRefreshFrom
import com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.base.VipItemPingBackUtils
import com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.base.VipPingBackProvider
import com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.itemres.VipItemResProvider
import com.norlelor.video.lib.share.pingback.HomePingbackUtils
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.gitvvideo.letv.R

import java.util.HashSet

import pl.droidsonroids.gif.GifDrawable

/**
 * 卡片数据布局、加载
 */
class VipItemCard(
    // constructor params
    context: Context?,
    topBarLayout2: TopBarLayout2?,
    cardPosition: Int,
    resourceProvider: VipItemResProvider,
    vipItemPresenter: VipItemPresenter
) : TopBarCard(context, topBarLayout2, cardPosition) {

    /**
     * Handed to both groups in initCardViews; also supplies the URLs, default background,
     * countdown text and pingback data.
     */
    val resourceProvider: VipItemResProvider = resourceProvider
    private val vipItemPresenter = vipItemPresenter

    /**
     * The identity hash in the tag tells the log lines of separate card instances apart.
     */
    private val tag = "VipItemCard@${Integer.toHexString(hashCode())}"

    /**
     * Only one group is current at a time (see getCurrentGroup); the other receives the next image
     * before the fade.
     */
    private var group1View: VipCardSubContentView? = null
    private var group2View: VipCardSubContentView? = null

    /**
     * Holds the running cross-fade so a new content change can end it first.
     */
    private var contentAnimator: AnimatorSet? = null

    /**
     * Holds the last requested URL, TAG_DEF_IMG once the default background is shown, or an empty
     * string to let the default be applied again.
     */
    private var currentImageUrl = ""
    private val cardImageLoader = TopBarVipImageLoader()
    /**
     * Set when countdown text was written; hideCountdown uses it to tell VipCountdownManager of a
     * dismissal only after a showing.
     */
    private var countdownShown = false

    /**
     * One lambda instance, so addListener and removeListener receive the same reference; timer
     * ticks call zoomIn(false), which refreshes only the visible group.
     */
    private val refreshAction: () -> Unit = {
        zoomIn(false)
    }


    override fun setItemView(view: BaseTopBarItemView2?) {
        super.setItemView(view)
        initCardViews()
        // Setting the marker means setDefaultBgView returns early until another URL has been
        // requested.
        currentImageUrl = TAG_DEF_IMG
        cardImageLoader.cancelLoad()
    }

    /**
     * A detach triggers the full image and countdown refresh of updateView.
     */
    override fun onCardDetach() = updateView()

    fun updateView() {
        LogUtils.i(tag, "updateView")
        loadConfigCardImage()
        // Passing true makes refreshGroupCount update both groups, the hidden one included.
        zoomIn(true)
    }

    fun onVipRefresh(from: VipRefreshFrom) {
        if (from == VipRefreshFrom.VIP_TYPE_CHANGED) {
            // vip类型从别的变成vip，或者从vip变成别的，都需要重新设置卡片的背景颜色
            currentImageUrl = ""
            // Because currentImageUrl was just cleared, the TAG_DEF_IMG guard in setDefaultBgView
            // passes even when the default was already shown.
            setDefaultBgView()
        }
        updateView()
    }

    override fun openCard() {
        super.openCard()
        LogUtils.d(tag, "openCard")
        getCurrentGroup()?.onOpenCard("card-openCard")
        // initGroupConfig
        getNextGroup()?.also {
            // The group that is not shown is configured now so it is ready if a cross-fade makes
            // it visible.
            it.initConfig()
        }
        refreshAction.invoke()
        startCardTimer("openCard")
        vipItemPresenter.onCardOpen()
    }

    override fun onCardClosed() {
        LogUtils.d(tag, "closeCard")
        // The timer listener is removed before the current group is told the card closed.
        stopCardTimer("closeCard")
        getCurrentGroup()?.onCloseCard("card-closeCard")
    }

    override fun onChildFocusChange(childView: View?, hasFocus: Boolean) {
        LogUtils.d(tag, "focusChange")
    }

    override fun onChildClick(v: View?) {
        LogUtils.d(tag, "click")
    }

    override fun onChildKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Returning false leaves the key event unconsumed.
        return false
    }

    override fun setOnFocusChangeListener(focusChangeListener: View.OnFocusChangeListener?) {
        // The listener passed in is not stored; only a log line is written.
        LogUtils.d(tag, "registerFocusChangeListener")
    }

    override fun setOnClickListener(clickListener: View.OnClickListener?) {
        LogUtils.d(tag, "registerClickListener")
    }

    override fun setOnKeyListener(keyListener: View.OnKeyListener?) {
        LogUtils.d(tag, "registerKeyListener")
    }

    override fun getShrinkWidth(animated: Boolean): Int {
        val buttonView = mButton
        // The width is the button item view's current width whatever animated is, so it is 0
        // before that view has been laid out.
        return buttonView.itemView.width
    }

    private fun initCardViews() {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.topbar2_vip_card_content, getCardView(), true)
        group1View = contentView.findViewById<VipCardSubContentView>(R.id.vip_card_group_1)?.apply {
            this.resourceProvider = this@VipItemCard.resourceProvider
        }
        group2View = contentView.findViewById<VipCardSubContentView>(R.id.vip_card_group_2)?.apply {
            this.resourceProvider = this@VipItemCard.resourceProvider
        }
    }

    /**
     * Compares pixels with Bitmap.sameAs only when both drawables are of the same bitmap class; a
     * null bitmap, GIFs, color drawables and mixed classes all give false, so they always lead to
     * a change.
     */
    private fun isSameBitmap(srcDrawable: Drawable?, dstDrawable: Drawable?): Boolean {
        // only bitmap drawable.
        val sameImg = when {
            srcDrawable is BitmapDrawable && dstDrawable is BitmapDrawable -> {
                srcDrawable.bitmap?.sameAs(dstDrawable.bitmap)
            }
            srcDrawable is RoundedBitmapDrawable && dstDrawable is RoundedBitmapDrawable -> {
                srcDrawable.bitmap?.sameAs(dstDrawable.bitmap)
            }
            else -> {
                false
            }
        }

        return sameImg ?: false
    }

    /**
     * change content to new drawable
     */
    private fun changeCardContent(drawable: Drawable) {
        val curImgView = getBgImageView()
        if (isSameBitmap(curImgView?.drawable, drawable)) {
            LogUtils.i(tag, "changeCardContent, isSameBitmap")
            return
        }
        val objects = contentAnimator
        if (objects != null) {
            LogUtils.i(tag, "changeCardContent, end cur anim")
            // Ending the set runs onAnimationEnd at once, hiding the old group, so getCurrentGroup
            // below sees the group that had faded in.
            objects.end()
            contentAnimator = null
        }
        // switch 2 subViews
        val curGroup = getCurrentGroup()
        val nextGroup = if (curGroup == group1View) group2View else group1View
        // The other group gets the drawable in either branch, so it already holds it when later
        // shown.
        nextGroup?.bgImageView?.setImageDrawable(drawable)

        if (curGroup != null && nextGroup != null && curImgView != null) {
            val open = isOpened()
            if (open) {
                LogUtils.d(tag, "changeCardContent: do anim")
                doContentChangeAnim(curGroup, curImgView, nextGroup)
            } else {
                LogUtils.d(tag, "changeCardContent: set img directly")
                // While the card is closed, groups are not swapped; the current image view is
                // replaced in place.
                curImgView.setImageDrawable(drawable)
            }
        } else {
            LogUtils.e(
                tag,
                "changeCardContent: do nothing, curGroup=",
                curGroup,
                ", nextGroup=",
                nextGroup,
                ", curImgView=",
                curImgView
            )
        }
    }

    private fun getBgImageView(): ImageView? {
        return getCurrentGroup()?.bgImageView
    }

    private fun getCurrentGroup(): VipCardSubContentView? {
        // Group1 counts as current only while VISIBLE; when it is INVISIBLE or GONE, group2 is
        // returned even if group2 is not visible either.
        return if (group1View?.visibility == View.VISIBLE) group1View else group2View
    }

    private fun getNextGroup(): VipCardSubContentView? {
        // Always the opposite of getCurrentGroup, so it is group2 whenever group1 is current.
        return if (group1View == getCurrentGroup()) group2View else group1View
    }

    /**
     * do image change anim
     *
     * @param oldImgView   group shown before the change
     * @param oldImgView1  background image view of the old group
     * @param newImgView   group to show
     */
    private fun doContentChangeAnim(
        oldImgView: VipCardSubContentView,
        oldImgView1: ImageView,
        newImgView: VipCardSubContentView
    ) {
        val animList: MutableSet<Animator> = HashSet()
        val objectAnimator = ObjectAnimator.ofFloat(oldImgView, "alpha", 1.0f, 0.0f)
        animList.add(objectAnimator)
        val objectAnimator2 = ObjectAnimator.ofFloat(newImgView, "alpha", 0.0f, 1.0f)
        animList.add(objectAnimator2)
        val animatorSet = AnimatorSet()
        // Both alphas run together for 250 ms: the old group fades from 1 to 0 while the new one
        // fades from 0 to 1.
        animatorSet.playTogether(animList)
        animatorSet.duration = 250L
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                LogUtils.d(tag, "doContentChangeAnim, onAnimationEnd")
                // Making the old group GONE is what moves getCurrentGroup to the new group when
                // the old one was group1; clearing its image drops the old drawable.
                oldImgView.visibility = View.GONE
                oldImgView1.setImageDrawable(null)
                newImgView.onOpenCard("card-onAnimationEnd")
            }

            override fun onAnimationStart(animation: Animator?) {
                LogUtils.d(tag, "doContentChangeAnim, onAnimationStart")
                oldImgView.onCloseCard("card-onAnimationStart")
                // The new group becomes visible at alpha 0 before it fades in, and the old group
                // is closed at the same moment.
                newImgView.visibility = View.VISIBLE
            }
        })
        animatorSet.start()
        contentAnimator = animatorSet
    }

    /**
     * Restarts the card timer and refreshes the card while it is open.
     */
    fun zoomOut() {
        // Only acts on an open card; it re-registers the timer, refreshes the countdown, then
        // notifies the current group.
        if (!isOpened()) {
            return
        }

        var cancelTimerTag = "onResume"
        startCardTimer(cancelTimerTag)
        refreshAction.invoke()

        getCurrentGroup()?.onActivityResume()
    }

    fun onStop() {
        // The timer listener is removed before the current group hears of the stop.
        stopCardTimer("onStop")

        getCurrentGroup()?.onActivityStop()
    }

    fun onDestroy() {
        // The loader is released before the timer listener is removed.
        cardImageLoader.release()
        stopCardTimer("onDestroy")
    }

    /**
     * 从后台下发数据中读取url，加载图片
     */
    private fun loadConfigCardImage() {
        val configUrl = resourceProvider.dataStrategyCode
        LogUtils.i(tag, "loadConfigCardImage, url = $configUrl, isAct = ${resourceProvider.isNewStyle}")
        if (configUrl.isEmpty()) {
            LogUtils.d(tag, "loadConfigCardImage: configUrl is empty")
            // With an empty config URL, the new style hides the current group, while the old style
            // shows it and falls back to the dynamic image.
            if (resourceProvider.isNewStyle) {
                getCurrentGroup()?.visibility = View.INVISIBLE
            } else {
                getCurrentGroup()?.visibility = View.VISIBLE
                loadDynamicImage()
            }
            return
        } else {
            getCurrentGroup()?.visibility = View.VISIBLE
        }
        LogUtils.d(tag, "loadConfigCardImage: config imageUrl=", configUrl)
        // Recorded before the request so callbacks can be matched against it.
        currentImageUrl = configUrl

        val request = buildImageRequest(configUrl)

        // With no current background image view, nothing is loaded.
        getBgImageView()?.also { imgView ->
            cardImageLoader.load(request, imgView, object : ImageLoadListener {
                override fun onDrawableLoaded(drawable: Drawable, imageUrl: String) {
                    // Drops a result whose URL is no longer current, for example after a later
                    // request or after the default background replaced it.
                    if (isRequestUrlChanged(imageUrl)) {
                        return
                    }
                    changeCardContent(drawable)
                }

                override fun onGifLoaded(gifDrawable: GifDrawable, imageUrl: String) {
                    if (isRequestUrlChanged(imageUrl)) {
                        return
                    }
                    changeCardContent(gifDrawable)
                }

                override fun onLoadFailed(imageUrl: String) {
                    if (isRequestUrlChanged(imageUrl)) {
                        return
                    }
                    // A failed config image leaves a transparent background in the new style, and
                    // falls back to the dynamic image otherwise.
                    if (resourceProvider.isNewStyle) {
                        // 活动样式，加载失败置为透明
                        val defBg = ColorDrawable(Color.TRANSPARENT)
                        changeCardContent(defBg)
                        LogUtils.w(tag, "loadConfigCardImage onLoadImageFail for $imageUrl")
                    } else {
                        LogUtils.w(tag, "loadConfigCardImage onLoadImageFail for $imageUrl, try to loadDynamicImage")
                        loadDynamicImage()
                    }
                }

            })
        }
    }

    /**
     * 动态加载
     */
    private fun loadDynamicImage() {
        val imageUrl = resourceProvider.cardBgUrl
        if (imageUrl.isEmpty()) {
            LogUtils.d(tag, "loadDynamicImage: imageUrl is empty")
            // An empty card URL ends the chain at the default background.
            setDefaultBgView()
            return
        }
        LogUtils.d(tag, "loadDynamicImage: dynamic imageUrl=", imageUrl)
        currentImageUrl = imageUrl
        val request = buildImageRequest(imageUrl)
        getBgImageView()?.also { imgView ->
            cardImageLoader.load(request, imgView, object : ImageLoadListener {
                override fun onDrawableLoaded(drawable: Drawable, imageUrl: String) {
                    if (isRequestUrlChanged(imageUrl)) {
                        return
                    }
                    changeCardContent(drawable)
                }

                override fun onGifLoaded(gifDrawable: GifDrawable, imageUrl: String) {
                    if (isRequestUrlChanged(imageUrl)) {
                        return
                    }
                    changeCardContent(gifDrawable)
                }

                override fun onLoadFailed(imageUrl: String) {
                    // Unlike the success paths, a failure here is not checked against
                    // currentImageUrl, so any failure of this request applies the default
                    // background.
                    LogUtils.w(tag, "loadDynamicImage onLoadImageFail for $imageUrl")
                    setDefaultBgView()
                }
            })
        }
    }

    private fun isRequestUrlChanged(imageUrl: String): Boolean {
        val b = !TextUtils.equals(currentImageUrl, imageUrl)
        if (b) {
            LogUtils.w(tag, "isRequestUrlChanged: request url changed, curRequestImageUrl=", currentImageUrl, ", backImageUrl=", imageUrl)
        }
        return b
    }

    private fun buildImageRequest(imageUrl: String): ImageRequest {
        return ImageRequest(imageUrl).apply {
            // All four corners are rounded with the 6dp dimension.
            setCornerRadius(ResourceUtil.getDimen(R.dimen.dimen_6dp), true, true, true, true)
        }
    }

    private fun setDefaultBgView(): Unit {
        // Keeps the default from being applied twice; the pending load is cancelled before the
        // default drawable goes through changeCardContent.
        if (currentImageUrl == TAG_DEF_IMG) {
            LogUtils.d(tag, "setCardDefaultBgView, curRequestImageUrl == TAG_DEF_IMG")
            return
        }
        LogUtils.d(tag, "setCardDefaultBgView, changeCardContent")
        currentImageUrl = TAG_DEF_IMG
        cardImageLoader.cancelLoad()
        val defBg = ResourceUtil.getDrawable(resourceProvider.defaultBgRes)
        changeCardContent(defBg)
    }

    override fun sendCardOpenPingBack() {
        val pageTabName = "pt_tab_" + HomePingbackUtils.mTabName
        // A null block is sent as an empty position.
        val mPosition = block ?: ""
        // The provider must also implement VipPingBackProvider, or the cast throws
        // ClassCastException.
        VipItemPingBackUtils.sendCardOpenPingBack(
            pageTabName,
            mPosition,
            resourceProvider as VipPingBackProvider,
            resourceProvider.isCountdownAvailable(context, topBar)
        )
    }

    private fun zoomIn(animated: Boolean) {
        // VipCountdownManager is told of a showing each time the countdown is refreshed, on timer
        // ticks as well.
        if (canShowCard()) {
            refreshCountdownViews(animated)
            VipCountdownManager.onCountDownShown("VIP-Card")
        } else {
            hideCountdown()
        }
    }

    private fun refreshCountdownViews(animated: Boolean) {
        // 刷新倒计时
        val sequence = resourceProvider.countdownText ?: ""
        // Null or empty countdown text hides the countdown in both groups.
        if (sequence.isEmpty()) {
            hideCountdown()
            return
        }

        countdownShown = true

        refreshGroupCount(group1View, sequence, animated)
        refreshGroupCount(group2View, sequence, animated)
    }

    private fun refreshGroupCount(nextGroup: VipCardSubContentView?, sequence: CharSequence, animated: Boolean) {
        nextGroup?.also {
            // A hidden group is skipped unless animated; so a timer tick updates only the visible
            // group, while updateView also primes the hidden one for a fade.
            if (it.visibility != View.VISIBLE && !animated) {
                // 没有显示状态时，且不需要带动画, 不更新倒计时
                return
            }
            it.refreshCountTv(sequence)
        }
    }

    private fun hideCountdown() {
        hideGroupCountdown(group1View)
        hideGroupCountdown(group2View)

        // Dismissal is reported only when text had been shown and the provider no longer allows
        // the countdown; a card hidden just by top-bar status reports nothing.
        if (countdownShown && !isCardAvailable()) {
            VipCountdownManager.onCountDownDismiss("hideCardCountdownView")
        }

        countdownShown = false
    }

    private fun hideGroupCountdown(group: VipCardSubContentView?) {
        group?.hideCountDownView()
    }

    /**
     * @return true 可以显示
     */
    private fun canShowCard(): Boolean {
        // Without a context, no status can be read, so the countdown is not shown.
        if (context == null) {
            return false
        }
        val status = TopBarStatusManager.getStatus(context)
        // Only statuses 1, 2 and 3 go on to the provider check; any other status hides the
        // countdown.
        return if (3 == status ||
            2 == status ||
            1 == status
        ) {
            isCardAvailable()
        } else {
            false
        }
    }

    private fun isCardAvailable(): Boolean {
        return if (context == null) {
            false
        } else {
            // Availability is decided by the provider from the context and the top bar.
            resourceProvider.isShowCountdown2(context, topBar)
        }
    }

    private fun startCardTimer(key: String): Unit {
        // The listener is keyed by a tag built from the context, this class's simple name and the
        // caller's key.
        VipCountdownManager.addListener(refreshAction, buildCardTag(context, javaClass.simpleName, key))
    }

    private fun stopCardTimer(key: String): Unit {
        // Removal passes the same refreshAction reference that startCardTimer added.
        VipCountdownManager.removeListener(refreshAction, buildCardTag(context, javaClass.simpleName, key))
    }


    companion object {
        /**
         * Marker kept in currentImageUrl while the default background is shown; it is never
         * requested as an image.
         */
        private const val TAG_DEF_IMG = "default-image"
    }
}
