/*
 * Drives the left panel of a detail-list item. It inflates a stub into a play window holding a
 * cover image, title, play time, ad badges and a QR block, then switches these as the item is
 * bound, shown, focused, played and recycled. bindData stores the presenter and clears a stale
 * cover; loadCoverImage then fetches the cover through an Rx chain and records the loaded URL in
 * downloadedUrl, which both methods compare against. Focus changes on the play window go through
 * FocusChangeUtils into focusChangeListener, which shows the focus background and a play button
 * that animates while isVideoPlaying is set. A placeholder cover comes from DefaultCoverLoader
 * once per bind cycle, and onShow retries it if the last attempt delivered no drawable.
 */
package com.norlelor.video.lib.share.pugc.uikit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.norlelor.imageprovider.ImageProviderApi
import com.norlelor.imageprovider.base.IImageCallbackV2
import com.norlelor.imageprovider.base.ImageRequest
import com.norlelor.imageprovider.view.GalaImageView
import com.norlelor.tvapi.tv2.model.Album
import com.norlelor.video.app.pugc.api.config.PugcScenario
import com.norlelor.video.component.widget.BlocksView
import com.norlelor.video.lib.framework.core.utils.PicSizeUtils
import com.norlelor.video.lib.framework.core.utils.RunUtil
import com.norlelor.video.lib.framework.core.utils.StringUtils
import com.norlelor.video.lib.share.common.widget.CardFocusHelper
import com.norlelor.video.lib.share.common.widget.actionbar.widget.SkinTransformUtils
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.pingback.ImagePingBackProvider
import com.norlelor.video.lib.share.pugc.card.nullIfBlank
import com.norlelor.video.lib.share.pugc.feedad.AdQrCodeHelper
import com.norlelor.video.lib.share.pugc.feedad.PugcAdHelper
import com.norlelor.video.lib.share.pugc.util.PugcLog
import com.norlelor.video.lib.share.pugc.widget.MaskView
import com.norlelor.video.lib.share.utils.FocusChangeUtils
import com.norlelor.video.pugc.util.DefaultCoverLoader
import com.norlelor.video.pugc.util.TimeFormatUtils
import com.norlelor.video.pugc.util.setRequestFocusViewId
import com.gitvvideo.letv.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The holder is its own click and focus listener, but init registers it only on playWindow, so the
 * id checks in onClick and onFocusChange see only that view.
 */
internal class LeftPanelViewHolder(private val itemView: View, private val context: Context) : View.OnClickListener, View.OnFocusChangeListener {

    companion object {
        private val coverSize: PicSizeUtils.PhotoSize = PicSizeUtils.PhotoSize._480_270

        /**
         * Albums without an ad use fstFrmCov when present, else pic, and ask PicSizeUtils for the
         * 480x270 size variant; albums with an ad use pic unchanged. A null album passes an empty
         * base URL to getUrlWithSize.
         */
        private fun getCoverUrl(tvAlbum: Album?): String {
            val coverUrl: String
            if (tvAlbum == null || tvAlbum.ad == null) {
                val photoSize = coverSize
                val baseUrl: String = if (tvAlbum == null || tvAlbum.fstFrmCov == null) {
                    tvAlbum?.pic ?: ""

                } else {
                    tvAlbum.fstFrmCov
                }
                coverUrl = PicSizeUtils.getUrlWithSize(photoSize, baseUrl)
            } else {
                coverUrl = tvAlbum.pic
            }
            return coverUrl
        }
    }

    private lateinit var leftPanel: RelativeLayout
    private lateinit var playWindow: RelativeLayout
    private lateinit var coverImage: GalaImageView
    private lateinit var longTitle: TextView
    private lateinit var coverContainer: View
    private lateinit var defaultCoverIcon: ImageView
    private lateinit var defaultCoverLine: ImageView
    private lateinit var maskContainer: RelativeLayout
    private lateinit var playWindowFocusBg: LinearLayout
    private lateinit var playTimeView: TextView
    private lateinit var playIconView: ImageView

    var presenter: DetailItemContract.ItemPresenter? = null
        private set

    var position = 0
        private set

