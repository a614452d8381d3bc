/*
 * Builds and drives the immersive playback surface: a player container, a guide cover image and a
 * mask placed into the activity's full-screen player frame, plus a page frame for its loading and
 * no-network states. initHomeFullScreenViews must attach these views before they can show, and
 * setPlayContainerVisible reattaches them on demand once releaseViews has detached them. Cover
 * images pass through guideDrawable and pageIn: preLoadCoverImage fetches early and holds the
 * drawable, and loadCoverImage either shows the held drawable at once or loads straight into the
 * cover view. The two translate methods slide the full-screen frame and the page frame together by
 * one scaled distance.
 */
package com.norlelor.video.app.epg.ui.immersive.play.view

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.imageprovider.ImageProviderApi
import com.norlelor.imageprovider.base.ImageRequest
import com.norlelor.imageprovider.base.RequestListener
import com.norlelor.imageprovider.target.DrawableTarget
import com.norlelor.imageprovider.target.ImageViewTarget
import com.norlelor.video.app.epg.ui.immersive.play.debug.ImmersiveLogger
import com.norlelor.video.app.epg.ui.immersive.play.debug.ImmersiveTrace
import com.norlelor.video.lib.framework.core.utils.StringUtils
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils
import com.norlelor.video.lib.share.pingback.ImagePingBackProvider
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.norlelor.video.performance.api.PerformanceInterfaceProvider
import com.norlelor.video.performance.interfaces.IPerformanceConfiguration
import com.gitvvideo.letv.R

