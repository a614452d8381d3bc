/*
 * Shows a page for spending reward points on VIP benefits. On create it stores routing parameters
 * in a RewardPointViewModel, wires RedeemViewsManager's buttons, subscribes to the view model's
 * query and redeem LiveData, and starts a query. Query results either jump straight to the points
 * cashier, show the page, or show a toast and close; clicks start a redeem or open a cashier whose
 * request code onActivityResult maps back to a confirm call or a VIP purchase check. Exits go
 * through notifyResult, which either finishes at once or queues a what-1 message on the
 * WeakHandler 2500 ms later. onBackPressed can run that queued finish early.
 */
package com.norlelor.video.app.rewardpoint

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.utils.RouteUtils
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.app.albumdetail.certif.utils.CertificationUtils
import com.norlelor.video.app.rewardpoint.RedeemBtnJumpType.*
import com.norlelor.video.app.rewardpoint.RedeemPageType.*
import com.norlelor.video.app.rewardpoint.cashier.RewardPointCashierJumper
import com.norlelor.video.app.rewardpoint.model.OpenCommonCashierFrom
import com.norlelor.video.app.rewardpoint.model.OpenRedeemCashierFrom
import com.norlelor.video.app.rewardpoint.model.RedeemButtonData
import com.norlelor.video.app.rewardpoint.model.RedeemInputParams
import com.norlelor.video.app.rewardpoint.model.RedeemPointUIData
import com.norlelor.video.app.rewardpoint.model.RedeemResult
import com.norlelor.video.app.rewardpoint.model.RequestPointsTarget
import com.norlelor.video.app.rewardpoint.model.RewardPointViewModel
import com.norlelor.video.app.rewardpoint.model.convertToOpenRedeemCashierFrom
import com.norlelor.video.app.rewardpoint.pingback.RewardPageTracker
import com.norlelor.video.app.rewardpoint.timing.RedeemTimeRecorder
import com.norlelor.video.app.rewardpoint.view.RedeemViewsManager
import com.norlelor.video.core.uicomponent.toast.IQToast
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.activity.QMultiScreenActivity
import com.norlelor.video.lib.share.common.widget.ProgressBarGlobal
import com.norlelor.video.lib.share.utils.ResourceUtil
import com.norlelor.video.lib.share.utils.WeakHandler
import com.gitvvideo.letv.R

/**
 * 积分兑换VIP权益的页面
 */
@Route(path = "/rewardPoint/redeem_activity")
class RedeemRewardPointActivity : QMultiScreenActivity(),Handler.Callback {

    companion object

    private val logTag = "RedeemRewardPointActivity"

    private var loadingView: ProgressBarGlobal? = null
    /**
     * Built with this Activity at construction; it holds curPageType and the redeeming and success
     * state checks that back handling and tracking read.
     */
    private val pageView = RedeemViewsManager(this)
    /**
     * Assigned first in onCreate; every later use goes through ?. so calls made while it is null
     * do nothing.
     */
    private var viewModel: RewardPointViewModel? = null

    private val statisticsReporter = RewardPageTracker()
    /**
     * Set by toRedeemingState and cleared when a redeem result arrives or after the first
     * back-press warning, so a second back press during redeeming leaves the page.
     */
    private var isRemindRedeeming = false // 是否需要提示正在领取
    private val statisticsTag = "redeem_point"
    /**
     * Stays true until notifyResult runs; onBackPressed reads it to decide whether a result still
     * has to be sent.
     */
    private var isNotifyResultOnDestroy = true // 是否还需要通知调用方结果，只通知一次
    /**
     * Set only when a delayed finish is queued, so onBackPressed can finish at once with the same
     * value.
     */
    private var pendingFinishResult: Boolean? = null // Result of a queued delayed finish, if any

    /**
     * Uses the main looper and this Activity as callback, so delayed finish messages arrive in
     * handleMessage; onDestroy clears all of them.
     */
    private val handler = WeakHandler(Looper.getMainLooper(), this)
    /**
     * toRedeemingState starts it and handleRedeemResult ends it, both under statisticsTag.
     */
    private val timingTracker = RedeemTimeRecorder()

