/*
 * Builds and drives the follow-guide overlay inside an item view. The guide is inflated lazily
 * from a ViewStub on the first showGuideView call, filled from an UpUserModel, and focused on its
 * follow button. It is dismissed by Back or Escape, or by a countdown of TOTAL_TIME seconds.
 * Follow-button clicks go to the presenter set through bindPresenter, and updateFollowState
 * reflects the result only while the guide is visible. The countdown's disposable lives in timer,
 * and every new countdown and every hide dispose the previous one. The seconds field is shared
 * between the filter on a computation thread and the subscriber on the main thread.
 */
package com.norlelor.video.lib.share.pugc.uikit

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewStub
import android.widget.RelativeLayout
import android.widget.TextView
import com.norlelor.video.app.pugc.api.data.UpUserModel
import com.norlelor.video.core.uicomponent.witget.button.IQButton
import com.norlelor.video.lib.framework.core.utils.FontCache
import com.norlelor.video.lib.share.functionoptim.FunctionModeInterface
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool
import com.norlelor.video.lib.share.pugc.util.CountFormatter
import com.norlelor.video.lib.share.pugc.util.PugcLog
import com.norlelor.video.lib.share.pugc.uikit.DetailItemContract.ItemPresenter
import com.norlelor.video.lib.share.pugc.widget.BadgeImage
import com.norlelor.video.lib.share.rxextend.RxUtil
import com.gitvvideo.letv.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PugcDetailListItemGuide(
    private val itemView: View,
    private val context: Context,
) {
    private val logTag = PugcLog.tagWithHash("PUGCDetailListItemViewGuide", this)

    /**
     * Null until the first showGuideView call; updateFollowState and requestGuideFocus return
     * early while it is null.
     */
    var guideLayout: RelativeLayout? = null
        private set

    var presenter: ItemPresenter? = null
        private set

    private var timer: Disposable? = null
    /**
     * Whole seconds counted in the current countdown, reset to 0 at each start.
     */
    private var seconds = 0

    fun bindPresenter(presenter: ItemPresenter) {
        this.presenter = presenter
    }

    fun showGuideView(upUserModel: UpUserModel) {
        PugcLog.debug(logTag, "showGuideView: ")

        // A ViewStub can be inflated only once, so the inflated layout is cached and reused by
        // later calls.
        if (guideLayout == null) {
            guideLayout = itemView.findViewById<ViewStub>(R.id.a_pugc_detail_list_item_guide).inflate() as RelativeLayout
        }
        val guideLayout = guideLayout

        // Children are looked up from itemView on every call; after inflation they sit inside the
        // layout that replaced the stub.
        val guideTipView = itemView.findViewById<TextView>(R.id.a_pugc_detail_list_item_guide_tip)
        val guideFollowView: IQButton = itemView.findViewById(R.id.a_pugc_detail_list_item_guide_follow)
        val guideAvatarView: BadgeImage = itemView.findViewById(R.id.a_pugc_detail_list_item_guide_avatar)
        val guideNameView = itemView.findViewById<TextView>(R.id.a_pugc_detail_list_item_guide_name)
        val guideFansView = itemView.findViewById<TextView>(R.id.a_pugc_detail_list_item_guide_fun)
        val guideTimeView = itemView.findViewById<TextView>(R.id.a_pugc_detail_list_item_guide_time)

        guideAvatarView.loadRoundAvatar(upUserModel.picUrl)
        guideAvatarView.loadBadge(upUserModel.authMark)
        guideNameView.text = upUserModel.nickName
        guideFansView.text = CountFormatter.formatCount(upUserModel.fansNum, "粉丝")
        guideFollowView.text = "关注"
        // The timer text starts at the full TOTAL_TIME before the first tick.
        guideTimeView.text = TOTAL_TIME.toString()

        val functionMode: FunctionModeInterface = FunctionModeTool.get()
        // The digital font is applied only when font settings are supported and FontCache returns
        // a typeface; otherwise the default font stays.
        if (functionMode.isSupportFontSetting) {
            val typeface = FontCache.get(context, "fonts/DS-DIGI.TTF")
            if (typeface != null) {
                guideTimeView.typeface = typeface
            }
        }

        // Start of tip view text
        guideTipView.text = "按【返回键】关闭"
        // The span covers indices 1 to 5 of the tip, which is the bracketed key name including
        // both brackets.
        val span = SpannableString(guideTipView.text)
        span.setSpan(
            ForegroundColorSpan(Color.parseColor("#E0B31F")),
            1, // [start;
            6, // end)
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        guideTipView.text = span
        // End of tip view text

        // Start of follow view
        guideFollowView.setOnClickListener {
            presenter?.onClickFollow()
        }
        guideFollowView.setOnFocusChangeListener(GuideFocusListener(guideTipView))
        // Back and Escape are consumed on both down and up, but the pingback and hide happen only
        // on ACTION_DOWN. Other keys return false so normal navigation continues.
        guideFollowView.setOnKeyListener { _, _, event ->
            if (event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_ESCAPE) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    presenter?.pingbackSender?.sendEventPingback("fl_guide", "back")
                    hideGuideView()
                }
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        // The layout is made visible before requesting focus, because a view inside an invisible
        // parent cannot take focus.
        guideLayout?.visibility = View.VISIBLE
        guideFollowView.requestFocus()
        startCountdown(guideTimeView)

        PugcLog.debug(logTag, "showGuideView: done")
    }

    /**
     * Used by the key handler, the countdown timeout and outside callers; it hides with GONE and
     * stops the countdown.
     */
    fun hideGuideView() {
        guideLayout?.visibility = View.GONE
        RxUtil.dispose(timer)
    }

    /**
     * Does nothing unless the guide was inflated and is currently visible; isSelected mirrors
     * followed alongside the text.
     */
    fun updateFollowState(followed: Boolean) {
        val guideLayout = guideLayout ?: return
        if (guideLayout.visibility == View.VISIBLE) {
            val guideFollowView = guideLayout.findViewById<IQButton?>(R.id.a_pugc_detail_list_item_guide_follow)
            guideFollowView?.text = if (followed) "已关注" else "关注"
            guideFollowView?.isSelected = followed
        }
    }

    /**
     * Returns false when the guide was never inflated or is not visible. Otherwise it returns the
     * layout's own requestFocus result.
     */
    fun requestGuideFocus(): Boolean {
        val guideLayout = guideLayout ?: return false

        if (guideLayout.visibility == View.VISIBLE) {
            PugcLog.debug(logTag, "requestFocus: guideView")
            return guideLayout.requestFocus()
        }
        return false
    }

    private fun startCountdown(guideTimeView: TextView) {
        val startTime = SystemClock.elapsedRealtime()
        // The earlier countdown is disposed first, so two timers never write the same text.
        RxUtil.dispose(timer)
        seconds = 0
        // Ticks every TIMER_INTERVAL ms, but a tick is let through only when the next whole second
        // has elapsed by elapsedRealtime. Late ticks therefore do not stretch the countdown.
        timer = Observable.interval(TIMER_INTERVAL, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .filter {
                val now = SystemClock.elapsedRealtime()
                // DeltaTimeInMs = now - startTime
                // ExpectedTimeInMs = 1000 * seconds
                val diff = now - startTime - 1000 * seconds > -10
                if (diff) seconds++
                diff
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _ ->
                if ((TOTAL_TIME - seconds) < 0) {
                    // Time out, dismiss
                    PugcLog.info(logTag, "time out, dismiss")
                    // At seconds 30 the text shows 0 and the guide stays. The next passing tick,
                    // near 30000 ms, makes seconds 31 and hides the guide.
                    hideGuideView()
                }
                guideTimeView.text = (TOTAL_TIME - seconds).toString()
            }
    }

    companion object {
        // Countdown length in seconds
        private const val TOTAL_TIME = 30L

        // Tick period of the countdown in milliseconds
        private const val TIMER_INTERVAL = 200L
    }
}