class ImmersiveViewContent(
    private val activityContext: Activity,
    private val businessType: String
) {
    init {
        AppMethodBeat.i(80082)
    }

    /**
     * The tag carries businessType, so logs from instances serving different business types can be
     * told apart.
     */
    private val logTag: String = LogRecordUtils.buildLogTag(this, "ImmersiveViewContent@" + businessType)
    /**
     * Its children are cleared and rebuilt for businessType each time initHomeFullScreenViews
     * takes its first-time branch.
     */
    private var pageFrameLayout: PageFrameLayout = PageFrameLayout(activityContext)
    private val playerContainer: FrameLayout = FrameLayout(activityContext)
    private var maskView: ImmersiveMaskContent = ImmersiveMaskContent(activityContext)
    private val guideCover: ImageView = ImageView(activityContext)
    /**
     * The frame the views are attached to. It is null before the first attach and after
     * releaseViews, and that null steers initHomeFullScreenViews into locating and setting up the
     * frame again.
     */
    private var homeFullScreenLayout: FrameLayout? = null
    /**
     * Last cover image received by either load path. While it is non-null, preLoadCoverImage skips
     * and loadCoverImage reuses it. Only clearBitmap sets it back to null.
     */
    private var guideDrawable: Drawable? = null
    /**
     * Full travel distance for the translate methods, which multiply their offset by it.
     */
    private var translationRange: Float = ResourceUtil.getResource().getDimension(R.dimen.dimen_156dp)

    // Set once the cover is requested for display; a preloaded drawable is then shown right away.
    private var pageIn: Boolean = false

    init {
        AppMethodBeat.o(80082)
    }

    fun initHomeFullScreenViews() {
        AppMethodBeat.i(80059)
        ImmersiveLogger.info(
            logTag,
            "initHomeFullScreenViews",
            homeFullScreenLayout,
            "playerContainer.parent",
            playerContainer.getParent()
        )
        // -1 is MATCH_PARENT on both axes, so each view fills the frame.
        val layoutParams = FrameLayout.LayoutParams(-1, -1)
        // With a frame already held, views are added only while the player container has no
        // parent, so a repeated call never adds them twice. Otherwise the frame is found and
        // configured from scratch.
        if (homeFullScreenLayout != null) {
            if (playerContainer.getParent() == null) {
                if (homeFullScreenLayout != null) {
                    // Child order sets drawing order: the cover is added after the player
                    // container, so it draws over it.
                    homeFullScreenLayout!!.addView(playerContainer, layoutParams)
                }
                if (homeFullScreenLayout != null) {
                    homeFullScreenLayout!!.addView(guideCover, layoutParams)
                }
                val layout = homeFullScreenLayout
                maskView.addToParent(layout!!)
            }
        } else {
            // Drops any earlier page content before it is rebuilt for the current businessType.
            pageFrameLayout.removeAllViews()
            pageFrameLayout.initView(businessType)
            // The first call inflates the frame from its ViewStub, and later calls find the
            // already inflated frame.
            val layout = findFullScreenLayout(activityContext)
            // FOCUS_BLOCK_DESCENDANTS
            layout.setDescendantFocusability(393216)
            // 0 is View.VISIBLE. The frame itself shows, while the player container inside it
            // starts INVISIBLE until setPlayContainerVisible(true).
            layout.setVisibility(0)
            layout.addView(playerContainer, layoutParams)
            layout.addView(guideCover, layoutParams)
            maskView.addToParent(layout)
            // Holding the frame sends later calls into the reattach branch and gives releaseViews
            // and the translate methods their target.
            homeFullScreenLayout = layout
            playerContainer.setId(R.id.immersive_player_container)
            playerContainer.setVisibility(4)
            guideCover.setId(R.id.immersive_guide_cover)
            guideCover.setScaleType(ImageView.ScaleType.FIT_XY)
            // The cover stays hidden until a caller passes true.
            setGuideCoverVisible(false)
        }
        AppMethodBeat.o(80059)
    }

    /**
     * Fetches the cover ahead of display into guideDrawable without touching any view. It does
     * nothing for an empty URL or when a drawable is already held.
     */
    fun preLoadCoverImage(guideCoverUrl: String) {
        AppMethodBeat.i(80060)
        if (StringUtils.isEmpty(guideCoverUrl)) {
            ImmersiveLogger.debug(logTag, "preLoadCoverImage skip, guideCoverUrl is empty")
            AppMethodBeat.o(80060)
            return
        }
        val drawable = guideDrawable
        if (drawable != null) {
            ImmersiveLogger.debug(logTag, "preLoadCoverImage skip, guideDrawable is not null")
            AppMethodBeat.o(80060)
            return
        }
        ImmersiveLogger.debug(logTag, "preLoadCoverImage")
        ImageProviderApi.get().load(buildRequest(guideCoverUrl)).into(object : DrawableTarget() {
            override fun onResourceReady(
                imageRequest: ImageRequest?,
                drawable: Drawable?
            ) {
                AppMethodBeat.i(81370)
                ImmersiveLogger.debug(
                    logTag,
                    "preLoadCoverImage onResourceReady, drawable: ",
                    drawable,
                    ", mPageIn: ",
                    pageIn
                )
                // The drawable is kept for a later loadCoverImage. If loadCoverImage has already
                // run and set pageIn, the image goes onto the cover now and the mask is shown.
                guideDrawable = drawable
                if (pageIn) {
                    guideCover.setImageDrawable(guideDrawable)
                    this@ImmersiveViewContent.setMaskViewVisible(true)
                }
                AppMethodBeat.o(81370)
            }

            // Cancel, clear and failure leave guideDrawable null, so the next preload or load call
            // requests the image again.
            override fun onCancel(imageRequest: ImageRequest?, exc: Exception?) {}

            override fun onLoadCleared(imageRequest: ImageRequest?, drawable: Drawable?) {}

            override fun onLoadFail(imageRequest: ImageRequest?, exc: Exception?) {}
        })
        AppMethodBeat.o(80060)
    }

    /**
     * Both load paths share these settings. In low performance mode the decode target is 960x540
     * converted by ResourceUtil.getPx, and memory caching is turned off for the request.
     */
    fun buildRequest(guideCoverUrl: String): ImageRequest {
        AppMethodBeat.i(80061)
        val imageRequest = ImageRequest(guideCoverUrl)
        val performanceConfiguration: IPerformanceConfiguration =
            PerformanceInterfaceProvider.getPerformanceConfiguration()
        if (performanceConfiguration.isLowPerformanceMode()) {
            imageRequest.setTargetWidth(ResourceUtil.getPx(960))
            imageRequest.setTargetHeight(ResourceUtil.getPx(540))
        }
        imageRequest.setPingBackProvider(ImagePingBackProvider(imageRequest.getUrl()))
        imageRequest.setCacheInMemory(false)
        imageRequest.ignoreSameRequest()
        imageRequest.async(true)
        AppMethodBeat.o(80061)
        return imageRequest
    }

    /**
     * A held drawable is shown on the cover with the mask right away. Otherwise the image is
     * requested directly into guideCover.
     */
    fun loadCoverImage(guideCoverUrl: String) {
        AppMethodBeat.i(80063)
        if (StringUtils.isEmpty(guideCoverUrl)) {
            ImmersiveLogger.debug(logTag, "loadCoverImage skip, guideCoverUrl is empty")
            AppMethodBeat.o(80063)
            return
        }
        val drawable = guideDrawable
        if (drawable != null) {
            ImmersiveLogger.debug(logTag, "loadCoverImage skip, use guideDrawable", drawable)
            guideCover.setImageDrawable(guideDrawable)
            setMaskViewVisible(true)
            AppMethodBeat.o(80063)
            return
        }
        // pageIn is set before the request, so a preload still in flight also puts its result on
        // the cover when it lands.
        pageIn = true
        ImmersiveLogger.debug(logTag, "loadCoverImage")
        // This target delivers the image into guideCover itself. The listener below only records
        // the drawable and shows the mask.
        val target = ImageViewTarget(guideCover).allowViewDetach()
        ImageProviderApi.get().load(buildRequest(guideCoverUrl)).addListener(object :
            RequestListener {
            override fun onLoadFail(
                imageRequest: ImageRequest,
                exc: Exception
            ) {
                AppMethodBeat.i(63894)
                ImmersiveLogger.debug(
                    logTag,
                    "onLoadFail, imageRequest",
                    imageRequest,
                    "e",
                    exc
                )
                AppMethodBeat.o(63894)
            }

            override fun onResourceReady(
                imageRequest: ImageRequest,
                drawable: Drawable
            ) {
                AppMethodBeat.i(63891)
                ImmersiveLogger.debug(
                    logTag,
                    "onResourceReady, imageRequest",
                    imageRequest,
                    "drawable",
                    drawable
                )
                // Storing the drawable lets a repeat call skip the network and reuse it.
                guideDrawable = drawable
                this@ImmersiveViewContent.setMaskViewVisible(true)
                AppMethodBeat.o(63891)
            }

            override fun onCancel(
                imageRequest: ImageRequest,
                exc: Exception
            ) {
                AppMethodBeat.i(63897)
                ImmersiveLogger.debug(
                    logTag,
                    "onCancel, imageRequest",
                    imageRequest,
                    "e",
                    exc
                )
                AppMethodBeat.o(63897)
            }
        }).into(target)
        AppMethodBeat.o(80063)
    }

    /**
     * After ViewStub.inflate the stub leaves the hierarchy, so its id no longer resolves and later
     * calls fall through to the frame's own id.
     */
    private fun findFullScreenLayout(activity: Activity): FrameLayout {
        AppMethodBeat.i(80064)
        val stub = activity.findViewById<ViewStub>(R.id.epg_vs_full_screen_player)
        if (stub != null) {
            val inflated = stub.inflate() as FrameLayout
            AppMethodBeat.o(80064)
            return inflated
        }
        val layout: FrameLayout = activity.findViewById(R.id.epg_layout_full_screen_player)
        AppMethodBeat.o(80064)
        return layout
    }

    fun setGuideCoverVisible(visible: Boolean) {
        AppMethodBeat.i(80066)
        ImmersiveLogger.debug(logTag, "setGuideCoverVisible value", visible)
        // 4 is View.INVISIBLE, so the hidden cover still keeps its place in the layout.
        guideCover.setVisibility(if (visible) 0 else 4)
        AppMethodBeat.o(80066)
    }

    fun setPlayContainerVisible(visible: Boolean) {
        AppMethodBeat.i(80067)
        ImmersiveLogger.debug(
            logTag,
            "setPlayContainerVisible value",
            visible,
            "playerContainer.parent",
            playerContainer.getParent()
        )
        // Reattaches the views if releaseViews detached them, so the container has a parent before
        // its visibility changes.
        if (playerContainer.getParent() == null) {
            initHomeFullScreenViews()
        }
        playerContainer.setVisibility(if (visible) 0 else 4)
        AppMethodBeat.o(80067)
    }

    fun setMaskViewVisible(visible: Boolean) {
        AppMethodBeat.i(80068)
        ImmersiveLogger.debug(logTag, "setMaskViewVisible value", visible)
        if (visible) {
            maskView.showMask()
        } else {
            maskView.hideMask()
        }
        AppMethodBeat.o(80068)
    }

    /**
     * Detaches the views and forgets the frame but keeps guideDrawable, so a later loadCoverImage
     * can reuse it. Only clearBitmap drops the image.
     */
    fun releaseViews() {
        AppMethodBeat.i(80069)
        ImmersiveLogger.info(logTag, "releaseViews homeFullScreenLayout", homeFullScreenLayout)
        ImmersiveTrace.trace("releaseViews")
        homeFullScreenLayout?.let { frameLayout ->
            maskView.removeFromParent(frameLayout)
            frameLayout.removeView(playerContainer)
            frameLayout.removeView(guideCover)
        }
        // Clearing pageIn stops a late preload result from being put onto the cover.
        pageIn = false
        homeFullScreenLayout = null
        pageFrameLayout.setLoadingVisible(false)
        AppMethodBeat.o(80069)
    }

    /**
     * Drops the held image and empties the cover, so the next preload or load fetches it anew.
     */
    fun clearBitmap() {
        AppMethodBeat.i(80070)
        pageIn = false
        ImmersiveLogger.debug(logTag, "clearBitmap")
        guideDrawable = null
        guideCover.setImageDrawable(null)
        AppMethodBeat.o(80070)
    }

    /**
     * Entering full screen moves the mask out, and leaving it moves the mask back in.
     */
    fun onScreenModeChanged(isFullscreen: Boolean) {
        AppMethodBeat.i(80071)
        ImmersiveLogger.debug(logTag, "onScreenModeChanged: isFullscreen", isFullscreen)
        if (isFullscreen) {
            maskView.startMoveOutAnim()
        } else {
            maskView.startMoveInAnim()
        }
        AppMethodBeat.o(80071)
    }

    fun translateByOffset(offset: Float) {
        AppMethodBeat.i(80073)
        // The shift grows with offset. For example, offset 0.25 gives a quarter of
        // translationRange, about 39dp.
        val translationY = offset * translationRange
        if (homeFullScreenLayout != null) {
            homeFullScreenLayout!!.setTranslationY(translationY)
        }
        pageFrameLayout.setTranslationY(translationY)
        AppMethodBeat.o(80073)
    }

    fun translateByInverseOffset(offset: Float) {
        AppMethodBeat.i(80074)
        // The mirror of translateByOffset: offset 0 gives the full range, 1 gives zero, and 0.25
        // gives three quarters, about 117dp.
        val translationY = (1.0f - offset) * translationRange
        if (homeFullScreenLayout != null) {
            homeFullScreenLayout!!.setTranslationY(translationY)
        }
        pageFrameLayout.setTranslationY(translationY)
        AppMethodBeat.o(80074)
    }

    /**
     * Callers place the player view into this container. It is the same instance for the object's
     * whole life.
     */
    fun getPlayerContainer(): FrameLayout {
        return playerContainer
    }

    /**
     * The page frame is returned as the page view. Its content is rebuilt by
     * initHomeFullScreenViews.
     */
    fun getPageView(): FrameLayout {
        return pageFrameLayout
    }

    fun setNonNetworkVisible(visible: Boolean) {
        AppMethodBeat.i(80078)
        pageFrameLayout.setNonNetworkVisible(visible)
        AppMethodBeat.o(80078)
    }

    fun setLoadingVisible(visible: Boolean) {
        AppMethodBeat.i(80079)
        pageFrameLayout.setLoadingVisible(visible)
        AppMethodBeat.o(80079)
    }

    /**
     * Reads the state straight from the page frame, so it reflects the last setNonNetworkVisible
     * call made on it.
     */
    fun isNonNetworkVisible(): Boolean {
        AppMethodBeat.i(80081)
        val isNonNetworkVisible = pageFrameLayout.isNonNetworkVisible
        AppMethodBeat.o(80081)
        return isNonNetworkVisible
    }
}