    /**
     * Order matters: the view model must exist before parseInputParams stores inputParams there,
     * initViews reads the background poster from those params, and both observers are attached
     * before the first query starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(482)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.detail_redeem_reward_points_activity)
        viewModel = ViewModelProvider(this)[RewardPointViewModel::class.java]
        parseInputParams()
        initViews()
        observeViewModel()
        queryRewardPoint()
        AppMethodBeat.o(482)
    }

    override fun onResume() {
        AppMethodBeat.i(496)
        super.onResume()
        statisticsReporter.onResume()
        AppMethodBeat.o(496)
    }

    override fun onPause() {
        AppMethodBeat.i(506)
        super.onPause()
        // Reports leaving with whichever page type the view manager currently shows.
        statisticsReporter.onPageLeave(pageView.curPageType)
        AppMethodBeat.o(506)
    }

    override fun onDestroy() {
        AppMethodBeat.i(515)
        super.onDestroy()
        // Drops any queued what-1 finish so it cannot run after destroy; then views, observers,
        // toast and view model are released in turn.
        handler.removeCallbacksAndMessages(null)
        pageView.release()
        removeObservers()
        IQToast.hideToast()
        viewModel?.onDestroy()
        AppMethodBeat.o(515)
    }

    override fun isShowDefaultBackground(): Boolean {
        return false
    }

    private fun initViews() {
        AppMethodBeat.i(523)
        loadingView = findViewById(R.id.activity_redeem_loading_view)
        loadingView?.init(1)
        pageView.apply {
            // Null when parseInputParams found no parameters.
            setActivityBackground(viewModel?.inputParams?.getActivityBgPosterUrl())
            setButtonClickListener { onClickBtn(it) }
            // The view's finish entry counts as success and closes without delay.
            setFinishListener {
                // 通过finish入口，走成功逻辑
                notifyResult("REDEEM_SUCCESS", isSuccess = true, finishDelayed = false)
            }
        }
        AppMethodBeat.o(523)
    }

    private fun parseInputParams() {
        AppMethodBeat.i(531)
        // Reads the RedeemInputParams object under "input_params"; when it is null the method
        // returns early, inputParams stays unset, and both cashier jumps later log a missing album
        // and return.
        val inputParams = RouteUtils.getObject(intent, "input_params", RedeemInputParams::class.java)
        if (inputParams == null) {
            LogUtils.e(logTag, "parseInputParams: inputParams is null")
            AppMethodBeat.o(531)
            return
        }
        LogUtils.i(logTag, "parseInputParams: inputParams=", inputParams)
        viewModel?.inputParams = inputParams
        statisticsReporter.setAlbum(inputParams.album)
        AppMethodBeat.o(531)
    }

    /**
     * 监听ViewModel的订阅
     */
    private fun observeViewModel() {
        AppMethodBeat.i(548)
        viewModel?.apply {
            queryResultLiveData.observe(this@RedeemRewardPointActivity, queryResultObserver)
            redeemLiveData.observe(this@RedeemRewardPointActivity, redeemResultObserver)
        }
        AppMethodBeat.o(548)
    }

    /**
     * 移除ViewModel的订阅
     */
    private fun removeObservers() {
        AppMethodBeat.i(559)
        viewModel?.apply {
            queryResultLiveData.removeObserver(queryResultObserver)
            redeemLiveData.removeObserver(redeemResultObserver)
        }
        AppMethodBeat.o(559)
    }

    /**
     * 查询积分兑换状态
     */
    private fun queryRewardPoint() {
        AppMethodBeat.i(566)
        LogUtils.d(logTag, "queryRewardPoint")
        viewModel?.queryRewardPoint()
        AppMethodBeat.o(566)
    }

    /**
     * 查询用户兑换状态
     */
    private fun confirmRewardPoint(target: RequestPointsTarget) {
        AppMethodBeat.i(575)
        LogUtils.d(logTag, "confirmRewardPoint： target=", target)
        viewModel?.confirmRewardPoint(target)
        AppMethodBeat.o(575)
    }