    private val logTag: String = PugcLog.tagWithHash("PUGCDetailListItemViewLeftPanel", this)
    /**
     * URL of the bitmap now in coverImage, or empty when none is known. It is set only after a
     * bitmap is applied in loadCoverImage, and cleared by bindData on a URL change, by reset and
     * at the start of each actual download.
     */
    private var downloadedUrl = ""
    /**
     * Total length parsed from album.len, falling back to 0, used as the end value of every
     * progress text.
     */
    private var playTimePosition = 0L
    /**
     * Set when the default cover callback delivers null, so onShow knows to request it again.
     */
    private var needReloadDefaultCover = false
    /**
     * Once true, loadDefaultBackgroundIfNeeded does nothing until reset clears it.
     */
    private var hasDefaultBackground = false
    /**
     * Subscription of the running cover load; it is disposed before each new load and in reset and
     * release, so a late bitmap is not delivered into a rebound view.
     */
    private var coverDisposable: Disposable? = null
    /**
     * Chooses between the animated and the static play icon in showPlayBtn.
     */
    private var isVideoPlaying = false

    private lateinit var adBadgeOnVideo: View
    private lateinit var adBadgeOnCover: View
    private lateinit var qrContainer: View
    private lateinit var qrCode: ImageView
    private lateinit var qrDescription: TextView

    /**
     * Checks only the direct parent, whereas onClick walks up every ancestor to find a BlocksView.
     */
    private val parentBlocksView: BlocksView?
        get() {
            val currentParent = itemView.parent
            return if (currentParent is BlocksView) currentParent else null
        }

    init {
        // A ViewStub leaves the hierarchy after inflate, so this constructor can run only once per
        // itemView; a second holder on the same view would find no stub.
        val stub = itemView.findViewById<ViewStub>(R.id.a_pugc_detail_list_item_left_panel)
        leftPanel = stub.inflate() as RelativeLayout
        downloadedUrl = ""

        playWindow = leftPanel.findViewById(R.id.a_pugc_detail_list_item_play_window)
        coverImage = leftPanel.findViewById(R.id.a_pugc_detail_list_item_play_cover)
        longTitle = leftPanel.findViewById(R.id.a_pugc_detail_list_item_long_title)
        coverContainer = leftPanel.findViewById(R.id.cover_container)
        defaultCoverIcon = leftPanel.findViewById(R.id.default_cover_icon)
        defaultCoverLine = leftPanel.findViewById(R.id.default_cover_line)
        maskContainer = leftPanel.findViewById(R.id.mask_container)
        playWindowFocusBg = leftPanel.findViewById(R.id.a_pugc_detail_list_item_play_focus)
        playTimeView = leftPanel.findViewById(R.id.a_pugc_detail_list_item_play_time)
        playIconView = leftPanel.findViewById(R.id.a_pugc_detail_list_item_play_icon)
        adBadgeOnVideo = leftPanel.findViewById(R.id.a_pugc_ad_badge_on_video)
        adBadgeOnCover = leftPanel.findViewById(R.id.a_pugc_ad_badge_on_cover)
        qrContainer = leftPanel.findViewById(R.id.a_pugc_detail_list_item_qr_container)
        qrCode = leftPanel.findViewById(R.id.a_pugc_detail_list_item_qr_code)
        qrDescription = leftPanel.findViewById(R.id.a_pugc_detail_list_item_qr_description)


        // Tags keyed by CardFocusHelper constants mark playWindow for its focus handling.
        playWindow.setTag(CardFocusHelper.TAG_FOCUS_RES, CardFocusHelper.FOCUS_HOME_V3)
        playWindow.setTag(CardFocusHelper.TAG_FOCUS_RES_ENDS_WITH, "")
        playWindow.setOnClickListener(this)
        playWindow.onFocusChangeListener = this
        // Pressing right from the play window moves focus to the fullscreen view.
        playWindow.nextFocusRightId = R.id.a_pugc_detail_list_item_fullscreen

        // The mask and the long title are made visible only in the HomeTabPugcSLCard scenario, as
        // decided in bindData.
        maskContainer.addView(MaskView(context))
    }

    /**
     * Retries the default cover if the last attempt delivered nothing, rebinds the ad badge and QR
     * block from the current album, and stores the parent BlocksView (null when the parent is not
     * one) on playWindow.
     */
    fun onShow() {
        PugcLog.info(logTag, "onShow: mNeedReloadDefaultCover", needReloadDefaultCover)
        if (needReloadDefaultCover) {
            loadDefaultBackgroundIfNeeded()
        }
        bindFeedAd()

        playWindow.setTag(R.id.restore_focused_position_of_blocksview, parentBlocksView)
    }

