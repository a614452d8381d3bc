/*
 * Shows a member-center card's background poster in two stacked ImageViews that trade places with
 * a crossfade. After onAttach subscribes to the activity's MemberCenterViewModel, each poster from
 * posterUrlLiveData goes to loadPoster. loadPoster records the poster as loadingPoster, schedules
 * a 500 ms placeholder message and starts BigPosterImageLoader. When the bitmap arrives,
 * onBgImageLoaded checks that it still matches loadingPoster, puts it into the hidden view and
 * fades that view in while the visible one fades out. On failure the poster's default resource or
 * a placeholder color is shown, and release cancels the loader, pending messages, observer and
 * animation.
 */
package com.norlelor.video.app.epg.ui.membercenter.card.poster

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.norlelor.video.app.epg.ui.cloudmovie.background.BgImageCallback
import com.norlelor.video.app.epg.ui.cloudmovie.background.BgImageRequest
import com.norlelor.video.app.epg.ui.membercenter.card.MemberCenterCardUikitData
import com.norlelor.video.app.epg.ui.membercenter.card.MemberCenterViewModel
import com.norlelor.video.app.epg.ui.membercenter.card.MemberCenterViewModelProvider
import com.norlelor.video.app.epg.ui.membercenter.card.model.BackGroundPoster
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.norlelor.video.lib.share.utils.WeakHandler
import com.gitvvideo.letv.R

/**
 * It implements BgImageCallback so that the loaded or failed requests built in loadPoster come
 * back to this instance.
 */
class MemberCenterBackground(private val context: Context, logHashCode: String) : BgImageCallback {
    private val logTag: String
    private val screenWidth: Int = ResourceUtil.getScreenWidth()
    /**
     * It is passed as the load height, with the screen width as the width, in loadPoster.
     */
    private val posterWidth: Int = ResourceUtil.getPx(700)
    private val placeholderColor: Int = ResourceUtil.getColor(R.color.color_1affffff)
    /**
     * The handler is built in init on the main looper and carries only MSG_SHOW_LOADING_POSTER.
     */
    private val handler: WeakHandler
    private val imageLoader: BigPosterImageLoader
    /**
     * This flag guards against a second observe or a second removeObserver, and it is set only
     * after the call succeeds.
     */
    private var observing = false
    /**
     * Incoming posters equal to this one are skipped, and results whose URL matches it are
     * ignored.
     */
    private var shownPoster //当前展示的海报
            : BackGroundPoster? = null
    /**
     * Only a loaded bitmap whose URL equals this poster's URL is shown, so late results for older
     * posters are dropped.
     */
    private var loadingPoster //当前正在加载的海报
            : BackGroundPoster? = null
    private var posterView1: ImageView? = null
    private var posterView2: ImageView? = null
    private var defaultLogoView: ImageView? = null
    private var uikitData: MemberCenterCardUikitData? = null
    private var viewModel: MemberCenterViewModel? = null
    private var posterAnimatorSet: AnimatorSet? = null
    private val posterObserver: Observer<BackGroundPoster> = object : Observer<BackGroundPoster> {
        override fun onChanged(backGroundPoster: BackGroundPoster) {
            handlePosterChange(backGroundPoster)
        }

        fun handlePosterChange(backGroundPoster: BackGroundPoster) {
            onPosterUrlChanged(backGroundPoster)
        }
    }

    //-----------------------------------------------------------------//
    //---------------------------pubic methods-------------------------//
    //-----------------------------------------------------------------//
    fun bindViews(rootView: View) {
        posterView1 = rootView.findViewById<View>(R.id.member_center_card_poster_iv1) as ImageView?
        posterView2 = rootView.findViewById<View>(R.id.member_center_card_poster_iv2) as ImageView?
        defaultLogoView = rootView.findViewById<View>(R.id.member_center_card_default_logo_iv) as ImageView?
        resetPosterViews()
    }