    /**
     * 请求用户兑换状态的返回
     */
    private fun onQuerySuccess(pointUIData: RedeemPointUIData) {
        AppMethodBeat.i(584)
        LogUtils.i(logTag, "onQuerySuccess: pageType=", pointUIData.getPageType())
        // Each page type leads to one outcome. For example TYPE_ERROR shows the common failure
        // toast and closes with false after 2500 ms. TYPE_ERROR_CURRENT_SINGLE_REDEEMED closes
        // with true instead, and any unlisted type fails with "else".
        when (pointUIData.getPageType()) {
            // 自动跳转积分兑换收银台
            TYPE_TO_REDEEM_POINT_CASHIER_FROM_ALL -> toRedeemPointCashier(OpenRedeemCashierFrom.AUTO_JUMP)

            // 展示兑换页
            TYPE_NOT_VIP_CURRENT_SINGLE_REDEEMED,
            TYPE_NOT_VIP_ENOUGH_POINT_FOR_ALL,
            TYPE_REDEEM_ALL,
            TYPE_REDEEM_ALL_AND_SINGLE,
            TYPE_REDEEM_REMAINING_AND_SINGLE,
            TYPE_GET_MORE_POINT_FOR_ALL,
            TYPE_GET_MORE_POINT_FOR_ALL_AND_SINGLE,
            TYPE_GET_MORE_POINT_FOR_ALL_BUT_ENOUGH_SINGLE,
            TYPE_GET_MORE_POINT_FOR_REMAINING_AND_SINGLE,
            TYPE_GET_MORE_POINT_FOR_REMAINING_BUT_ENOUGH_SINGLE,
            TYPE_CONFIRM_REDEEM_SINGLE,
            TYPE_CONFIRM_REDEEM_ALL -> showRedeemPage(pointUIData)

            // 错误原因映射
            TYPE_ERROR,
            TYPE_ERROR_QUERY_POINT_FAILED -> onFailed(pointUIData.getPageType().toString())
            // 针对于兑换当前单片的情况，且当前单片已兑换
            TYPE_ERROR_CURRENT_SINGLE_REDEEMED -> onRedeemedCurrentSingle()
            else -> onFailed("else")
        }
        AppMethodBeat.o(584)
    }

    /**
     * 显示兑换页面
     */
    private fun showRedeemPage(pointUIData: RedeemPointUIData) {
        AppMethodBeat.i(595)
        // The view is refreshed before the page-show and content-show reports are sent.
        pageView.refreshUI(pointUIData)

        statisticsReporter.apply {
            onPageShow(pointUIData.curPageType)
            reportContentShow(pointUIData)
        }
        AppMethodBeat.o(595)
    }

    /**
     * 点击底部按钮的监听事件处理
     */
    private fun onClickBtn(btnData: RedeemButtonData) {
        AppMethodBeat.i(606)
        LogUtils.i(logTag, "onClickBtn: btnData=", btnData)
        // The click is reported under the current page type before its action runs.
        statisticsReporter.reportButtonClick(pageView.curPageType, btnData)
        btnData.jumpType.apply {
            when (this) {
                TO_REDEEM_POINT_CASHIER_FROM_ALL -> toRedeemPointCashier(OpenRedeemCashierFrom.REDEEM_ALL)
                TO_REDEEM_POINT_CASHIER_FROM_SINGLE -> toRedeemPointCashier(OpenRedeemCashierFrom.REDEEM_SINGLE)
                TO_COMMON_CASHIER_FROM_NOT_VIP_ENOUGH_ALL -> toCommonCashier(OpenCommonCashierFrom.NOT_VIP_ENOUGH_ALL, btnData)
                TO_COMMON_CASHIER_FROM_NOT_VIP_CURRENT_SINGLE_REDEEMED -> toCommonCashier(OpenCommonCashierFrom.NOT_VIP_CURRENT_SINGLE_REDEEMED, btnData)
                // Redeeming all and redeeming the remaining part both call doRedeem with true.
                TO_REDEEM_ALL, TO_REDEEM_REMAINING -> toRedeemingState(true)
                TO_REDEEM_SINGLE -> toRedeemingState(false)
                else -> LogUtils.e(logTag, "onClickBtn: error, btnData=", btnData)
            }
        }
        AppMethodBeat.o(606)
    }

    /**
     * 进入兑换中页面
     */
    private fun toRedeemingState(isBuyAll: Boolean) {
        AppMethodBeat.i(616)
        LogUtils.i(logTag, "toRedeemingState: isRedeemAll=", isBuyAll)
        timingTracker.onEventStart(statisticsTag)
        val vm = viewModel
        if (vm == null) {
            LogUtils.e(logTag, "toRedeemingState: viewModel is null")
            AppMethodBeat.o(616)
            return
        }
        // Raised before doRedeem so that a back press during redeeming shows the warning instead
        // of leaving.
        isRemindRedeeming = true
        vm.doRedeem(isBuyAll)
        pageView.toRedeemingState()
        AppMethodBeat.o(616)
    }

