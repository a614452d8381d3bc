/*
 * Drives the VIP button in the top bar. It chooses the icon by focus, loading it from a URL or
 * falling back to a resource, and sets the text from the login hint or the provider's countdown
 * text. The text view and the whole button are sized from the measured text width. Lifecycle hooks
 * register refreshAction with VipCountdownManager so each tick reapplies the text: initItemView,
 * onResume and afterClose add it, while onStop, onDetach and beforeOpen remove it. During the top
 * bar's open animation, doBtnShrink blends the button width between the default-text width and the
 * shown-text width.
 */
package com.norlelor.video.lib.share.common.widget.topbar2.vip

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.norlelor.imageprovider.ImageProviderApi
import com.norlelor.imageprovider.base.IImageCallback
import com.norlelor.imageprovider.base.ImageRequest
import com.norlelor.video.app.epg.api.topbar2.HomeActivityChecker
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.widget.topbar.item.base.BaseTopBarButtonItem
import com.norlelor.video.lib.share.common.widget.topbar.viploginhint.VipLoginHintHelper
import com.norlelor.video.lib.share.common.widget.topbar2.vip.countdown.VipCountdownManager
import com.norlelor.video.lib.share.common.widget.topbar2.vip.factory.ImageLoadListener
import com.norlelor.video.lib.share.common.widget.topbar2.vip.factory.TopBarVipImageLoader
import com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.VipRefreshFrom
import com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.base.VipItemPingBackUtils
import com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.base.VipPingBackProvider
import com.norlelor.video.lib.share.common.widget.topbar2.vip.provider.itemres.VipItemResProvider
import com.norlelor.video.lib.share.pingback.ImagePingBackProvider
import com.norlelor.video.lib.share.utils.ResourceUtil
import pl.droidsonroids.gif.GifDrawable
import kotlin.math.ceil

/**
 * 顶栏 VIP 按钮
 */