    /**
     * The cover is blanked only when the album has a non-empty pic and its computed URL differs
     * from downloadedUrl, so rebinding the same album keeps its bitmap. Example: the holder last
     * showed album A and is bound to B; the cover is cleared, downloadedUrl emptied, the cover
     * badge hidden, and the next loadCoverImage fetches B.
     */
    fun bindData(presenter: DetailItemContract.ItemPresenter, position: Int) {
        this.presenter = presenter

        val albumInfo = presenter.album
        this.position = position

        var albumPic: String? = null
        if (albumInfo != null) {
            albumPic = albumInfo.pic
        }
        // The check uses pic even though the URL built next may come from fstFrmCov instead.
        if (StringUtils.isEmpty(albumPic) == false) {
            albumPic = getCoverUrl(albumInfo)
            if (albumPic != downloadedUrl) {
                //防止封面复用
                coverImage.setImageBitmap(null)
                coverImage.setImageResource(0)

                // Emptying downloadedUrl also means that if A is bound again after B,
                // loadCoverImage fetches A rather than skipping it.
                downloadedUrl = ""
                hideAdBadgeOnCover()
            }
        }
        playWindow.isFocusable = true
        PugcLog.info(logTag, "bindData: isPlaying", presenter.isVideoReady(), "isFullVisible", presenter.isFullyVisible())
        // The cover is forced visible while the video is not ready or the item is not fully
        // visible, unless this item is the focused view of the parent BlocksView; when the video
        // is ready and visible, the cover is left as it was.
        if (presenter.isVideoReady() == false || presenter.isFullyVisible() == false) {
            if (parentBlocksView?.focusView != itemView) {
                showWindowCoverView()
            }
        }

        // Uses tvName, or shortName when tvName is blank, or an empty title when both are blank.
        longTitle.text = (nullIfBlank(albumInfo?.tvName)
                ?: nullIfBlank(albumInfo?.shortName)).orEmpty()

        // Example: len "125" gives playTimePosition 125 and the text formatProgress(0, 125) until
        // playback updates it.
        playTimePosition = StringUtils.parse(albumInfo?.len, 0).toLong()
        playTimeView.text = TimeFormatUtils.formatProgress(0, playTimePosition)

        val config = presenter.config
        if (config.getScenario() == PugcScenario.HomeTabPugcSLCard) {
            maskContainer.visibility = View.VISIBLE
            longTitle.visibility = View.VISIBLE
        } else {
            maskContainer.visibility = View.GONE
            longTitle.visibility = View.GONE
        }
    }

    /**
     * Unlike reset, this keeps downloadedUrl and the default-cover state, so a later load of the
     * same URL is skipped.
     */
    fun release() {
        coverDisposable?.dispose()
        isVideoPlaying = false
    }

    /**
     * Requests the default icon (a no-op once it is loaded), sets the loading line and paints the
     * container with the loading colour from the dynamic data model.
     */
    fun showLoadingPlaceholder() {
        loadDefaultBackgroundIfNeeded()
        defaultCoverLine.setImageResource(R.drawable.pugc_loading_line)
        val dataModel = GetInterfaceTools.getIDynamicQDataProvider().dynamicQDataModel
        coverContainer.setBackgroundColor(dataModel.shortVideoLoadingBgColor)
    }

    fun hideWindowCoverView() {
        PugcLog.info(logTag, "hideWindowCoverView: videoIndex", presenter?.videoIndex)
        coverContainer.visibility = View.GONE
    }

    fun showWindowCoverView() {
        PugcLog.info(logTag, "showWindowCoverView: videoIndex", presenter?.videoIndex)
        coverContainer.visibility = View.VISIBLE
    }

    /**
     * Kotlin binds && before ||, so the cover hides when this item is playing and fully visible,
     * or when playingIndex equals this item's index and playback failed. Example: playingIndex 3,
     * own index 3, isPlaying false, isPlayOnError true hides it. Everything else, including having
     * no presenter, shows it.
     */
    fun updateWindowCoverView(playingIndex: Int) {
        val pre = presenter
        if (pre != null) {
            PugcLog.info(
                    logTag,
                    "updateWindowCoverView： playingIndex", playingIndex, ", isPlaying", pre.isPlaying, ", isFullVisible", pre.isFullyVisible(), ", videoIndex", pre.getIndex(), ", isPlayOnError", pre.isPlayOnError()
            )
            if (pre.isPlaying && pre.isFullyVisible() || playingIndex == pre.getIndex() && pre.isPlayOnError()) {
                hideWindowCoverView()

            } else {
                showWindowCoverView()
            }
        } else {
            showWindowCoverView()
        }
    }