    /**
     * View 1 becomes the visible view at full alpha and view 2 is hidden, so getCurrentShowView
     * returns view 1 and the placeholder is drawn on it.
     */
    private fun resetPosterViews() {
        if (posterView1 != null) {
            posterView1!!.visibility = View.VISIBLE
            posterView1!!.alpha = 1f
        }
        if (posterView2 != null) {
            posterView2!!.visibility = View.GONE
        }
        showDefaultBackground()
    }

    fun bindData(uikitData: MemberCenterCardUikitData) {
        this.uikitData = uikitData
        resetPosterViews()
    }

    fun onAttach() {
        registerObservers()
    }

    //接收后台海报更新通知
    private fun registerObservers() {
        // Repeated onAttach calls return here, so the same observer is never added twice.
        if (observing) {
            return
        }
        //poster observer
        if (context !is FragmentActivity) {
            LogUtils.e(logTag, "initObservers: invalid context, context=", context)
            return
        }
        //poster observer
        if (viewModel == null) {
            viewModel = MemberCenterViewModelProvider.getMemberCenterViewModel(context)
        }
        if (viewModel != null) {
            try {
                // If observe throws, observing stays false, so a later onAttach tries again.
                viewModel!!.posterUrlLiveData.observe(context as LifecycleOwner, posterObserver)
                observing = true
            } catch (e: Exception) {
                LogUtils.e(logTag, "initObservers: e", e)
            }
        }
    }

    /**
     * The order matters. Pending messages and the loader are stopped first so no callback can
     * repaint the views. Ending the animation runs onAnimationEnd, and then both views are hidden
     * and emptied.
     */
    fun release() {
        handler.removeCallbacksAndMessages(null)
        imageLoader.cancel()
        unregisterObservers()
        loadingPoster = null
        shownPoster = null
        if (posterAnimatorSet != null) {
            // end() jumps to the final alpha values and calls onAnimationEnd, which hides the
            // outgoing view.
            posterAnimatorSet!!.end()
        }
        posterAnimatorSet = null
        if (posterView1 != null) {
            posterView1!!.visibility = View.GONE
            posterView1!!.setImageBitmap(null)
        }
        if (posterView2 != null) {
            posterView2!!.visibility = View.GONE
            posterView2!!.setImageBitmap(null)
        }
    }

    private fun unregisterObservers() {
        if (!observing) {
            return
        }
        if (viewModel != null) {
            try {
                viewModel!!.posterUrlLiveData.removeObserver(posterObserver)
                observing = false
            } catch (e: Exception) {
                LogUtils.e(logTag, "removeObserver: e", e)
            }
        }
    }

    //-----------------------------------------------------------------//
    //--------------------------private methods------------------------//
    //-----------------------------------------------------------------//
    private fun onPosterUrlChanged(poster: BackGroundPoster) {
        LogUtils.d(logTag, "onPosterUrlChangedListener: poster=", poster)
        loadPoster(poster, this)
    }

    private fun loadPoster(poster: BackGroundPoster, callback: BgImageCallback) {
        // If the poster equals the one already shown, loadingPoster is set to null. Then
        // isLoadUrlChanged rejects any bitmap still in flight for an older poster, because a null
        // loadingPoster never matches a loaded URL.
        if (shownPoster == poster) {
            LogUtils.d(logTag, "loadBitmap: same poster url,ignore,poster=", poster)
            loadingPoster = null
            removePendingMessages(MSG_SHOW_LOADING_POSTER)
            return
        }
        loadingPoster = poster
        val bgImageRequest = BgImageRequest(poster.posterUrl, callback)
        removePendingMessages(MSG_SHOW_LOADING_POSTER)
        // The previous timeout is replaced. If nothing arrives within 500 ms,
        // handleShowLoadingPoster paints the placeholder over the current view.
        handler.sendMessageDelayed(createPosterMessage(poster), 500)
        imageLoader.loadBitmap(bgImageRequest, screenWidth, posterWidth)
    }