class VipItemButton(
    context: Context,
    group: ViewGroup?,
    private val resourceProvider: VipItemResProvider
) : BaseTopBarButtonItem(context, group) {

    private val tag: String = "VipItemButton"

    /** 图片加载请求控制 */
    private var currentImageUrl: String = ""
    /**
     * Loader for the old-style icon path; setDefaultIcon cancels its pending load, and onDetach
     * releases it.
     */
    private var cardImageLoader: TopBarVipImageLoader = TopBarVipImageLoader()

    /**
     * Width last written to the text view's layout params; it starts at 0, so the first nonzero
     * measurement always triggers a layout pass.
     */
    private var textWidth = 0

    // 文字宽度计算
    private val measureSample = "一二三四五六七八九十一二"
    /**
     * Extra room added by computeContentWidth for any content that is not a plain String, on top
     * of the configText width.
     */
    private val maxTextWidth = ResourceUtil.getPx(306)

    /**
     * Remembers that the manager was told the countdown is shown, so onCountDownDismiss is sent
     * only after a show, and once per shown period.
     */
    private var countdownShown = false

    /**
     * Kept as one lambda instance so that removeListener can match the object that addListener
     * registered; each tick recomputes the shown text.
     */
    private val refreshAction: () -> Unit = {
        applyText(getShownText("refreshCountdownListener"))
    }

    init {
        // If the text view's paint is not available yet, getShownText returns defaultText, or ""
        // when that is null.
        name = getShownText("init").toString()
        refreshColors()
    }

    /**
     * Copies the provider's icon ids and colors into base-class fields; both unfocused icon fields
     * get the same default resource. It runs again in updateItemView so provider changes take
     * effect.
     */
    private fun refreshColors() {
        // icon
        focusedIconRes = resourceProvider.focusIconRes
        unfocusedIconResCompare = resourceProvider.defaultIconRes
        unfocusedIconResExperiment = resourceProvider.defaultIconRes

        // text color
        unfocusedTextColor = ResourceUtil.getColor(resourceProvider.normalTextColor)
        focusedTextColor = ResourceUtil.getColor(resourceProvider.focusTextColor)

        // focus background
        focusedBackgroundStartColor = ResourceUtil.getColor(resourceProvider.focusBgStartColor)
        focusedBackgroundEndColor = ResourceUtil.getColor(resourceProvider.focusBgEndColor)
    }

    override fun initItemView(isExperimentGroup: Boolean) {
        super.initItemView(isExperimentGroup)
        updateIconSize()

        // Text longer than the width set by applyText is cut with an ellipsis at the end.
        itemView?.textView?.run {
            gravity = Gravity.START
            ellipsize = TextUtils.TruncateAt.END
        }
        addCountdownListener("initItemView")
        onVipItemShown()
    }

    /**
     * The VIP item shows (the top bar lays it out, or comes back): the login hint helper hears
     * whether it shows the "log in for VIP" hint.
     */
    private fun onVipItemShown() {
        VipLoginHintHelper.onVipTopBarShown(mTopBarManager?.pingBackProvider?.getRpage(),
            VipLoginHintHelper.canShowVipLoginHint(resourceProvider.isSportVip()))
    }

    /**
     * Colors are refreshed first because updateIcon and updateText read the fields that
     * refreshColors sets.
     */
    override fun updateItemView() {
        LogUtils.d(tag, "updateItemView")
        refreshColors()
        updateIcon()
        updateText()

        itemView?.run {
            if (hasFocus()) {
                setFocusBackgroundColor(focusedBackgroundStartColor, focusedBackgroundEndColor)
            }
        }
    }

    /**
     * COUNTDOWN trims the config text before updateItemView measures it again. NET_RESPONSE resets
     * the icon and cancels any pending load before updateIcon may start a new one. Other values
     * only refresh.
     */
    fun onVipRefresh(from: VipRefreshFrom) {
        when (from) {
            VipRefreshFrom.COUNTDOWN -> applyConfigText()
            VipRefreshFrom.NET_RESPONSE -> setDefaultIcon()
            else -> {}
        }
        updateItemView()
    }

    /**
     * 更换图标
     */
    private fun updateIcon() {
        LogUtils.d(tag, "updateIcon")
        if (itemView?.hasFocus() == true) {
            setFocusedIcon()
        } else {
            setUnfocusedIcon()
        }

        updateIconSize()
    }

    /**
     * 更新图标大小
     */
    private fun updateIconSize() {
        itemView?.setIcoSize(
            resourceProvider.iconSize,
            resourceProvider.defaultIconSize
        )
    }

    override fun setUnfocusedIcon() {
        LogUtils.d(tag, "setUnfocusedIcon")
        if (itemView == null) {
            LogUtils.e(tag, "setUnfocusedIcon: itemView is null")
            return
        }
        // The unfocused icon URL comes from the provider's title. When it is empty, the default
        // resource is shown and nothing is loaded.
        val unfocusedIconUrl = resourceProvider.title
        if (unfocusedIconUrl.isEmpty()) {
            itemView.setIconDrawable(
                ResourceUtil.getDrawable(resourceProvider.defaultIconRes)
            )
            return
        }
        LogUtils.d(tag, "setUnfocusedIcon: unfocusedIconUrl=", unfocusedIconUrl)
        // Set before the load starts, so isRequestUrlChanged can drop callbacks for URLs requested
        // earlier.
        currentImageUrl = unfocusedIconUrl
        val imageRequest = buildImageRequest(unfocusedIconUrl)
        if (resourceProvider.isNewStyle) {
            // New-style path: a successful bitmap replaces the icon without a stale-URL check, and
            // a failure is only logged.
            ImageProviderApi.get().loadImage(imageRequest, object : IImageCallback {
                override fun onSuccess(imageRequest: ImageRequest, bitmap: Bitmap) {
                    itemView.setIconDrawable(BitmapDrawable(bitmap))
                }

                override fun onFailure(imageRequest: ImageRequest, exception: Exception) {
                    LogUtils.w(tag, "setUnfocusedIcon, load act icon failed")
                }
            })
        } else {
            // Old-style path: the last argument is the default resource drawable. A GIF result is
            // only logged and not shown, and a failure resets to the default icon.
            cardImageLoader.load(
                imageRequest,
                itemView.iconView,
                object : ImageLoadListener {
                    override fun onDrawableLoaded(drawable: Drawable, imageUrl: String) {
                        // Example: URL A is requested, then focus changes and URL B is requested.
                        // When A's callback arrives, currentImageUrl is B, so A's drawable is
                        // dropped.
                        if (isRequestUrlChanged(imageUrl)) {
                            return
                        }
                        itemView.setIconDrawable(drawable)
                    }

                    override fun onGifLoaded(gifDrawable: GifDrawable, imageUrl: String) {
                        LogUtils.e(
                            tag,
                            "setUnfocusedIcon: onLoadImageSuccess-gifDrawable, url=",
                            imageUrl
                        )
                    }

                    override fun onLoadFailed(imageUrl: String) {
                        setDefaultIcon()
                    }
                },
                ResourceUtil.getDrawable(resourceProvider.defaultIconRes)
            )
        }
    }

    override fun setFocusedIcon() {
        LogUtils.d(tag, "setFocusedIcon")
        // Focused counterpart of setUnfocusedIcon, using the provider's subtitle as the URL and
        // focusIconRes as the fallback.
        val focusedIconUrl = resourceProvider.subtitle
        if (focusedIconUrl.isEmpty()) {
            itemView.setIconDrawable(
                ResourceUtil.getDrawable(resourceProvider.focusIconRes)
            )
            return
        }

        LogUtils.d(tag, "setFocusedIcon: focusedIconUrl=", focusedIconUrl)
        currentImageUrl = focusedIconUrl
        val imageRequest = buildImageRequest(focusedIconUrl)
        if (resourceProvider.isNewStyle) {
            ImageProviderApi.get().loadImage(imageRequest, object : IImageCallback {
                override fun onSuccess(imageRequest: ImageRequest, bitmap: Bitmap) {
                    itemView.setIconDrawable(BitmapDrawable(bitmap))
                }

                override fun onFailure(imageRequest: ImageRequest, exception: Exception) {
                    LogUtils.w(tag, "setFocusedIcon, load act icon failed")
                }
            })
        } else {
            cardImageLoader.load(
                imageRequest,
                itemView.iconView,
                object : ImageLoadListener {
                    override fun onDrawableLoaded(drawable: Drawable, imageUrl: String) {
                        if (isRequestUrlChanged(imageUrl)) {
                            return
                        }
                        itemView.setIconDrawable(drawable)
                    }

                    override fun onGifLoaded(gifDrawable: GifDrawable, imageUrl: String) {
                        LogUtils.e(
                            tag,
                            "setFocusedIcon: onLoadImageSuccess-gifDrawable, url=",
                            imageUrl
                        )
                    }

                    override fun onLoadFailed(imageUrl: String) {
                        setDefaultIcon()
                    }
                },
                ResourceUtil.getDrawable(resourceProvider.focusIconRes)
            )
        }
    }


    /**
     * 更换文案
     */
    private fun updateText() {
        itemView?.run {
            if (hasFocus()) {
                setTextColor(focusedTextColor)
            } else {
                setTextColor(unfocusedTextColor)
            }
        }

        // Text is applied before the width check below, so updateButtonWidth reads the text view
        // width that applyText has just set.
        val content = getShownText("updateText")
        applyText(content)
        LogUtils.d(
            tag,
            "updateText: content=",
            content,
            ", mTopBarManager.isAnimating=",
            mTopBarManager.isAnimating,
            ", mTopBarManager.isOpen=", mTopBarManager.isOpen
        )

        // 未打开且动画进行中时不调整按钮宽度
        if (mTopBarManager.isOpen ||
            !mTopBarManager.isAnimating
        ) {
            updateButtonWidth()
        } else {
            LogUtils.i(
                tag,
                "updateText: mTopBarManager.isOpen=false, mTopBarManager.isAnimating "
            )
        }
    }

    /**
     * 应用文字，校准文字宽度
     */
    private fun applyText(content: CharSequence) {
        // Sets the text, resizes the text view only when the measured width differs, then
        // re-evaluates the countdown state.
        itemView?.setText(content)

        val realWidth = computeContentWidth(content)
        // textWidth caches the last measured width, so a layout pass is only requested when it
        // changes. The new width comes from the content argument.
        if (realWidth != textWidth) {
            textWidth = realWidth
            itemView!!.textView.layoutParams!!.width = realWidth
            itemView!!.textView.requestLayout()
        }

        // Every text change, including each countdown tick, passes through here, so the manager
        // hears about countdown show and dismiss right after the text changes.
        updateCountdown()
    }

    override fun getCurClass(): Class<*> {
        return javaClass
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // When the login hint applies, the click sends its pingback and opens login. Otherwise the
        // provider handles the click. A null view does nothing beyond super.
        if (v != null && VipLoginHintHelper.canShowVipLoginHint(resourceProvider.isSportVip())) {
            VipLoginHintHelper.sendPingBackClickTopVipRemind(pingbackParams.rpage)
            VipLoginHintHelper.openLoginForVipLoginHint(context, pingbackParams)
        } else if (v != null) {
            resourceProvider.onItemClick(pingbackParams, context)
        }
    }

    override fun onResume() {
        super.onResume()
        onVipItemShown()
        // When the bar is open, beforeOpen has already removed the listener and shown the default
        // text, so nothing is re-registered here.
        if (this.mTopBarManager?.isOpen != true) {
            if (itemView != null) {
                addCountdownListener("onResume")
                refreshAction()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        removeCountdownListener("onStop")
    }

    override fun onDetach() {
        super.onDetach()
        cardImageLoader.release()
        removeCountdownListener("onDetach")
        // The shared manager is released only for the home activity, the same condition under
        // which updateCountdown reports to it.
        if (HomeActivityChecker.isHomeActivity(context)) {
            VipCountdownManager.release()
        }
    }

    /**
     * 修改默认图标
     */
    private fun setDefaultIcon() {
        LogUtils.d(tag, "setDefaultIcon")
        if (itemView?.hasFocus() == true) {
            itemView.setIconDrawable(ResourceUtil.getDrawable(resourceProvider.focusIconRes))
        } else {
            itemView.setIconDrawable(ResourceUtil.getDrawable(resourceProvider.defaultIconRes))
        }
        // The marker differs from any requested URL, so late old-style callbacks fail
        // isRequestUrlChanged and are dropped.
        currentImageUrl = "default-image"
        cardImageLoader.cancelLoad()
    }

    private fun isRequestUrlChanged(backImageUrl: String): Boolean {
        // TextUtils.equals compares contents, so equal URLs held in different string objects still
        // count as unchanged.
        val changed = !TextUtils.equals(currentImageUrl, backImageUrl)
        if (changed) {
            LogUtils.w(
                tag, "isRequestUrlChanged: request url changed, curRequestImageUrl=", currentImageUrl,
                ", backImageUrl=", backImageUrl
            )
        }
        return changed
    }

    private fun buildImageRequest(imageUrl: String): ImageRequest {
        // Attaches an ImagePingBackProvider built from the request's own URL and sets the corner
        // radius to 0 with all four flags false.
        return ImageRequest(imageUrl)
            .apply { setPingBackProvider(ImagePingBackProvider(url)) }
            .apply { setCornerRadius(0, false, false, false, false) }
    }


    /**
     * 【基类覆写】动画放大前预放大会执行的函数
     */
    override fun beforeOpen() {
        // Shows the default text and sizes the button to it, then stops countdown updates so ticks
        // do not overwrite it while the bar is open. afterClose undoes this in the opposite order.
        super.beforeOpen()
        applyText(resourceProvider.defaultText ?: "")
        updateButtonWidth()
        removeCountdownListener("beforeOpen")
    }

    /**
     * Width = icon width + 2 × side margin + text view width. Example: 40 + 2×8 + 120 = 176. It
     * relies on applyText having already set the text view width.
     */
    private fun updateButtonWidth() {
        // 更新按钮宽度
        val width = getIconWidthWithMargin() + itemView.textView.layoutParams.width
        itemView?.layoutParams?.width = width
        itemView?.requestLayout()
    }

    /**
     * 【基类覆写】动画缩小后预缩小会执行的函数
     */
    override fun afterClose() {
        super.afterClose()
        addCountdownListener("afterClose")
        applyText(getShownText("afterClose"))
    }

    /**
     * 【基类覆写】按钮点击时埋点
     */
    override fun sendBtnClickPingBack() {
        // Needs resourceProvider to also implement VipPingBackProvider, or the cast throws
        // ClassCastException.
        VipItemPingBackUtils.sendBtnClickPingBack(
            mTopBarManager.getPingBackProvider(), resourceProvider as VipPingBackProvider,
            resourceProvider.isCountdownAvailable(context, mTopBarManager)
        )
    }

    /**
     * 获取 Icon 的宽度（含左右外边距）
     */
    private fun getIconWidthWithMargin(): Int {
        return itemView.iconView.layoutParams.width + 2 * itemView.sideMargin
    }

    /**
     * 【基类覆写】计算预缩小函数
     */
    override fun doBtnShrink(expandedFraction: Float, rawFraction: Float) {
        // Without open-card support, the width is left unchanged during the animation.
        if (!mTopBarManager.supportOpenCard()) {
            return
        }

        // 获取展开和闭合状态下的按钮总宽度
        val content = getShownText("doBtnShrink")
        // 设置文字
        applyText(content)
        // The expanded width uses defaultText, the text shown while the bar is open.
        val expandedWidth = getIconWidthWithMargin() + getTextWidthFor(true)
        // 闭合状态 按钮总宽度 = icon1宽度 + 2*icon1外边距 + textView宽度
        val collapseWidth =
            getIconWidthWithMargin() + computeContentWidth(content)

        // 根据expandedFraction计算当前宽度
        val currentWidth =
            (expandedWidth + (collapseWidth - expandedWidth) * expandedFraction).toInt()
        itemView.layoutParams.width = currentWidth
        itemView.requestLayout()
    }

    /**
     * true measures defaultText ("" when null), false measures the currently shown text.
     */
    private fun getTextWidthFor(useDefault: Boolean): Int {
        val content = if (useDefault) {
            resourceProvider.defaultText ?: ""
        } else {
            getShownText("getTextViewWidth")
        }
        return computeContentWidth(content)
    }

    private fun computeContentWidth(content: CharSequence): Int {
        // Example: if configText measures 100 with a left padding of 10, any non-String content
        // gets 110 plus the px value of 306.
        val realWidth = if (content is String) {
            measureTextWidth(content)
        } else {
            measureTextWidth(resourceProvider.configText) + maxTextWidth
        }
        LogUtils.d(tag, "getTextViewWidth content=", content, ",realWidth=", realWidth)
        return realWidth
    }

    private fun measureTextWidth(content: String): Int {
        // Rounds up, then adds only the left padding; the right padding is not counted.
        val measureWidth = ceil(itemView.textView.paint.measureText(content)).toInt()
        return measureWidth + itemView.textView.paddingLeft
    }

    /**
     * Order: no paint yet → defaultText; the login hint applies → hint text; otherwise the
     * provider's shown or countdown text. A null result becomes "".
     */
    private fun getShownText(from: String): CharSequence {
        val paint = itemView?.textView?.paint
        if (paint == null) {
            LogUtils.i(tag, "getShownText: itemView?.textView=", itemView?.textView)
            return resourceProvider.defaultText ?: ""
        }

        if (VipLoginHintHelper.canShowVipLoginHint(resourceProvider.isSportVip())) {
            return VipLoginHintHelper.getVipLoginHintText(context)
        }
        return resourceProvider.getShownAndCountdownText(context, mTopBarManager) ?: ""
    }

    private fun shouldShowCountdown(): Boolean {
        // Without a context the countdown counts as not shown.
        if (context == null) return false

        return resourceProvider.isShowCountdown2(context, mTopBarManager)
    }

    private fun updateCountdown() {
        // Outside the home activity, countdown state is never reported and countdownShown stays
        // unchanged.
        if (!HomeActivityChecker.isHomeActivity(context)) {
            return
        }

        val shouldShowCountdown = shouldShowCountdown()
        if (shouldShowCountdown) {
            countdownShown = true
            // Sent on every text change while the countdown shows, not only on the first one.
            VipCountdownManager.onCountDownShown("VIP-button")
        } else if (countdownShown) {
            VipCountdownManager.onCountDownDismiss("onBtnTextChanged")
            countdownShown = false
            // The text changed when the countdown ended, so the whole button width is recalculated
            // to match.
            updateButtonWidth()
        }
    }

    private fun addCountdownListener(from: String) {
        val curClaName = this.javaClass.simpleName
        // The tag combines the context, this class's simple name and the caller label.
        val cardTag = buildCardTag(context, curClaName, from)
        VipCountdownManager.addListener(refreshAction, cardTag)
    }

    private fun removeCountdownListener(from: String) {
        val curClaName = this.javaClass.simpleName
        val cardTag = buildCardTag(context, curClaName, from)
        VipCountdownManager.removeListener(refreshAction, cardTag)
    }

    /**
     * Trims the provider's config text until it fits the sample string's width, then writes the
     * result back to the provider. Does nothing when there is no text view.
     */
    private fun applyConfigText() {
        itemView?.textView?.run {
            val raw = resourceProvider.configText
            val maxWidth = measureSampleWidth(this.paint)
            val fit = fitConfigText(raw, itemView.textView.paint, maxWidth)
            resourceProvider.setConfigText(fit)
        }
    }

    private fun fitConfigText(
        raw: String,
        paint: TextPaint,
        maxWidth: Int
    ): String {
        val realWidth = ceil(paint.measureText(raw)).toInt()
        LogUtils.d(
            tag,
            "adjustConfigText: width=", realWidth, ", maxWidth=", maxWidth,
            ", configText=", raw
        )
        // Each call drops one trailing character, so the result is the longest prefix whose
        // rounded-up width fits. Example: 260 > 240 drops one character and measures again.
        return if (realWidth > maxWidth) {
            fitConfigText(raw.substring(0, raw.length - 1), paint, maxWidth)
        } else raw
    }

    private fun measureSampleWidth(paint: TextPaint): Int {
        // The cap scales with the text view's current font, since it is the width of a fixed
        // sample string drawn with the same paint.
        return ceil(paint.measureText(measureSample)).toInt()
    }
}