    /**
     * Also cancels any pending default cover callback and clears both default-cover flags, so the
     * next show or placeholder call requests it again.
     */
    fun reset() {
        coverDisposable?.dispose()

        downloadedUrl = ""
        DefaultCoverLoader.instance.cancel(mCoverLoadListener)
        setNeedReloadDefaultCover(false)
        hasDefaultBackground = false
    }

    /**
     * Re-applies the focus effect only when playWindow is the focused view inside this item.
     */
    fun showFocusViewIfNeeded() {
        if (itemView.findFocus() == playWindow) {
            PugcLog.info(logTag, "showFocusViewIfNeeded: triggerFocus, hasFocus = true")
            CardFocusHelper.triggerFocus(playWindow, true)
        }
    }

    fun hideFocusView() {
        CardFocusHelper.triggerFocus(playWindow, false)
    }

    fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        PugcLog.info(logTag, "onWindowFocusChanged: hasWindowFocus", hasWindowFocus)
        // Losing window focus sends a false focus event even if playWindow itself is still
        // focused.
        val event: Boolean = playWindow.hasFocus() && hasWindowFocus
        FocusChangeUtils.dispatchFocusChange(playWindow, event, focusChangeListener)
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        PugcLog.info(logTag, "onFocusChange: hasFocus", hasFocus, ", id = ", v.resources.getResourceEntryName(v.id))
        when (v.id) {
            R.id.a_pugc_detail_list_item_play_window -> {

                // Same rule as onWindowFocusChanged: the focus effect needs both view focus and
                // window focus.
                val showFocusBgViaSuper = hasFocus && itemView.hasWindowFocus()
                FocusChangeUtils.dispatchFocusChange(v, showFocusBgViaSuper, focusChangeListener)
            }
            else -> {
            }
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.a_pugc_detail_list_item_play_window -> {
                PugcLog.info(logTag, "play window click position", position)
                presenter?.setRseat("st_win")

                // Climbs parents until a BlocksView or a parent that is not a View; if none is
                // found the safe cast yields null and nothing is requested.
                var itemParent = itemView
                while (itemParent !is BlocksView) {
                    itemParent = itemParent.parent as? View ?: break
                }
                (itemParent as? BlocksView)?.setRequestFocusViewId(R.id.a_pugc_detail_list_item_play_window)
            }
            else -> {
            }
        }
    }

    /**
     * Shows the full length as both progress and total.
     */
    fun updatePlayTimeEnd() {
        PugcLog.info(logTag, "updatePlayTimeEnd, playTimePosition", playTimePosition)
        playTimeView.text = TimeFormatUtils.formatProgress(playTimePosition, playTimePosition)
    }

    fun updatePlayTime(progressMs: Int) {
        playTimeView.text = TimeFormatUtils.formatProgress(progressMs.toLong(), playTimePosition)
    }

    fun requestPlayWindowFocus(): Boolean {
        return playWindow.requestFocus()
    }

    /**
     * The position argument is used only in logs; the URL always comes from the album of the
     * presenter bound now.
     */
    fun loadCoverImage(position: Int) {
        coverDisposable?.dispose()

        val imageUrl = getCoverUrl(presenter?.album)
        PugcLog.info(logTag, "loadCoverImage position", position, "imageUrl", imageUrl)

        coverDisposable = Observable.just(imageUrl)
                .filter({ _ ->
                    when {
                        // An empty URL, or one already shown, is filtered out; the chain then
                        // completes without emitting and the current bitmap stays.
                        TextUtils.isEmpty(imageUrl) || imageUrl == downloadedUrl -> {
                            PugcLog.info(logTag, "loadCoverImage: no need to load | position", position, "downloadedUrl", downloadedUrl)
                            false
                        }
                        else -> true
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap { _ ->
                    downloadedUrl = ""
                    hideAdBadgeOnCover()

                    // Emits at most one bitmap; on failure or a null bitmap it only completes, so
                    // the subscriber is not called and downloadedUrl stays empty, letting a later
                    // call retry.
                    createCoverObservable(imageUrl)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { bitmap ->
                    PugcLog.info(
                            logTag,
                            "loadCoverImage.onSuccess: position",
                            position,
                            "set Bitmap url",
                            imageUrl,
                            "width",
                            bitmap.width,
                            "height",
                            bitmap.height
                    )

                    // Runs on the main thread; the URL is recorded only after the bitmap and badge
                    // are applied.
                    coverImage.setImageBitmap(bitmap)
                    updateAdBadgeOnCover()
                    downloadedUrl = imageUrl
                }
    }

    private fun printViewVisibility() {
        PugcLog.info(
                logTag,
                "printViewVisibility: playWindowFocusBg.visibility",
                playWindowFocusBg.visibility,
                "playWindowFocusBg.width",
                playWindowFocusBg.width,
                "playIconIv.visibility",
                playIconView.visibility,
                "playIconIv.width",
                playIconView.width
        )
    }

    /**
     * While playing, the animated drawable is started if it is not already running; otherwise any
     * animation stops and the static icon is set. The icon becomes visible in both cases.
     */
    private fun showPlayBtn(from: String) {
        PugcLog.info(logTag, "showPlayBtn: from", from, ",isVideoPlaying", isVideoPlaying)
        if (isVideoPlaying) {
            if (!isPlayIconAnimating()) {
                startPlayIconAnimation()
            }
        } else {
            stopPlayIconAnimation()
            showPlayIcon(from)
        }
        playIconView.visibility = View.VISIBLE
    }

    private fun hidePlayBtn() {
        PugcLog.info(logTag, "hidePlayBtn: isVideoPlaying", isVideoPlaying)
        stopPlayIconAnimation()
        playIconView.visibility = View.GONE
    }

    private fun isPlayIconAnimating(): Boolean {
        val animationDrawable = playIconView.getDrawable() as? AnimationDrawable
        return animationDrawable?.isRunning ?: false
    }

    private fun startPlayIconAnimation() {
        // The drawable is replaced only when it is not already an AnimationDrawable, so repeated
        // calls keep a running animation instead of restarting it.
        if (playIconView.getDrawable() !is AnimationDrawable) {
            playIconView.setImageDrawable(SkinTransformUtils.getInstance().getPlayingDrawable("", true))
            playIconView.setBackgroundDrawable(SkinTransformUtils.getInstance().getPlayingBackground(""))
        }
        val animationDrawable = playIconView.getDrawable() as? AnimationDrawable
        animationDrawable?.let { playIconAnimation ->
            if (!playIconAnimation.isRunning) {
                playIconAnimation.start()
            }
        }
    }

    private fun stopPlayIconAnimation() {
        val animationDrawable = playIconView.getDrawable() as? AnimationDrawable
        animationDrawable?.let {
            if (it.isRunning) {
                it.stop()
            }
        }
    }

    /**
     * Replaces any animated drawable with the static one; showPlayBtn stops the animation first.
     */
    private fun showPlayIcon(from: String) {
        PugcLog.debug(logTag, "showPlayIcon: from", from)
        playIconView.setImageDrawable(SkinTransformUtils.getInstance().getPlayingDrawable("", false))
    }

    /**
     * The playing state is always stored, but the icon changes only while the parent is focused
     * and playWindow is focused; otherwise the next focus gain shows the right icon through
     * focusChangeListener.
     */
    fun setVideoPlayingIcon(isPlaying: Boolean, parentFocus: Boolean) {
        PugcLog.info(logTag, "setVideoPlayingIcon: isPlaying", isPlaying, "， parentFocus", parentFocus, ", playWindow.isFocused", playWindow.isFocused)
        isVideoPlaying = isPlaying
        if (parentFocus && playWindow.isFocused) {
            showPlayBtn("setVideoPlayingIcon")
        }
    }

    private fun setNeedReloadDefaultCover(needReload: Boolean) {
        PugcLog.debug(logTag, "setNeedReloadDefaultCover", needReload)
        needReloadDefaultCover = needReload
    }

    /**
     * The request may answer later through mCoverLoadListener, which sets hasDefaultBackground or
     * marks a reload.
     */
    private fun loadDefaultBackgroundIfNeeded() {
        if (hasDefaultBackground) {
            PugcLog.debug(logTag, "loadDefaultBackgroundIfNeeded: already have background")
            return
        }

        DefaultCoverLoader.instance.load(mCoverLoadListener)
        PugcLog.debug(logTag, "loadDefaultBackgroundIfNeeded: done")
    }

    /**
     * A null album or ad is passed through to both helpers, which decide the badge and QR state
     * from it.
     */
    private fun bindFeedAd() {
        val albumInfo = presenter?.album
        val ad = albumInfo?.ad
        adBadgeOnVideo.visibility = if (PugcAdHelper.needsAdBadge(ad)) View.VISIBLE else View.GONE
        AdQrCodeHelper.bindAdView(ad, qrContainer, qrDescription, qrCode)
    }

    private val focusChangeListener: View.OnFocusChangeListener = object : View.OnFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            // CardFocusHelper is triggered only once the presenter reports isStart; the focus
            // background and play button below change in every case.
            if (presenter != null && presenter?.isStart() == true) {
                PugcLog.info(logTag, "OnFocusChangeListener: triggerFocus, hasFocus", hasFocus, ", id = ", view.resources.getResourceEntryName(view.id))
                CardFocusHelper.triggerFocus(view, hasFocus)
            }

            playWindowFocusBg.visibility = if (hasFocus) View.VISIBLE else View.GONE
            if (hasFocus) {
                showPlayBtn("onFocusChange")
            } else {
                hidePlayBtn()
            }

            printViewVisibility()
            PugcLog.info(logTag, "OnFocusChangeListener: hasFocus", hasFocus, "，end")
        }
    }

    /**
     * A null drawable leaves hasDefaultBackground false and marks needReloadDefaultCover so onShow
     * tries again.
     */
    private val mCoverLoadListener: DefaultCoverLoader.DefaultCoverCallback = object : DefaultCoverLoader.DefaultCoverCallback {
        override fun onCoverLoaded(drawable: Drawable?) {
            PugcLog.debug(logTag, "onLoadFinish drawable", drawable)
            if (drawable != null) {
                setNeedReloadDefaultCover(false)
                hasDefaultBackground = true
                defaultCoverIcon.setImageDrawable(drawable)
            } else {
                setNeedReloadDefaultCover(true)
            }
        }
    }

    /**
     * Builds a single-bitmap observable over the image provider, requesting 480x270 center-crop to
     * match coverSize, with coverImage passed to the provider. Every callback completes the
     * emitter, so the Rx chain always terminates.
     */
    private fun createCoverObservable(b: String): Observable<Bitmap> {
        val obs = Observable.create<Bitmap> { emitter ->
            val request = ImageRequest(b)
            request.setPingBackProvider(ImagePingBackProvider(request.url))
            request.setTargetWidth(480)
            request.setTargetHeight(270)
            request.setScaleType(ImageRequest.ScaleType.CENTER_CROP)
            PugcLog.info(logTag, "loadCoverImage: request: position", position)
            ImageProviderApi.getImageProvider().loadImage(
                    request,
                    coverImage,
                    object : IImageCallbackV2 {
                        override fun onSuccess(imageRequest: ImageRequest, cachedImage: Bitmap?) {
                            if (cachedImage != null) {
                                emitter.onNext(cachedImage)
                                emitter.onComplete()
                            } else {
                                emitter.onComplete()
                            }
                        }

                        override fun onFailure(imageRequest: ImageRequest, e: Exception) {
                            PugcLog.debug(logTag, "loadCoverImage.onFailure: position", position)
                            emitter.onComplete()
                        }
                    }
            )
        }
        return obs
    }

    /**
     * Uses coverNeedsAdBadge, a separate check from the needsAdBadge used for the badge on the
     * video.
     */
    private fun updateAdBadgeOnCover() {
        val albumInfo = presenter?.album
        val ad = albumInfo?.ad
        adBadgeOnCover.visibility = if (PugcAdHelper.coverNeedsAdBadge(ad)) View.VISIBLE else View.GONE
    }

    private fun hideAdBadgeOnCover() {
        PugcLog.debug(logTag, "hideAdBadgeOnCover")
        // loadCoverImage calls this from an io thread, so off the UI thread the change is posted
        // instead of applied directly.
        if (RunUtil.isUiThread()) {
            adBadgeOnCover.visibility = View.GONE
        } else {
            RunUtil.runOnUiThread { adBadgeOnCover.visibility = View.GONE }
        }
    }
}
