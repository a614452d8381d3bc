/*
 * Drives the account card on the left of the member center: it binds the title, the buy and
 * property buttons and the promotion text, and hands the account area to MemberCenterAccountCard.
 * initViews must run first, then onBind, onShow and onUnbind follow the card's lifecycle. onShow
 * registers an observer on the view model's promotion LiveData and asks it for promotion data.
 * Each delivery updates the promotion text and, while the buy button has focus, sends a background
 * poster back to the view model. The visible, promotionRequested and observing flags are shared
 * state that keep these focus and data paths in step.
 */
package com.norlelor.video.app.epg.ui.membercenter.card.account

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.norlelor.video.app.epg.api.widget.BrowseFrameLayout
import com.norlelor.video.app.epg.ui.membercenter.card.MemberCenterViewModel
import com.norlelor.video.app.epg.ui.membercenter.card.MemberCenterViewModelProvider
import com.norlelor.video.app.epg.ui.membercenter.card.helper.PromotionViewHelper
import com.norlelor.video.app.epg.ui.membercenter.card.model.BackGroundPoster
import com.norlelor.video.app.epg.ui.membercenter.card.model.MemberCardPromotionData
import com.norlelor.video.app.epg.ui.membercenter.card.promotion.jumpToPromotionOrDefault
import com.norlelor.video.core.uicomponent.witget.textview.IQPageTitle
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.uikit2.actionpolicy.BlocksViewListener
import com.norlelor.video.lib.share.utils.AnimationUtil
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.gitvvideo.letv.R

/**
 * 会员中心左侧账号卡片，账户展示委托 MemberCenterAccountCard 处理
 */
class MemberCenterLeftCard(private val context: Context, logHashCode: String) {

    private val logTag = "MemberCenterLeft@$logHashCode"

    private val leftPanel = MemberCenterAccountCard(context)

    private var titleView: IQPageTitle? = null
    private var promotionView: TextView? = null
    private var buyButton: TextView? = null

    /**
     * True only between onShow and the next onBind or onUnbind; buy-button focus changes push a
     * poster only while it is set.
     */
    private var visible: Boolean = false
    /**
     * Set when onShow asks for promotion data and cleared when the observer delivers, so focus
     * changes don't push a poster built from stale data while a request is pending.
     */
    private var promotionRequested: Boolean = false

    /**
     * Guards addObserver and removeObserver, so the same observer is not registered twice across
     * repeated onShow calls and removal is skipped when nothing is registered.
     */
    private var observing: Boolean = false
    private var viewModel: MemberCenterViewModel? = null
    private var promotionData: MemberCardPromotionData? = null

    private var callback: BlocksViewListener? = null

    fun initViews(view: View) {
        bindTitle(view)
        leftPanel.bindViews(view)
        bindButtons(view)
        promotionView = view.findViewById(R.id.member_center_promotion_tv)
        // Needs the view's context to be a ViewModelStoreOwner; otherwise viewModel stays null
        // until addObserver fetches one.
        initViewModel(view.context)
    }

    fun onBind() {
        LogUtils.d(logTag, "onBind")
        // A bound card starts hidden, so focus changes before onShow push no poster.
        visible = false
        leftPanel.activate()
    }

    fun onUnbind() {
        LogUtils.d(logTag, "onUnbind")
        visible = false
        leftPanel.deactivate()
        // Detaches the LiveData observer, so deliveries stop reaching an unbound card.
        removeObserver()
    }

    fun onShow() {
        LogUtils.d(logTag, "onShow")
        visible = true
        addObserver()
        leftPanel.refresh()
        updateBuyText()
        // With no view model, promotionRequested stays false and no request is made.
        viewModel?.let {
            promotionRequested = true
            it.requestPromotionData()
        }
    }