    /**
     * 跳转积分兑换收银台
     */
    private fun toRedeemPointCashier(fcFrom: OpenRedeemCashierFrom) {
        AppMethodBeat.i(628)
        LogUtils.i(logTag, "toRedeemPointCashier: fcFrom=", fcFrom)
        val album = viewModel?.inputParams?.album
        if (album == null) {
            LogUtils.e(logTag, "toRedeemPointCashier: album is null")
            AppMethodBeat.o(628)
            return
        }
        // Trace: REDEEM_SINGLE gives "single" and request code 20222, which onActivityResult turns
        // into a TYPE_CONFIRM_SINGLE confirm. AUTO_JUMP and REDEEM_ALL share "package" and 20221,
        // which becomes TYPE_CONFIRM_ALL.
        val albumFrom = when (fcFrom) {
            OpenRedeemCashierFrom.AUTO_JUMP, OpenRedeemCashierFrom.REDEEM_ALL -> "package"
            OpenRedeemCashierFrom.REDEEM_SINGLE -> "single"
        }
        val requestCode = when (fcFrom) {
            OpenRedeemCashierFrom.AUTO_JUMP, OpenRedeemCashierFrom.REDEEM_ALL -> 20221
            OpenRedeemCashierFrom.REDEEM_SINGLE -> 20222
        }
        RewardPointCashierJumper.jumpToRewardPointCashier(
            this,
            albumFrom,
            RewardPointCashierJumper.getRedeemCashierCode(fcFrom),
            "",
            RewardPointCashierJumper.getRedeemCashierType(fcFrom),
            album,
            requestCode
        )
        AppMethodBeat.o(628)
    }

    /**
     * 跳转普通收银台的方法
     */
    private fun toCommonCashier(from: OpenCommonCashierFrom, btnData: RedeemButtonData) {
        AppMethodBeat.i(640)
        LogUtils.i(logTag, "toCommonCashier: from=", from)
        // 单片数据
        val album = viewModel?.inputParams?.album
        if (album == null) {
            LogUtils.e(logTag, "toRedeemPointCashier: album is null")
            AppMethodBeat.o(640)
            return
        }
        // NOT_VIP_ENOUGH_ALL returns as 20224 to handleBuyVipFromEnoughPointForAll.
        // NOT_VIP_CURRENT_SINGLE_REDEEMED returns as 20223 to
        // handleBuyVipFromCurrentSingleRedeemed.
        val requestCode = when (from) {
            OpenCommonCashierFrom.NOT_VIP_ENOUGH_ALL -> 20224
            OpenCommonCashierFrom.NOT_VIP_CURRENT_SINGLE_REDEEMED -> 20223
        }
        // 构造跳转
        RewardPointCashierJumper.jumpToCommonCashier(
            this,
            RewardPointCashierJumper.getCommonCashierCode(from),
            "",
            RewardPointCashierJumper.getCommonCashierType(from),
            album,
            btnData.vipTipModel,
            requestCode
        )
        AppMethodBeat.o(640)
    }

    /**
     * 当前单片已兑换的处理
     */
    private fun onRedeemedCurrentSingle() {
        AppMethodBeat.i(650)
        LogUtils.i(logTag, "onRedeemedCurrentSingle")
        val msg = resources.getString(R.string.detail_redeemed_current_singe)
        showToast(msg)
        // Counted as success. The close is delayed 2500 ms, which outlasts the 2000 ms toast just
        // shown.
        notifyResult("onRedeemedCurrentSingle", isSuccess = true, finishDelayed = true)
        AppMethodBeat.o(650)
    }

    /**
     * 失败处理
     */
    private fun onFailed(from: String) {
        AppMethodBeat.i(664)
        LogUtils.i(logTag, "onFailed: from=", from)
        // 发送通知，关闭此领取页页面
        val msg = resources.getString(R.string.detail_redeem_common_failed)
        showToast(msg)
        // Closes with false after the same 2500 ms delay, so the failure toast is visible first.
        notifyResult(from, isSuccess = false, finishDelayed = true)
        AppMethodBeat.o(664)
    }

