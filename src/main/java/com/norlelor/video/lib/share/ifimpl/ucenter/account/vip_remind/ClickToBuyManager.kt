/*
 * Sends a click on a VIP top-bar card to a purchase page. handleClick first checks that marketing
 * info is enabled and that the build is not an operator version. If both hold, it dispatches on
 * the card's jumpType to an H5 page or a cashier page; both open "/web/common" through ARouter
 * with fv and fc added to the configured URL. Each failure path falls back to jumpToOldVip: an
 * unsupported market, an unknown jump type or an empty URL. jumpToOldVip chooses between an
 * activation screen, a configured VIP URL and a default cashier page, and forwards the pingback
 * fields from params.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.vip_remind

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.account.log.AccountLogger
import com.norlelor.video.lib.share.common.widget.topbar.control.IBaseTopBarControl
import com.norlelor.video.lib.share.ifimpl.web.utils.WebUtils
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.pingback.PingBackCollectionFieldUtils
import com.norlelor.video.lib.share.project.Project

class ClickToBuyManager {
    companion object {
        /**
         * Tag built by AccountLogger.formatTag and shared by every log line in this class.
         */
        private val tag: String = AccountLogger.formatTag("ClickToBuyManager", ClickToBuyManager::class.java);

        /**
         * Entry point for a card click; configData supplies the route and URLs, and params
         * supplies the pingback extras attached to the page.
         */
        fun handleClick(configData: VipItemData, params: IBaseTopBarControl.PingbackParams, context: Context) {
            AppMethodBeat.i(13124);
            AccountLogger.debug(tag, "onClick");

            // For example, showMarketInfo true on an operator build gives false, so the old page
            // opens without jumpType being read.
            if (!isMarketSupported()) {
                jumpToOldVip(params, context);
                AppMethodBeat.o(13124);
                return;
            }

            // Only H5 and CASHIER have their own routes; any other jump type is logged as an error
            // and sent to the old page.
            when (configData.jumpType) {
                VipItemJumpType.H5 -> {
                    jumpToH5(configData, params, context)
                }
                VipItemJumpType.CASHIER -> {
                    jumpToCashier(configData, params, context)
                }
                else -> {
                    AccountLogger.error(tag, "error type, configData=", configData);
                    jumpToOldVip(params, context);
                }
            }
            AppMethodBeat.o(13124);
        }

        private fun isMarketSupported(): Boolean {
            AppMethodBeat.i(13135)
            var showMarketInfo = isShowMarketInfo();
            var isOperatorVersion = Project.getInstance().build.isOperatorVersion;
            AccountLogger.info(tag, "isSupportMarket: showMarketInfo=", showMarketInfo, "， isOperatorVersion=", isOperatorVersion)
            // Only showMarketInfo=true with isOperatorVersion=false gives true; the other three
            // combinations give false.
            val supported = showMarketInfo && !isOperatorVersion;
            AppMethodBeat.o(13135)
            return supported;
        }

        /**
         * 是否显示营销信息
         * false--》直接跳转至原有开通页
         */
        fun isShowMarketInfo(): Boolean {
            AppMethodBeat.i(13146);
            // Read from the dynamic data model on every call, so a change there applies from the
            // next click.
            val showMarketInfo = GetInterfaceTools.getIDynamicQDataProvider().dynamicQDataModel.showMarketInfo()
            AppMethodBeat.o(13146);
            return showMarketInfo;
        }

        /**
         * 跳转至H5 开通页
         */
        private fun jumpToH5(configData: VipItemData, params: IBaseTopBarControl.PingbackParams, context: Context) {
            AppMethodBeat.i(13159)
            val h5Url = configData.h5Url;
            AccountLogger.debug(tag, "jumpToH5, h5Url = ", configData.h5Url)
            // An empty h5Url cannot be opened, so the old page is used instead.
            if (TextUtils.isEmpty(h5Url)) {
                jumpToOldVip(params, context);
                AppMethodBeat.o(13159);
                return;
            }
            // fv and fc go to WebUtils.generatePageUrl together with the configured URL; empty
            // values are still put in the map.
            var map: HashMap<String, String> = HashMap();
            map.put("fv", configData.fvValue);
            map.put("fc", configData.fcValue);
            // Unlike the cashier route, this one sets no incomeSrc or pageType extra.
            ARouter.getInstance()
                .build("/web/common")
                .withString(
                    "pageUrl",
                    WebUtils.generatePageUrl(h5Url, map)
                )
                .withLong(
                    "enter_timestamp",
                    System.currentTimeMillis()
                )
                .withString("from", params.from)
                .withString("buyFrom", params.buy_from)
                .withInt("enterType", params.entertype)
                .navigation(context);
            AppMethodBeat.o(13159);
        }

        /**
         * 跳转到收银台开通页面
         */
        private fun jumpToCashier(configData: VipItemData, params: IBaseTopBarControl.PingbackParams, context: Context) {
            AppMethodBeat.i(13173)
            // An empty cashierUrl falls back to the old page, the same as the H5 route.
            val cashierUrl = configData.cashierUrl;
            AccountLogger.debug(tag, "jumpToCashier, cashierUrl = ", cashierUrl)
            if (TextUtils.isEmpty(cashierUrl)) {
                jumpToOldVip(params, context);
                AppMethodBeat.o(13173);
                return;
            }

            // Taken from PingBackCollectionFieldUtils alone; params.incomeSrc is not used here,
            // unlike the default route in jumpToOldVip.
            val incomeSrc = PingBackCollectionFieldUtils.getIncomeSrc()
            var map: HashMap<String, String> = HashMap();
            map.put("fv", configData.fvValue);
            map.put("fc", configData.fcValue);
            // Sets pageType 2, the same value as jumpToOldVip's default route.
            ARouter.getInstance()
                .build("/web/common")
                .withString(
                    "pageUrl",
                    WebUtils.generatePageUrl(cashierUrl, map)
                )
                .withLong(
                    "enter_timestamp",
                    System.currentTimeMillis()
                )
                .withString("incomeSrc", incomeSrc)
                .withString("from", params.from)
                .withInt("pageType", 2)
                .withString("buyFrom", params.buy_from)
                .withInt("enterType", params.entertype)
                .navigation(context)
            AppMethodBeat.o(13173);
        }

        /**
         * 直接使用原有的开通页面
         */
        private fun jumpToOldVip(params: IBaseTopBarControl.PingbackParams, context: Context) {
            AppMethodBeat.i(13188)
            // A null model or a null URL becomes "", which skips the URL branch below.
            val vipClickUrl =
                GetInterfaceTools.getIDynamicQDataProvider().dynamicQDataModel?.homeHeaderVipUrl
                    ?: "";

            // An activation page takes priority over any configured URL; 7 is passed to
            // startActivateActivity as it stands.
            if (GetInterfaceTools.getIGalaVipManager().needShowActivationPage()) {
                AccountLogger.info(tag, "onOldVipBtnJump: startActivateActivity")
                GetInterfaceTools.getLoginProvider()
                    .startActivateActivity(context, params.from, 7)
            } else if (!TextUtils.isEmpty(vipClickUrl)) {
                // The configured URL is opened as given, without fv/fc, incomeSrc or enterType.
                AccountLogger.info(tag, "onOldVipBtnJump: vip click url = ", vipClickUrl);
                ARouter.getInstance()
                    .build("/web/common")
                    .withString("pageUrl", vipClickUrl)
                    .withLong(
                        "enter_timestamp",
                        System.currentTimeMillis()
                    )
                    .withString("from", params.from)
                    .withString("buyFrom", params.buy_from)
                    .navigation(context)
            } else {
                AccountLogger.warn(tag, "onOldVipBtnJump: vip click url is empty")
                // The default page is built without a pageUrl; params.incomeSrc is used when it is
                // set, otherwise the PingBack value.
                val incomeSrc: String?
                if (TextUtils.isEmpty(params.incomeSrc)) {
                    incomeSrc = PingBackCollectionFieldUtils.getIncomeSrc()
                } else {
                    incomeSrc = params.incomeSrc
                }
                val postcard = ARouter.getInstance()
                    .build("/web/common")
                    .withInt(
                        "currentPageType",
                        1
                    )
                    .withLong(
                        "enter_timestamp",
                        System.currentTimeMillis()
                    )
                    .withString("incomeSrc", incomeSrc)
                    .withString("from", params.from)
                    .withInt("pageType", 2)
                    .withInt("enterType", params.entertype)
                    .withString("buyFrom", params.buy_from)
                // buySource is added only when it is not empty, so an empty value is never sent.
                if (!TextUtils.isEmpty(params.buySource)) {
                    postcard.withString("buySource", params.buySource);
                }
                postcard.navigation(context)
            }
            AppMethodBeat.o(13188)
        }
    }

}