    private fun addObserver() {
        // Repeated onShow calls return here once an observer is registered.
        if (observing) return
        val ctx = context
        // Both the provider lookup and the LifecycleOwner cast below depend on the context being a
        // FragmentActivity.
        if (ctx !is FragmentActivity) {
            LogUtils.e(logTag, "initObservers: invalid context, context=", ctx)
            return
        }
        if (viewModel == null) {
            viewModel = MemberCenterViewModelProvider.getMemberCenterViewModel(ctx)
        }
        viewModel?.let {
            try {
                it.promotionLiveData.observe(
                    context as LifecycleOwner,
                    promotionObserver
                )
                // Set only after observe returns, so a thrown exception leaves the flag false and
                // a later onShow tries again.
                observing = true
            } catch (e: Exception) {
                LogUtils.e(logTag, "initObservers: e", e)
            }
        }
    }

    fun onHide() {
        LogUtils.d(logTag, "onHide")
    }

    fun setCallback(callback: BlocksViewListener?) {
        this.callback = callback
    }

    private fun bindTitle(root: View) {
        titleView = root.findViewById(R.id.member_center_title_view)
        titleView?.apply {
            setText(ResourceUtil.getStr(R.string.top_bar_vip_center))
            setIcon(ResourceUtil.getDrawable(R.drawable.epg_member_center_card_vip_icon))
        }
    }

    private fun bindButtons(root: View) {
        buyButton = root.findViewById(R.id.member_center_buy_tv)

        buyButton?.let { button ->
            button.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                handleBuyFocus(v, hasFocus)
            }
            button.setOnClickListener {
                reportBuyClick()
                applyUikitInfo()
            }
        }

        val myProperty = root.findViewById<TextView>(R.id.my_property_btn)
        myProperty?.let {
            it.onFocusChangeListener = MyPropertyFocusListener(it, this)
            it.setOnClickListener {
                ARouter.getInstance()
                    .build("/subject/solo_tab")
                    .withString("sourceId", "903")
                    .withInt("pageType", 0)
                    .navigation(context)
            }
        }