    /**
     * One listener is shared by every crossfade, and crossfade points it at the current pair of
     * views before each start.
     */
    private val animListener = object : AnimatorListenerAdapter() {
        private var showView: ImageView? = null
        private var hideView: ImageView? = null
        fun setHideView(view: ImageView?) {
            hideView = view
        }

        fun setShowView(view: ImageView?) {
            showView = view
        }

        override fun onAnimationStart(animation: Animator) {
            LogUtils.d(logTag, "doPosterChangedAnim: onAnimationStart")
            // For the length of the fade both views are visible, and getCurrentShowView prefers
            // view 1 during that time.
            showView?.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {
            LogUtils.d(logTag, "doPosterChangedAnim: onAnimationEnd")
            // After this only the incoming view is visible, so the next crossfade picks the other
            // view again.
            resetHiddenView()
            posterAnimatorSet = null
        }

        override fun onAnimationCancel(animation: Animator) {
            LogUtils.d(logTag, "doPosterChangedAnim: onAnimationCancel")
        }

        private fun resetHiddenView() {
            if (hideView != null) {
                hideView!!.visibility = View.GONE
                hideView!!.setImageDrawable(null)
            }
        }
    }

    private fun createPosterMessage(backGroundPoster: BackGroundPoster): Message {
        return Message().also {
            it.what = MSG_SHOW_LOADING_POSTER
            it.obj = backGroundPoster
        }
    }

    private fun removePendingMessages(what: Int) {
        if (handler.hasMessages(what)) {
            handler.removeMessages(what)
        }
    }

    override fun onBgImageLoaded(bgImageRequest: BgImageRequest, coverBitmap: Bitmap) {
        // The placeholder timeout is dropped first, even when the result is then ignored.
        removePendingMessages(MSG_SHOW_LOADING_POSTER)
        // Example: if poster A is shown and A's bitmap arrives again, nothing changes.
        if (isSameAsShownPoster(bgImageRequest.netUrl)) {
            return
        }
        // Example: if B was requested after A and A's bitmap arrives late, it is dropped, because
        // only B is awaited.
        if (isLoadUrlChanged(bgImageRequest.netUrl)) {
            return
        }
        // Finishing a running fade leaves exactly one view visible before the current and next
        // views are chosen.
        if (posterAnimatorSet != null) {
            posterAnimatorSet!!.end()
        }
        val curShowView = getCurrentShowView()
        if (curShowView == null) {
            LogUtils.e(logTag, "curShowView is null, return")
            return
        }
        val nextShowView = getNextShowView()
        if (nextShowView == null) {
            LogUtils.e(logTag, "nextShowView is null, return")
            return
        }
        nextShowView.setImageBitmap(coverBitmap)
        nextShowView.background = null
        if (defaultLogoView != null) {
            defaultLogoView!!.visibility = View.GONE
        }
        // The poster only counts as shown once its bitmap is placed in the view.
        shownPoster = loadingPoster
        loadingPoster = null
        crossfade(curShowView, nextShowView)
    }

    private fun isSameAsShownPoster(loadedUrl: String?): Boolean {
        if (shownPoster?.posterUrl == loadedUrl) {
            LogUtils.d(logTag, "isSameWithShownPoster: same url, posterUlr=", loadedUrl)
            return true
        }
        return false
    }

    private fun isLoadUrlChanged(loadedUrl: String?): Boolean {
        if (loadingPoster?.posterUrl != loadedUrl) {
            LogUtils.w(logTag, "isLoadUrlChanged: load url changed, curLoadImageUrl=",
                    loadingPoster, ", posterUlr=", loadedUrl)
            return true
        }
        return false
    }

    /**
     * This is the failure path that the loader's onLoadFail reaches.
     */
    override fun onBgImageRequest(bgImageRequest: BgImageRequest) {
        LogUtils.e(logTag, "onLoadBitmapFailure: netUrl=", bgImageRequest.netUrl)
        removePendingMessages(MSG_SHOW_LOADING_POSTER)
        // This must run before loadingPoster is cleared, because it reads that poster's default
        // resource.
        applyPosterResource()
        loadingPoster = null
        // Clearing this lets a later poster equal to the failed one be loaded instead of skipped.
        shownPoster = null
    }

    private fun applyPosterResource() {
        if (loadingPoster != null) {
            // A resource id of zero or less means there is no fallback image, so the placeholder
            // color is used.
            if (loadingPoster!!.defaultResId <= 0) {
                showDefaultBackground()
                return
            }
            val curShowView = getCurrentShowView()
            if (curShowView != null) {
                curShowView.setImageResource(loadingPoster!!.defaultResId)
                curShowView.background = null
            }
            if (defaultLogoView != null) {
                defaultLogoView!!.visibility = View.GONE
            }
        }
    }

    private fun showDefaultBackground() {
        val curShowView = getCurrentShowView()
        if (curShowView != null) {
            // The bitmap is cleared so that the background color shows through.
            curShowView.setBackgroundColor(placeholderColor)
            curShowView.setImageBitmap(null)
        }
        if (defaultLogoView != null) {
            defaultLogoView!!.visibility = View.VISIBLE
        }
    }

    //-----------------------------------------------------------------//
    //-----------------------------message handler---------------------//
    //-----------------------------------------------------------------//
    private fun handleLoadingMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_SHOW_LOADING_POSTER -> {
                val poster = msg.obj
                handleShowLoadingPoster(poster as? BackGroundPoster)
            }
        }
        // It returns true for every message, so the message always counts as handled.
        return true
    }

    private fun handleShowLoadingPoster(poster: BackGroundPoster?) {
        if (poster == null) {
            LogUtils.e(logTag, "handleShowLoadingPosterMsg\uFF1A poster is null")
            return
        }
        // A mismatch is only logged, and the placeholder is shown either way.
        if (loadingPoster != poster) {
            LogUtils.i(logTag, "handleShowLoadingPosterMsg\uFF1A poster changed",
                    ", curLoadingPoster=", loadingPoster,
                    ", handler hold poster=", poster)
        }
        showDefaultBackground()
    }

    private fun getCurrentShowView(): ImageView? {
        if (posterView1 != null && posterView1!!.visibility == View.VISIBLE) {
            return posterView1
        }
        if (posterView2 != null && posterView2!!.visibility == View.VISIBLE) {
            return posterView2
        }
        return null
    }

    /**
     * It returns the view that is not visible. It returns null when neither view is visible, as
     * after release until bindViews or bindData resets them.
     */
    private fun getNextShowView(): ImageView? {
        val currentShowView = getCurrentShowView()
        return if (currentShowView != null) {
            if (currentShowView === posterView1) posterView2 else posterView1
        } else null
    }

    private fun crossfade(hideView: ImageView, showView: ImageView) {
        LogUtils.d(logTag, "hideView.visibility=", hideView.visibility,
                ", showView=", showView.visibility)
        //set alpha animator
        animListener.setHideView(hideView)
        animListener.setShowView(showView)
        // The property name "alpha" drives View.setAlpha, fading from 1 to 0 while the other view
        // goes from 0 to 1.
        val animatorHide = ObjectAnimator.ofFloat(hideView, "alpha", 1f, 0f)
        val animatorShow = ObjectAnimator.ofFloat(showView, "alpha", 0f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animatorHide, animatorShow)
        animatorSet.addListener(animListener)
        animatorSet.duration = DEFAULT_ALPHA_DURATION
        animatorSet.start()
        // It is kept so that a new bitmap or release can end it early, and onAnimationEnd sets it
        // back to null.
        posterAnimatorSet = animatorSet
    }

    companion object {
        private const val MSG_SHOW_LOADING_POSTER = 1
        private const val DEFAULT_ALPHA_DURATION: Long = 300
    }

    init {
        // The hash code is added so that log lines from separate instances can be told apart.
        logTag = "MemberCenterBackGround@$logHashCode"
        imageLoader = BigPosterImageLoader()
        // Messages are handled on the main looper, so the placeholder is always drawn on the UI
        // thread.
        handler = WeakHandler(Looper.getMainLooper()) { msg -> handleLoadingMessage(msg) }
    }
}