    /**
     * 展示提示文案
     */
    private fun showToast(msg: String) {
        AppMethodBeat.i(676)
        LogUtils.i(logTag, "showToast: msg=", msg)
        IQToast.showText(msg, 2000)
        AppMethodBeat.o(676)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppMethodBeat.i(687)
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.i(logTag, "onActivityResult: requestCode=", requestCode, ", resultCode=", resultCode)
        // Codes 20221 and 20222 confirm whatever resultCode the cashier returned. Codes 20223 and
        // 20224 act only when isAdvancedType accepts the resultCode.
        when (requestCode) {
            20221 -> confirmRewardPoint(RequestPointsTarget.TYPE_CONFIRM_ALL)
            20222 -> confirmRewardPoint(RequestPointsTarget.TYPE_CONFIRM_SINGLE)

            20223 -> handleBuyVipFromCurrentSingleRedeemed(requestCode, resultCode)
            20224 -> handleBuyVipFromEnoughPointForAll(requestCode, resultCode)
            else -> LogUtils.e(logTag, "onActivityResult: error, requestCode=", requestCode)
        }
        AppMethodBeat.o(687)
    }

    /**
     * 处理从初次进入页面，且已兑换当前单片，从通用收银台购买VIP的返回
     */
    private fun handleBuyVipFromCurrentSingleRedeemed(requestCode: Int, resultCode: Int) {
        AppMethodBeat.i(697)
        LogUtils.i(logTag, "handleBuyVipFromCurrentSingleRedeemed: requestCode=", requestCode, ", resultCode=", resultCode)
        // An accepted result closes at once with true; any other result leaves the page open as it
        // is.
        if (RewardPointCashierJumper.isAdvancedType(resultCode)) {
            // 购买成功，关闭界面
            notifyResult("BuyVipFromCurrentSingleRedeemed", isSuccess = true, finishDelayed = false)
        } else {
            // 购买失败，不做任何事情
            LogUtils.i(logTag, "handleBuyVipFromCurrentSingleRedeemed: buy vip failed")
        }
        AppMethodBeat.o(697)
    }

    /**
     * 处理从初次进入页面，但积分充足，且未兑换过VIP时长，从通用收银台购买VIP的返回
     */
    private fun handleBuyVipFromEnoughPointForAll(requestCode: Int, resultCode: Int) {
        AppMethodBeat.i(708)
        LogUtils.i(logTag, "handleBuyVipFromEnoughPointForAll: requestCode=", requestCode, ", resultCode=", resultCode)
        if (RewardPointCashierJumper.isAdvancedType(resultCode)) {
            // After an accepted purchase the page stays open and a TYPE_QUERY confirm is requested
            // instead of closing.
            confirmRewardPoint(RequestPointsTarget.TYPE_QUERY)
        } else {
            // 购买失败，不做任何事情
            LogUtils.i(logTag, "handleBuyVipFromEnoughPointForAll: buy vip failed")
        }
        AppMethodBeat.o(708)
    }

    /**
     * 查询兑换状态后的回调
     */
    private val queryResultObserver = Observer<RedeemPointUIData> { onQuerySuccess(it) }

    /**
     * 兑换状态后的回调
     */
    private val redeemResultObserver = Observer<RedeemResult> { handleRedeemResult(it) }

    /**
     * 处理兑换VIP时长后的结果
     */
    private fun handleRedeemResult(result: RedeemResult) {
        AppMethodBeat.i(718)
        LogUtils.i(logTag, "handleRedeemResult: result=", result)
        // 上报耗时
        timingTracker.onEventEnd(statisticsTag)
        // 当前不处于积分兑换中，标记不再提示正在处理兑换
        isRemindRedeeming = false
        when (result.type) {
            // 兑换失败
            0, 11 -> {
                onRedeemFailed(result.type.toString())
            }
            // 兑换成功
            1 -> {
                // Type 1 moves the view to its success state with the returned points; a later
                // back press then reports isRedeemSuccessState as the result.
                pageView.toRedeemSuccessState(result.userPoints)
            }

            // 需要跳转积分兑换收银台
            12 -> {
                // 切回时，走confirm时间返回的代码
                toRedeemPointCashier(convertToOpenRedeemCashierFrom(result.isRedeemAll))
            }

            // 发起兑换的时候，实际上已经兑换了
            13 -> onRedeemedCurrentSingle()
            else -> {
                LogUtils.e(logTag, "handleRedeemResult: error type, type=", result.type)
                onRedeemFailed(result.type.toString())
            }
        }

        // 上报兑换结果
        statisticsReporter.reportRedeemAction(result.isRedeemAll, result.isSuccess())
        AppMethodBeat.o(718)
    }

