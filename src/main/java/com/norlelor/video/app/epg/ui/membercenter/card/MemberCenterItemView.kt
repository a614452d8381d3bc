/*
 * Shows the member-center card as a FrameLayout that combines three parts: the background poster,
 * the left account panel and the horizontal scroll controller. All three are built during
 * construction from one inflated layout. Each lifecycle call from the presenter is passed to those
 * parts first and then to the presenter, and a null presenter is logged and ignored. The left
 * promotion codes are not stored here; each getter reads them from the MemberCenterViewModel found
 * for this view's context.
 */
package com.norlelor.video.app.epg.ui.membercenter.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.norlelor.uikit.view.IViewLifecycle
import com.norlelor.video.app.epg.ui.membercenter.card.account.MemberCenterLeftCard
import com.norlelor.video.app.epg.ui.membercenter.card.hscroll.HScrollController
import com.norlelor.video.app.epg.ui.membercenter.card.poster.MemberCenterBackground
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.helper.ViewUtils2
import com.norlelor.video.lib.share.uikit2.actionpolicy.BlocksViewListener
import com.gitvvideo.letv.R

class MemberCenterItemView : FrameLayout, IViewLifecycle<MemberCenterContract.Presenter>,
    MemberCenterContract.View {

    private val viewHashCode: String = Integer.toHexString(this.hashCode())
    private val logTag = "MemberCenterItemView@$viewHashCode"

    /**
     * These parts are created by property initializers, which run before any constructor body, so
     * initViews can already use them.
     */
    private val contentView = MemberCenterBackground(context, viewHashCode)
    private val accountPanel = MemberCenterLeftCard(context, viewHashCode)
    private val scrollController = HScrollController(viewHashCode)

    override fun onBind(presenter: MemberCenterContract.Presenter?) {
        LogUtils.d(logTag, "onBind")
        if (presenter == null) {
            LogUtils.e(logTag, "onBind: presenter is null")
            return
        }
        accountPanel.onBind()
        scrollController.onBind(presenter.getScrollData())
        contentView.bindData(
            presenter.getDataManager(),
        )
        // The presenter is attached only after every part has been bound.
        presenter.attachView(this)
    }

    override fun onUnbind(presenter: MemberCenterContract.Presenter?) {
        LogUtils.d(logTag, "onUnbind")
        if (presenter == null) {
            LogUtils.e(logTag, "onUnbind: presenter is null")
            return
        }
        accountPanel.onUnbind()
        scrollController.onUnbind(presenter.getScrollData())
        // Parts are released before presenter.release.
        contentView.release()
        presenter.release()
    }

    override fun onShow(presenter: MemberCenterContract.Presenter?) {
        if (presenter == null) {
            LogUtils.e(logTag, "onShow: presenter is null")
            return
        }
        accountPanel.onShow()
        scrollController.onShow(presenter.getScrollData())
        // onShow calls contentView.onAttach, and onHide makes no matching call on contentView.
        contentView.onAttach()
        presenter.show()
    }

    override fun onHide(presenter: MemberCenterContract.Presenter?) {
        if (presenter == null) {
            LogUtils.e(logTag, "onHide: presenter is null")
            return
        }
        accountPanel.onHide()
        scrollController.onHide(presenter.getScrollData())
        presenter.hide()
    }

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        initViews()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        context, attrs, defStyleAttr
    ) {
        initViews()
    }

    // Posting is only allowed while the helper reports this view as safe to post to
    override fun post(action: Runnable?) =
        ViewUtils2.isSafeToPost(this) && super.post(action)

    /**
     * When the helper says posting is not safe, the && short-circuits, so nothing is scheduled and
     * false is returned.
     */
    override fun postDelayed(action: Runnable?, delayMillis: Long) =
        ViewUtils2.isSafeToPost(this) && super.postDelayed(action, delayMillis)

    private fun initViews() {
        // With attachToRoot set to true, inflate returns this view itself, and each part looks up
        // its own children under it.
        val root = LayoutInflater.from(context)
            .inflate(R.layout.epg_member_center_card_layout, this, true)
        isFocusable = true
        // The card takes focus itself only when no child wants it.
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        contentView.bindViews(root)
        accountPanel.initViews(root)
        scrollController.initViews(root)
    }

    override fun setPageActionPolicy(policy: BlocksViewListener?) {
        // The policy goes only to the account panel.
        accountPanel.setCallback(policy)
    }

    override fun getLeftInterPosiCode(): String {
        // Returns an empty string when there is no view model for the context, or when no
        // promotion data has loaded yet or the last request failed.
        return MemberCenterViewModelProvider.getMemberCenterViewModel(context)?.promotionData?.interfaceCode ?: ""
    }

    override fun getLeftStrategyCode(): String {
        return MemberCenterViewModelProvider.getMemberCenterViewModel(context)?.promotionData?.strategyCode ?: ""
    }

    override fun getLeftCoverCode(): String {
        return MemberCenterViewModelProvider.getMemberCenterViewModel(context)?.promotionData?.coverCode ?: ""
    }
}
