/*
 * Turns one point-redemption query response into what the redeem page shows: a page type, poster,
 * titles, description and the data of two buttons, one for all or remaining episodes and one for
 * the current episode. Callers set requestPointsTarget and isNotCheckTvPage first, then call
 * parseQueryResult. On a failed response it maps the status to an error page type and stops.
 * Otherwise it fills a placeholder map from the response, passes it to the config parser, walks a
 * decision tree over response flags to pick the page type and button states, and finally sets the
 * fields every page shares.
 */
package com.norlelor.video.app.rewardpoint.model

import com.norlelor.video.app.rewardpoint.RedeemBtnJumpType
import com.norlelor.video.app.rewardpoint.RedeemConfigParser
import com.norlelor.video.app.rewardpoint.RedeemPageType
import com.norlelor.video.app.rewardpoint.source.getActionBarVipTipText
import com.norlelor.video.app.rewardpoint.view.RedeemButtonType
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.detail.data.response.PointAdvanceStructureResBean
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools

/**
 * Because equals, hashCode and toString are written out below, the data class does not generate
 * these three, and only responseData takes part in equality.
 */
data class RedeemPointUIData constructor(
    /**
     * 查询接口返回结果
     */
    val responseData: PointAdvanceStructureResBean
) {
    /**
     * hashCode() here is the override below, so the hex suffix is the response's hash: two
     * instances built from equal responses log under the same tag. responseData is already
     * assigned when this initializer runs, because constructor properties are set first.
     */
    private val logTag: String = "RedeemPointUIData" + "@" + Integer.toHexString(this.hashCode())

    /**
     * 请求了积分数据
     */
    var requestPointsTarget: RequestPointsTarget = RequestPointsTarget.TYPE_QUERY

    /**
     * 请求积分请求的页面类型
     */
    var curPageType: RedeemPageType = RedeemPageType.TYPE_ERROR

    /**
     * 积分二级页的提示链接
     */
    var showPointDesLink: Boolean = false

    /**
     * 是否跳过TvPage校验
     */
    var isNotCheckTvPage : Boolean = false

    /**
     * 海报图地址
     */
    var posterUrl: String = ""
    /**
     * 主标题
     */
    var title: String = ""
    /**
     * 副标题
     */
    var subTitle: String = ""
    /**
     * 描述信息
     */
    var description: String = ""

    /**
     * 兑换中标题
     */
    var redeemingSubtitle: String = ""

    /**
     * 全部兑换的按钮显示信息
     */
    var allBtnData: RedeemButtonData = RedeemButtonData()

    /**
     * 单集兑换的按钮显示信息
     */
    var singleBtnData: RedeemButtonData = RedeemButtonData()

    /**
     * Every getCfg and text getter reads this parser's config, which parseQueryResult prepares by
     * calling initConfig with the placeholder map.
     */
    private val configParser = RedeemConfigParser()
    /**
     * Holds keys holder_1 to holder_6. The same map is reused, so a second parse overwrites those
     * six keys instead of adding new ones.
     */
    private val replaceTextMap = mutableMapOf<String, String>()

    /**
     * 解析请求到的数据
     */
    fun parseQueryResult(hasRedeemedSingle: Boolean, albumName: String, orderStr: String, posterUrl: String) {
        // 只有请求成功的时候分支逻辑才需要响应
        if (!responseData.isRequestSuccess()) {
            LogUtils.e(logTag, "parseQueryResult: request failed, status=", responseData.getStatus())
            // On this path the placeholder map and config are not initialized, the button data
            // keeps its current values, and only curPageType may change.
            handleQueryFailed()
            return
        }

        LogUtils.d(logTag, "parseQueryResult: albumName=", albumName, ", orderStr=", orderStr)
        // The placeholders must be filled before initConfig, and initConfig must run before the
        // decision steps, because those steps read button and subtitle text from the parsed
        // config.
        initReplaceTextMap(albumName, orderStr)
        // 初始化文案替换标记以及文案配置
        configParser.initConfig(replaceTextMap)

        // 根据接口值，确定页面的显示类型
        initPageAndButtonType(hasRedeemedSingle)

        // Title, link flag and redeemingSubtitle come only from config, so every successful branch
        // sets them the same way.
        initShownData(posterUrl)

        LogUtils.i(logTag, "parseQueryResult: curPageType=", curPageType,
            ", allBtnData.type=", allBtnData.type,
            ", singleBtnData.type=", singleBtnData.type)
    }

    /**
     * The when takes the first matching flag, so the order sets priority: cashier over
     * not-VIP-redeemed, over not-VIP-enough, over the plain redeem case. The tvPage labels passed
     * on only reach the logs.
     */
    private fun initPageAndButtonType(hasRedeemedSingle: Boolean) {
        LogUtils.i(logTag, "initPageAndButtonType: isNotCheckTvPage=", isNotCheckTvPage)
        // When the check is skipped, the tvPage flags are ignored and the decision starts from
        // single-episode support alone.
        if (isNotCheckTvPage) {
            parseDetailType(hasRedeemedSingle)
            return
        }
        when {
            // 需要跳收银台的类型
            responseData.isToRedeemPointCashier() -> {
                // The cashier case goes through the not-support-single path whatever
                // isSupportSingle says. Unless the target is TYPE_CONFIRM_ALL, it ends on the jump
                // to the point cashier.
                initNotSupportSingleNotEnoughAll(hasRedeemedSingle, "tvPage=1")
                return
            }
            responseData.isNotVipRedeemed() -> {
                initNotVipCurSingleRedeemed("tvPage=2")
                return
            }
            responseData.isNotVipEnoughPoint() -> {
                // A non-VIP with enough points gets the become-VIP page, and the single button is
                // hidden.
                initEnoughAllNotVip("tvPage=3")
            }
            // 可以显示积分兑换界面的类型
            responseData.isRedeem() -> {
                parseDetailType(hasRedeemedSingle)
                return
            }
            else -> {
                // Any other tvPage leaves the button data untouched and marks the page as an
                // error.
                LogUtils.e(logTag, "initPageAndButtonType: invalid tvPage = ", responseData.getTvPage())
                curPageType = RedeemPageType.TYPE_ERROR
            }
        }
    }

    // 初始化单集类型
    private fun parseDetailType(hasRedeemedSingle: Boolean) {
        // Single redemption needs both the query flag and the dynamic config flag; see
        // isSupportSingle.
        if (isSupportSingle()) {
            // 支持单集兑换
            initSupportSingle(hasRedeemedSingle)
        } else {
            // 不支持单集兑换
            initNotSupportSingle(hasRedeemedSingle)
        }
    }

    /**
     * The check for an already redeemed current episode comes first, then whether the points cover
     * everything. Example: points are short for all, the target is TYPE_CONFIRM_SINGLE, and a VIP
     * can afford the current episode, which gives the confirm-single page. If either condition is
     * false, the page falls back to the one a plain query would show.
     */
    private fun initSupportSingle(hasRedeemedSingle: Boolean) {
        LogUtils.i(logTag, "initSupportSingle: target=", requestPointsTarget)
        when {
            responseData.isRedeemedCurrentSingle() -> {
                // 当前集已经兑换
                initCurrentSingleRedeemed("tvPage=4-support_single")
            }
            responseData.isEnoughRedeemAll() -> {
                // 全部兑换积分足够
                if (responseData.isVipReady()) {
                    // 全部兑换积分足够，且是会员, 判断不同的请求目标
                    when (requestPointsTarget) {
                        RequestPointsTarget.TYPE_CONFIRM_ALL -> {
                            initConfirmRedeemAll(hasRedeemedSingle, true)
                        }
                        RequestPointsTarget.TYPE_CONFIRM_SINGLE -> {
                            initConfirmRedeemSingle()
                        }
                        RequestPointsTarget.TYPE_QUERY -> {
                            initSupportSingleEnoughAll(hasRedeemedSingle)
                        }
                    }
                } else {
                    // 全部兑换积分足够，但非会员，不区分目标
                    initEnoughAllNotVip("support_single")
                }
            }
            else -> {
                // 全部兑换积分不足
                when (requestPointsTarget) {
                    RequestPointsTarget.TYPE_CONFIRM_ALL -> {
                        initSupportSingleNotEnoughAll(hasRedeemedSingle)
                    }
                    RequestPointsTarget.TYPE_CONFIRM_SINGLE -> {
                        // 确认单集兑换时仍需是会员且当前集积分足够
                        if (responseData.isVipReady() && responseData.isEnoughRedeemCurrentSingle()) {
                            initConfirmRedeemSingle()
                        } else {
                            initSupportSingleNotEnoughAll(hasRedeemedSingle)
                        }
                    }
                    RequestPointsTarget.TYPE_QUERY -> {
                        initSupportSingleNotEnoughAll(hasRedeemedSingle)
                    }
                }
            }
        }
    }

    /**
     * Same first two checks as initSupportSingle. With enough points, though, a VIP only tells
     * TYPE_CONFIRM_ALL apart, and any other target gets the plain redeem-all page, because no
     * single button exists here.
     */
    private fun initNotSupportSingle(hasRedeemedSingle: Boolean) {
        LogUtils.i(logTag, "initNotSupportSingle: hasRedeemedSingle=", hasRedeemedSingle)
        when {
            responseData.isRedeemedCurrentSingle() -> {
                LogUtils.e(logTag, "initNotSupportSingle: CURRENT_SINGLE_REDEEMED, responseData=", responseData)
                initCurrentSingleRedeemed("tvPage=4-not_support_single")
            }
            responseData.isEnoughRedeemAll() -> {
                if (responseData.isVipReady()) {
                    // 是会员且积分足够, 根据目标区分
                    when (requestPointsTarget) {
                        RequestPointsTarget.TYPE_CONFIRM_ALL -> {
                            initConfirmRedeemAll(hasRedeemedSingle, false)
                        }
                        else -> {
                            initNotSupportSingleEnoughAll(hasRedeemedSingle)
                        }
                    }
                } else {
                    // 不是会员，不区分目标
                    initEnoughAllNotVip("not_support_single")
                }
            }
            else -> {
                // 和query查询结果和全部兑换积分不足一致
                LogUtils.w(logTag, "parseQueryResult: same as tvPage=1, responseData=", responseData)
                // With points short, only TYPE_CONFIRM_ALL shows the get-more-points page; other
                // targets go to the point cashier.
                initNotSupportSingleNotEnoughAll(hasRedeemedSingle, "tvPage=4-not-support-single")
            }
        }
    }

    /**
     * A VIP gets an error page type, with no text or button changes; a non-VIP gets the become-VIP
     * page instead.
     */
    private fun initCurrentSingleRedeemed(from: String) {
        LogUtils.i(logTag, "initCurrentSingleRedeemed: CURRENT_SINGLE_REDEEMED, responseData=", responseData, ", from=", from)
        if (responseData.isVipReady()) {
            this.curPageType = RedeemPageType.TYPE_ERROR_CURRENT_SINGLE_REDEEMED
        } else {
            initNotVipCurSingleRedeemed(from)
        }
    }

    /**
     * Both buttons are set. The all button turns into the remaining button once an episode was
     * redeemed, and it is hidden when only one episode is left.
     */
    private fun initSupportSingleEnoughAll(hasRedeemedSingle: Boolean) {
        LogUtils.i(logTag, "initSupportSingleEnoughAll: hasRedeemedSingle=", hasRedeemedSingle)
        // 是已兑换了单集
        if (hasRedeemedSingle) {
            curPageType = RedeemPageType.TYPE_REDEEM_REMAINING_AND_SINGLE
            initRedeemAllBtnOnHasEnoughPoints(true, true)
        } else {
            curPageType = RedeemPageType.TYPE_REDEEM_ALL_AND_SINGLE
            initRedeemAllBtnOnHasEnoughPoints(false, true)
        }
        initRedeemSingleBtnOnHasEnoughPoints()
        subTitle = getCfgUsePointText()
        description = getMyPoint()
    }

    /**
     * Used by the tvPage=3 path and by both decision branches for non-VIPs with enough points; the
     * from text only reaches the log.
     */
    private fun initEnoughAllNotVip(from: String) {
        LogUtils.i(logTag, "initEnoughAllNotVip: from=", from)
        curPageType = RedeemPageType.TYPE_NOT_VIP_ENOUGH_POINT_FOR_ALL
        subTitle = getCfgToBeVipUsePoint()
        description = getSubtitle3()
        initRenewVipBtn(RedeemButtonType.TYPE_BUY_VIP_NOT_VIP_ENOUGH_ALL, RedeemBtnJumpType.TO_COMMON_CASHIER_FROM_NOT_VIP_ENOUGH_ALL)
        hideSingleBtn()
    }

    /**
     * The page type combines two facts, an earlier redeemed episode and enough points for the
     * current one. Example: hasRedeemedSingle true with the current episode not affordable gives
     * TYPE_GET_MORE_POINT_FOR_REMAINING_AND_SINGLE; false and affordable gives
     * TYPE_GET_MORE_POINT_FOR_ALL_BUT_ENOUGH_SINGLE.
     */
    private fun initSupportSingleNotEnoughAll(hasRedeemedSingle: Boolean) {
        LogUtils.i(logTag, "initSupportSingleNotEnoughAll: hasRedeemedSingle", hasRedeemedSingle)
        curPageType = when {
            hasRedeemedSingle && responseData.isEnoughRedeemCurrentSingle() -> RedeemPageType.TYPE_GET_MORE_POINT_FOR_REMAINING_BUT_ENOUGH_SINGLE
            hasRedeemedSingle -> RedeemPageType.TYPE_GET_MORE_POINT_FOR_REMAINING_AND_SINGLE
            responseData.isEnoughRedeemCurrentSingle() -> RedeemPageType.TYPE_GET_MORE_POINT_FOR_ALL_BUT_ENOUGH_SINGLE
            else -> RedeemPageType.TYPE_GET_MORE_POINT_FOR_ALL_AND_SINGLE
        }
        initRedeemAllBtnOnNoEnoughPoints(hasRedeemedSingle, true)
        // The single button can still be redeemable when the total is short but the current
        // episode is covered.
        if (responseData.isEnoughRedeemCurrentSingle()) {
            initRedeemSingleBtnOnHasEnoughPoints()
        } else {
            initRedeemSingleBtnOnNoEnoughPoints()
        }
        subTitle = getCfgUsePointText()
        description = getMyPoint()
    }

    /**
     * The all button is built with isSupportSingle false, so here it is never hidden when one
     * episode is left.
     */
    private fun initNotSupportSingleEnoughAll(hasRedeemedSingle: Boolean) {
        // 有足够积分兑换全部, 不支持单集兑换
        curPageType = RedeemPageType.TYPE_REDEEM_ALL
        subTitle = getCfgUsePointText()
        description = getMyPoint()
        initRedeemAllBtnOnHasEnoughPoints(hasRedeemedSingle, false)
        hideSingleBtn()
    }

    /**
     * Both buttons are hidden, so the page type alone tells the view to go to the point cashier.
     */
    private fun initAutoToRedeemPointCashier(from: String) {
        LogUtils.i(logTag, "initAutoToRedeemPointCashier: from=", from, ", isVipReady=", responseData.isVipReady())
        this.curPageType = RedeemPageType.TYPE_TO_REDEEM_POINT_CASHIER_FROM_ALL
        hideAllBtn()
        hideSingleBtn()
    }

    private fun initNotSupportSingleNotEnoughAll(hasRedeemedSingle: Boolean, from: String) {
        LogUtils.i(logTag, "initNotSupportSingleNotEnoughAll: from=", from, ", isAllowToRedeem=", responseData.isVipReady(),
            ", requestPointsTarget=", requestPointsTarget)
        // TYPE_CONFIRM_SINGLE and TYPE_QUERY share the cashier route below.
        when (requestPointsTarget) {
            RequestPointsTarget.TYPE_CONFIRM_ALL -> {
                this.curPageType = RedeemPageType.TYPE_GET_MORE_POINT_FOR_ALL
                initRedeemAllBtnOnNoEnoughPoints(hasRedeemedSingle, false)
                hideSingleBtn()
                subTitle = getCfgUsePointText()
                description = getMyPoint()
            }
            else -> {
                // 跳转积分收银台
                initAutoToRedeemPointCashier(from)
            }
        }
    }

    /**
     * Returns what the last parse or initRequestFailed set, or the default TYPE_ERROR when nothing
     * assigned it.
     */
    fun getPageType(): RedeemPageType {
        return this.curPageType
    }

    // 是否支持按集兑换
    private fun isSupportSingle(): Boolean {
        val supportSingleByQuery = responseData.isSupportRedeemSingle()
        // isSupportSingle reads both flags again on each call; initNotVipCurSingleRedeemed calls
        // it twice.
        val supportSingleByDynamic = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().isSupportRedeemSingle()
        LogUtils.i(logTag, "isSupportSingle: supportSingleByQuery=", supportSingleByQuery,
            ", supportSingleByDynamic=", supportSingleByDynamic)
        // query返回说可以按集兑换并且动态配置说可以按集兑换
        return supportSingleByQuery && supportSingleByDynamic
    }

    /**
     * 非会员且当前集已兑换, 支持单集兑换时描述显示我的积分
     */
    private fun initNotVipCurSingleRedeemed(from: String) {
        LogUtils.i(logTag, "initNotVipRedeemed: from=", from, ", isSupportSingle=", isSupportSingle())
        this.curPageType = RedeemPageType.TYPE_NOT_VIP_CURRENT_SINGLE_REDEEMED
        subTitle = getCfgToBeVipWatchText()
        // The description shows the point balance text only when single redemption is supported;
        // otherwise it is emptied.
        description = if (isSupportSingle()) getMyPoint() else ""
        initRenewVipBtn(RedeemButtonType.TYPE_BUY_VIP_NOT_VIP_CURRENT_SINGLE_REDEEMED, RedeemBtnJumpType.TO_COMMON_CASHIER_FROM_NOT_VIP_CURRENT_SINGLE_REDEEMED)
        hideSingleBtn()
    }

    /**
     * 副标题3文案
     */
    private fun getSubtitle3(): String {
        return getConfig().subtitle3 ?: ""
    }

    /**
     * 使用接口返回的当前集需要的积分替换
     */
    private fun getRedeemSingleNeedPoint(): String {
        // These response getters turn a null into an empty string, so a missing value gives an
        // empty placeholder instead of a null in the map.
        return responseData.getCurrentPoint() ?: ""
    }

    /**
     * 使用接口返回的全部兑换需要的积分替换
     */
    private fun getRedeemAllNeedPoint(): String {
        return responseData.getTotalPoint() ?: ""
    }

    /**
     * 使用接口返回的可兑换集剩余集数替换
     */
    private fun getRedeemableCount(): String {
        return responseData.getEpisodeCount() ?: ""
    }

    /**
     * 根据不同页面的逻辑，初始化显示的数据
     */
    private fun initShownData(imageUrl: String) {
        // imageUrl comes from the caller, not from the response.
        this.posterUrl = imageUrl
        title = configParser.getRedeemConfig().mainTitle ?: ""
        // The link is shown only when both the text and the URL are configured; if either one is
        // empty, it is hidden.
        showPointDesLink = getPointDesLinkText().isNotEmpty() && getPointDesLinkUrl().isNotEmpty()
        redeemingSubtitle = getCfgUsePointText()
    }

    fun getPointDesLinkText(): String {
        return getConfig().seeMore ?: ""
    }

    fun getPointDesLinkUrl(): String {
        return getConfig().seeMoreUrl ?: ""
    }

    /**
     * 非会员时续费会员按钮数据
     */
    private fun initRenewVipBtn(buttonType: RedeemButtonType, jumpType: RedeemBtnJumpType) {
        // The all button is reused as a buy-VIP button: the mark and focused texts are cleared,
        // and the VIP tip comes from getActionBarVipTipText.
        allBtnData.type = (buttonType)
        allBtnData.text = (getConfig().allBtnBuyVip)
        allBtnData.focusedShowText = ("")
        allBtnData.rightTopMarkText = ("")
        allBtnData.jumpType = (jumpType)
        allBtnData.vipTipModel = (getActionBarVipTipText())
    }

    /**
     * 全部按钮为可兑换态, 如果hasRedeemedSingle是true, 显示兑换剩余, 反之显示兑换全部
     * 如果剩余可兑换集只有一集且支持按集兑换, 则隐藏按钮
     */
    private fun initRedeemAllBtnOnHasEnoughPoints(hasRedeemedSingle: Boolean, isSupportSingle: Boolean) {
        // isOnlyOneLeft outranks hasRedeemedSingle for the type and text, but the jump type
        // follows hasRedeemedSingle alone. Example: one episode left, single unsupported and an
        // episode already redeemed give TYPE_REDEEM_ALL_BUT_ONE_LEFT, the single-episode text and
        // TO_REDEEM_REMAINING.
        val isOnlyOneLeft = responseData.isOnlyOneLeft()
        LogUtils.d(logTag, "initRedeemAllBtnOnHasEnoughPoints: isOnlyOneLeft=", isOnlyOneLeft, ", isSupportSingle=", isSupportSingle)
        // With one episode left and single support, hiding the all button leaves only the single
        // button, which isShowOneButton then reports.
        if (isOnlyOneLeft && isSupportSingle) {
            hideAllBtn()
            return
        }

        allBtnData.type = (when {
            isOnlyOneLeft -> RedeemButtonType.TYPE_REDEEM_ALL_BUT_ONE_LEFT
            hasRedeemedSingle -> RedeemButtonType.TYPE_REDEEM_REMAINING
            else -> RedeemButtonType.TYPE_REDEEM_ALL
        })
        allBtnData.text = (getCfgRedeemAllText(isOnlyOneLeft, hasRedeemedSingle))
        allBtnData.focusedShowText = ("")
        allBtnData.rightTopMarkText = (getCfgMarkText())
        allBtnData.jumpType = (when {
            hasRedeemedSingle -> {
                RedeemBtnJumpType.TO_REDEEM_REMAINING
            }
            else -> {
                RedeemBtnJumpType.TO_REDEEM_ALL
            }
        })
    }

    /**
     * 全部按钮为兑换中但积分不足态, 如果hasRedeemedSingle是true, 显示兑换剩余, 反之显示兑换全部
     * 如果剩余可兑换集只有一集且支持按集兑换, 则隐藏按钮
     */
    private fun initRedeemAllBtnOnNoEnoughPoints(hasRedeemedSingle: Boolean, isSupportSingle: Boolean) {
        val isOnlyOneLeft = responseData.isOnlyOneLeft()
        LogUtils.d(logTag, "initRedeemAllBtnOnNoEnoughPoints: isOnlyOneLeft=", isOnlyOneLeft, ", isSupportSingle=", isSupportSingle,
        ", hasRedeemedSingle=", hasRedeemedSingle)
        // Same hiding rule as in the enough-points builder.
        if (isOnlyOneLeft && isSupportSingle) {
            hideAllBtn()
            return
        }
        allBtnData.type = (when {
            isOnlyOneLeft -> {RedeemButtonType.TYPE_GET_MORE_POINT_FOR_ALL_BUT_ONE_LEFT}
            hasRedeemedSingle -> {RedeemButtonType.TYPE_GET_MORE_POINT_FOR_REMAINING}
            else -> {RedeemButtonType.TYPE_GET_MORE_POINT_FOR_ALL}
        })
        allBtnData.text = (getCfgRedeemAllText(isOnlyOneLeft, hasRedeemedSingle))
        // The focused text carries the get-more-points wording, which the redeemable state leaves
        // empty.
        allBtnData.focusedShowText = (getCfgGetMorePointText())
        allBtnData.rightTopMarkText = (getCfgMarkText())
        // Whatever the type, this button always jumps to the point cashier.
        allBtnData.jumpType = (RedeemBtnJumpType.TO_REDEEM_POINT_CASHIER_FROM_ALL)
    }

    /**
     * 单集按钮为可兑换态
     */
    private fun initRedeemSingleBtnOnHasEnoughPoints() {
        val curIsVipReady = responseData.isVipReady()
        LogUtils.i(logTag, "initRedeemSingleBtnOnHasEnoughPoints: isVipReady=", curIsVipReady)
        singleBtnData.type = (RedeemButtonType.TYPE_REDEEM_SINGLE)
        singleBtnData.text = (getCfgRedeemSingleText())
        singleBtnData.focusedShowText = ("")
        singleBtnData.jumpType = (RedeemBtnJumpType.TO_REDEEM_SINGLE)
        // This last assignment sets the final value: a VIP redeems the episode directly, and a
        // non-VIP goes to the point cashier even with enough points.
        singleBtnData.jumpType = (if (curIsVipReady) RedeemBtnJumpType.TO_REDEEM_SINGLE else RedeemBtnJumpType.TO_REDEEM_POINT_CASHIER_FROM_SINGLE)
    }

    /**
     * 单集按钮为可兑换中，不足态
     */
    private fun initRedeemSingleBtnOnNoEnoughPoints() {
        singleBtnData.type = (RedeemButtonType.TYPE_GET_MORE_POINT_FOR_SINGLE)
        singleBtnData.text = (getCfgRedeemSingleText())
        singleBtnData.focusedShowText = (getCfgGetMorePointText())
        singleBtnData.jumpType = (RedeemBtnJumpType.TO_REDEEM_POINT_CASHIER_FROM_SINGLE)
    }

    /**
     * 将兑换按钮设置为隐藏
     */
    private fun hideAllBtn() {
        // The TYPE_HIDE type together with the IDLE jump type marks the button as absent.
        allBtnData.type = (RedeemButtonType.TYPE_HIDE)
        allBtnData.text = ("")
        allBtnData.focusedShowText = ("")
        allBtnData.rightTopMarkText = ("")
        allBtnData.jumpType = (RedeemBtnJumpType.IDLE)
    }

    /**
     * 将兑换按钮设置为隐藏
     */
    private fun hideSingleBtn() {
        // The single button's rightTopMarkText is not touched here; no builder in this class sets
        // it.
        singleBtnData.type = (RedeemButtonType.TYPE_HIDE)
        singleBtnData.text = ("")
        singleBtnData.focusedShowText = ("")
        singleBtnData.jumpType = (RedeemBtnJumpType.IDLE)
    }

    private fun getConfig(): RedeemConfig {
        return configParser.getRedeemConfig()
    }


    /**
     * 兑换全部按钮有三种文案
     * 1.兑换单集
     * 2.兑换剩余
     * 3.兑换全部
     */
    private fun getCfgRedeemAllText(isOnlyOneLeft: Boolean, hasRedeemedSingle: Boolean): String {
        // Uses the same precedence as the button type: one left first, then remaining, then all. A
        // null config value gives an empty text.
        var result = ""
        when {
            isOnlyOneLeft -> {
                // 最后一集，兑换单集
                result = getConfig().allBtnRedeemSingle ?: ""
            }
            hasRedeemedSingle -> {
                // 兑换剩余，已经兑换单集
                result = getConfig().allBtnRedeemRemaining ?: ""
            }
            else -> {
                // 兑换全部
                result = getConfig().allBtnRedeemAll ?: ""
            }
        }
        return result
    }

    /**
     * 兑换单集按钮文案
     */
    private fun getCfgRedeemSingleText(): String {
        return getConfig().singleBtn ?: ""
    }

    /**
     * 角标文案
     */
    private fun getCfgMarkText(): String {
        return getConfig().mark ?: ""
    }

    /**
     * 成为会员后继续用分兑换
     */
    private fun getCfgToBeVipUsePoint(): String {
        return getConfig().subTitleToBeVipUsePoint ?: ""
    }

    /**
     * 成为会员后继续观看
     */
    private fun getCfgToBeVipWatchText(): String {
        return getConfig().subTitleToBeVipWatch ?: ""
    }

    /**
     * 使用积分兑换的副标题文案
     */
    private fun getCfgUsePointText(): String {
        return getConfig().subTitleUsePoint ?: ""
    }

    /**
     * 我的积分[x分]
     */
    private fun getMyPoint(): String {
        return getConfig().myPoint ?: ""
    }

    /**
     * 积分不足时获取积分的文案
     */
    private fun getCfgGetMorePointText(): String {
        return getConfig().getMore ?: ""
    }

    /**
     * serialNum is the orderStr argument of parseQueryResult. holder_1 is the album name, holder_2
     * the user points, holder_3 the current-episode cost, holder_4 the cost of all episodes,
     * holder_5 the order string and holder_6 the redeemable episode count.
     */
    private fun initReplaceTextMap(albumName: String, serialNum: String) {
        LogUtils.d(logTag, "initReplaceTextMap: albumName=", albumName, ", orderStr=", serialNum)
        replaceTextMap["holder_1"] = albumName
        replaceTextMap["holder_2"] = getResponseUserPoint()
        replaceTextMap["holder_3"] = getRedeemSingleNeedPoint()
        replaceTextMap["holder_4"] = getRedeemAllNeedPoint()
        replaceTextMap["holder_5"] = serialNum
        replaceTextMap["holder_6"] = getRedeemableCount()
    }

    private fun getResponseUserPoint(): String {
        return responseData.getUserPoint() ?: ""
    }

    /**
     * 二次弹框点击确认，进入兑换全部界面
     */
    private fun initConfirmRedeemAll(hasRedeemedSingle: Boolean, isSupportSingle: Boolean) {
        // The subtitle is cleared and only the balance text remains. The single button is hidden
        // even when single redemption is supported.
        curPageType = RedeemPageType.TYPE_CONFIRM_REDEEM_ALL
        subTitle = ""
        description = getMyPoint()
        initConfirmRedeemAllBtn(hasRedeemedSingle, isSupportSingle)
        hideSingleBtn()
    }

    /**
     * 文案等依赖于本地查询结果（积分足够）
     */
    private fun initConfirmRedeemAllBtn(hasRedeemedSingle: Boolean, isSupportSingle: Boolean) {
        // Unlike the other all-button builders, this one never hides the button; isSupportSingle
        // only reaches the log.
        val isOnlyOneLeft = responseData.isOnlyOneLeft()
        LogUtils.d(logTag, "initConfirmRedeemAllBtn: isOnlyOneLeft=", isOnlyOneLeft, ", isSupportSingle=", isSupportSingle)
        allBtnData.type = (when {
            isOnlyOneLeft -> {RedeemButtonType.TYPE_CONFIRM_REDEEM_ALL_BUT_ONE_LEFT}
            hasRedeemedSingle -> {RedeemButtonType.TYPE_CONFIRM_REDEEM_REMAINING}
            else -> {RedeemButtonType.TYPE_CONFIRM_REDEEM_ALL}
        })
        // The confirm texts come from config keys separate from the plain redeem texts.
        allBtnData.text = (getCfgConfirmRedeemAllText(isOnlyOneLeft, hasRedeemedSingle))
        allBtnData.focusedShowText = ("")
        allBtnData.rightTopMarkText = ("")
        allBtnData.jumpType = (when {
            hasRedeemedSingle -> {
                RedeemBtnJumpType.TO_REDEEM_REMAINING
            }
            else -> {
                RedeemBtnJumpType.TO_REDEEM_ALL
            }
        })
    }

    /**
     * 确认兑换全部按钮有三种文案
     * 1.确认兑换单集
     * 2.确认兑换剩余
     * 3.确认兑换全部
     */
    private fun getCfgConfirmRedeemAllText(isOnlyOneLeft: Boolean, hasRedeemedSingle: Boolean): String {
        var result = ""
        when {
            isOnlyOneLeft -> {
                // 最后一集，兑换单集
                result = getConfig().confirmSingle ?: ""
            }
            hasRedeemedSingle -> {
                // 兑换剩余，已经兑换单集
                result = getConfig().confirmRemaining ?: ""
            }
            else -> {
                // 兑换全部(未兑换单集)
                result = getConfig().confirmAll ?: ""
            }
        }
        return result
    }


    /**
     * 二次确认兑换单集按钮文案
     */
    private fun getCfgConfirmRedeemSingleText(): String {
        // Shares the confirmSingle key with the one-left confirm-all text, so both show the same
        // wording.
        return getConfig().confirmSingle ?: ""
    }

    /**
     * The confirm-single page hides the all button, so the single button is the only action.
     */
    private fun initConfirmRedeemSingle() {
        curPageType = RedeemPageType.TYPE_CONFIRM_REDEEM_SINGLE
        subTitle = ""
        description = getMyPoint()
        hideAllBtn()
        initConfirmRedeemSingleBtn()
    }

    private fun initConfirmRedeemSingleBtn() {
        LogUtils.d(logTag, "initConfirmRedeemSingleBtn")
        singleBtnData.type = (RedeemButtonType.TYPE_CONFIRM_REDEEM_SINGLE)
        singleBtnData.text = (getCfgConfirmRedeemSingleText())
        singleBtnData.focusedShowText = ("")
        singleBtnData.jumpType = (RedeemBtnJumpType.TO_REDEEM_SINGLE)
    }

    private fun handleQueryFailed() {
        LogUtils.e(logTag, "handleQueryFailed: state=", responseData.getStatus())

        // Statuses other than 1, 2 and 3 change nothing, so curPageType keeps its previous value,
        // TYPE_ERROR by default.
        when (responseData.getStatus()) {
            "1" -> {
                curPageType = RedeemPageType.TYPE_ERROR_CURRENT_SINGLE_REDEEMED
            }
            "2" -> {
                curPageType = RedeemPageType.TYPE_ERROR_QUERY_POINT_FAILED
            }
            "3" -> {
                curPageType = RedeemPageType.TYPE_ERROR_QUERY_POINT_FAILED
            }
        }
    }

    /**
     * Sets only the page type and needs no response flags; nothing else is reset.
     */
    fun initRequestFailed() {
        curPageType = RedeemPageType.TYPE_ERROR_QUERY_POINT_FAILED
    }

    fun isShowOneButton(): Boolean {
        // True when either button is hidden, and also when both are.
        return allBtnData.type.isHide() || singleBtnData.type.isHide()
    }

    override public fun toString(): String {
        // Values are appended without quotes, so the output only resembles JSON. The single button
        // is listed field by field instead of through its own toString.
        var sb = StringBuilder()
        sb.append("{")
            .append("\"responseData\":").append(responseData)
            .append(", \"posterUrl\":").append(posterUrl)
            .append(", \"title\":").append(title)
            .append(", \"subTitle\":").append(subTitle)
            .append(", \"description\":").append(description)
            .append(", \"showPointDesLink\":").append(showPointDesLink)
            .append(", \"allBtnData\":").append(allBtnData)
            .append(", \"singleBtnData.focusedShowText\":").append(singleBtnData.focusedShowText)
            .append(", \"singleBtnData.type\":").append(singleBtnData.type)
            .append(", \" singleBtnData.jumpType\":").append(singleBtnData.jumpType)
            .append(", \"pointDesLinkText\":").append(getPointDesLinkText())
            .append(", \"pointDesLinkUrl\":").append(getPointDesLinkUrl())
            .append("}")
        return sb.toString()
    }

    /**
     * 只比较查询接口返回结果
     */
    override public fun equals(other: Any?): Boolean {
        // Instances with equal responses count as equal even when their page types or buttons
        // differ, for example one parsed for a query and one for a confirm.
        return when {
            this === other -> true
            other is RedeemPointUIData -> {
                responseData == other.responseData
            }
            else -> false
        }
    }

    override public fun hashCode(): Int {
        // Matches equals by hashing only the response; logTag uses this value as well.
        return responseData.hashCode()
    }
}