    /**
     * 处理兑换VIP时长失败
     */
    private fun onRedeemFailed(from: String) {
        AppMethodBeat.i(730)
        LogUtils.e(logTag, "onRedeemFailed: from=", from)
        IQToast.showText(resources.getString(R.string.detail_redeem_failed))
        // Failure does not close the page; it only asks the view model for a TYPE_QUERY confirm.
        viewModel?.confirmRewardPoint(RequestPointsTarget.TYPE_QUERY)
        AppMethodBeat.o(730)
    }

    /**
     * 处理兑换领取结果回调
     */
    private fun notifyResult(from: String, isSuccess: Boolean, finishDelayed: Boolean) {
        AppMethodBeat.i(740)
        LogUtils.i(logTag, "notifyResult: from=", from, ", isSuccess=", isSuccess)
        // 标记已通知，避免重复通知调用方
        isNotifyResultOnDestroy = false
        // The loading view is stopped and hidden in both the delayed and the immediate branch.
        loadingView?.apply {
            stop()
            visibility = View.GONE
        }
        // Toast提示后延时关闭
        if (finishDelayed) {
            // Any earlier what-1 message is removed before queueing, so at most one delayed finish
            // is pending. If onFailed is followed by onRedeemedCurrentSingle, the second call
            // replaces the first and pendingFinishResult becomes true.
            handler.removeMessages(1)
            pendingFinishResult = isSuccess
            handler.sendMessageDelayed(buildFinishMessage(isSuccess), 2500)
        } else {
            // 不需要toast提示的直接关闭
            toFinishActivity(isSuccess)
        }
        AppMethodBeat.o(740)
    }

    /**
     * 通知权益结果并关闭当前界面
     */
    private fun toFinishActivity(hasRight: Boolean) {
        AppMethodBeat.i(752)
        LogUtils.i(logTag, "toFinishActivity: hasRight=", hasRight)
        IQToast.hideToast()
        // The toast is hidden first; the hasRight flag reaches the caller through
        // finishWithResult.
        CertificationUtils.finishWithResult(this, hasRight)
        AppMethodBeat.o(752)
    }

    /**
     * what 1 is the only value handleMessage acts on; obj carries the boxed Boolean result.
     */
    private fun buildFinishMessage(hasRight: Boolean): Message {
        AppMethodBeat.i(761)
        val msg = Message.obtain()
        msg.what = 1
        msg.obj = hasRight
        AppMethodBeat.o(761)
        return msg
    }

    /**
     * Returns false for a null message or any other what. A what-1 message whose obj is not a
     * Boolean returns true without finishing.
     */
    override fun handleMessage(msg: Message?): Boolean {
        AppMethodBeat.i(771)
        if (msg == null) {
            AppMethodBeat.o(771)
            return false
        }
        if (msg.what != 1) {
            LogUtils.e(logTag, "handleMessage: what=", msg.what)
            AppMethodBeat.o(771)
            return false
        }
        val obj = msg.obj
        if (obj is Boolean) {
            toFinishActivity(obj)
        }
        AppMethodBeat.o(771)
        return true
    }

    /**
     * 拦截返回动作
     */
    override fun onBackPressed() {
        AppMethodBeat.i(779)
        LogUtils.i(logTag, "onBackPressed: isRemindRedeeming=", isRemindRedeeming, ", isNotifyResultOnDestroy=", isNotifyResultOnDestroy)
        // 正在兑换中，提示后不退出
        if (pageView.isRedeemingState() && isRemindRedeeming) {
            isRemindRedeeming = false
            val msg = ResourceUtil.getStr(R.string.detail_redeeming_exit_remind)
            showToast(msg)
        } else {
            // 其他状态，结束
            if (isNotifyResultOnDestroy) {
                isNotifyResultOnDestroy = false
                notifyResult("onBackPressed", pageView.isRedeemSuccessState(), finishDelayed = false)
            } else {
                // When a delayed finish is queued, it is cancelled and run now with the same
                // stored result.
                pendingFinishResult?.let {
                    handler.removeMessages(1)
                    toFinishActivity(it)
                }
            }
            // Reached in both sub-branches, after the result has been passed to finishWithResult.
            super.onBackPressed()
        }
        AppMethodBeat.o(779)
    }
}