        val browseLayout = root.findViewById<BrowseFrameLayout>(R.id.member_center_card_left_fl)
        browseLayout.setOnChildFocusListener(object : BrowseFrameLayout.OnChildFocusListener {
            override fun onChildFocusChanged(focused: View?, newFocus: View?) = Unit

            override fun requestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
                LogUtils.d(
                    logTag,
                    "member_center_card_left_fl onRequestFocusInDescendants, dir = $direction, rect = $previouslyFocusedRect"
                )
                // Only an entry moving down with no previous focus rectangle lands on the buy
                // button; every other entry returns false and falls back to the layout's default
                // focus search.
                return if (direction == View.FOCUS_DOWN && previouslyFocusedRect == null) {
                    buyButton?.requestFocus() ?: false
                } else {
                    false
                }
            }
        })
    }

    private fun updateBuyText() {
        val isLoggedIn = LoginChecker.isLoggedIn(context)
        val txt = if (isLoggedIn) {
            val userType = GetInterfaceTools.getIGalaAccountManager().tvUserType
            // Example: a logged-in non-VIP whose user type is null or not overdue sees "open"; a
            // VIP, or an overdue non-VIP, sees "renew". A logged-out user always sees "open".
            if (!GetInterfaceTools.getIGalaAccountManager().isVip && (userType == null || !userType.isTvOverdue)) {
                R.string.top_bar_time_name_open_vip
            } else {
                R.string.top_bar_time_name_renew_vip
            }
        } else {
            R.string.top_bar_time_name_open_vip
        }
        buyButton?.setText(ResourceUtil.getStr(txt))
    }

    private fun initViewModel(viewContext: Context) {
        if (viewContext is ViewModelStoreOwner) {
            viewModel = ViewModelProvider(viewContext).get(MemberCenterViewModel::class.java)
        } else {
            LogUtils.e(logTag, "initViewModel: context must be ViewModelStoreOwner, context=", viewContext)
        }
    }

    private fun handleBuyFocus(view: View, hasFocus: Boolean) {
        LogUtils.d(logTag, "onBuyBtnFocusChanged: hasFocus=", hasFocus)
        // Scales the button to 1.1 on focus and back on blur, with a duration chosen by the focus
        // direction.
        AnimationUtil.zoomAnimation(view, hasFocus, 1.1f, AnimationUtil.getZoomAnimationDuration(hasFocus))
        // Skipped while a promotion request is pending; onPromotionDataChanged pushes the poster
        // itself once data arrives.
        if (visible && !promotionRequested) {
            requestPosterUpdate(hasFocus, "onBuyBtnFocusChanged")
        }
    }

    private fun requestPosterUpdate(shouldUpdate: Boolean, reason: String) {
        // Only gaining focus sends a poster; losing focus leaves the current background as it is.
        if (!shouldUpdate) return
        viewModel?.onPosterUrlChanged(buildPosterInfo(), reason)
    }

    private fun buildPosterInfo(): BackGroundPoster {
        val url = promotionData?.bgImage.orEmpty()
        val actualUrl = if (url.isEmpty()) "drawable://epg_member_center_card_default" else url
        return BackGroundPoster(actualUrl, R.drawable.epg_member_center_card_default)
    }

    private fun onPromotionDataChanged(data: MemberCardPromotionData?) {
        promotionRequested = false
        promotionData = data
        updatePromotionText()
        // Pushes the new poster only if the buy button already has focus; otherwise the next focus
        // gain pushes it.
        requestPosterUpdate(buyButton?.isFocused == true, "onPromotionDataChanged")
    }

    private fun updatePromotionText() {
        val data = promotionData
        // Null data leaves the current promotion text unchanged.
        if (data != null) {
            // An empty or null text1 falls back to the default promotion string.
            val text = data.text1?.takeIf { it.isNotEmpty() }
                ?: ResourceUtil.getStr(R.string.epg_member_center_promotion_default_text)
            promotionView?.let {
                // Writes the text only when it differs, which avoids needless updates on repeated
                // deliveries.
                if (it.text != text) {
                    it.text = text
                }
            }
        }
    }

    private fun reportBuyClick() {
        jumpToPromotionOrDefault(
            promotionData?.webData,
            "ace6c64682c938b0",
            buildReportParams(),
            context
        )
    }

    /**
     * Report parameters for the buy click, using the same fc value that is passed to
     * jumpToPromotionOrDefault.
     */
    private fun buildReportParams(): AccountActionData {
        val data = AccountActionData()
        data.setFc("ace6c64682c938b0")
        data.setRpage("member")
        data.setBlock("member")
        return data
    }

    private val promotionObserver: Observer<MemberCardPromotionData?> =
        Observer { data ->
            onPromotionDataChanged(data)
        }

    private fun removeObserver() {
        if (!observing) return
        viewModel?.let {
            try {
                it.promotionLiveData.removeObserver(promotionObserver)
                observing = false
            } catch (e: Exception) {
                LogUtils.e(logTag, "removeObserver: e", e)
            }
        }
    }

    private fun applyUikitInfo() {
        // Reads the view model's own promotionData rather than this card's copy; any missing code
        // is sent as an empty string.
        val data = viewModel?.promotionData
        PromotionViewHelper.refreshPromotion(
            callback,
            data?.interfaceCode ?: "",
            data?.strategyCode ?: "",
            data?.coverCode ?: ""
        )
    }

    /**
     * Focus listener for the property button: it zooms like the buy button and takes its text
     * color from the account card's score color for the given focus state.
     */
    private class MyPropertyFocusListener(
        private val textView: TextView,
        private val card: MemberCenterLeftCard
    ) : View.OnFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            AnimationUtil.zoomAnimation(view, hasFocus, 1.1f, AnimationUtil.getZoomAnimationDuration(hasFocus))
            textView.setTextColor(card.leftPanel.getScoreColor(hasFocus))
        }
    }
}
