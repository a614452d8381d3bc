/*
 * Works out the account name to display by checking, in order, VIP validity, an IPTV custom hook
 * and the project build type, then optionally adds a prefix from dynamic config.
 * getAccountUserName is the only public entry and calls the two private helpers: getUserNamePrefix
 * reads the prefix flag each time it is called, and getMaskedUserName adds the prefix and masks
 * the middle of the old help name. Every return path closes the AppMethodBeat section it opened
 * with the same id.
 */
package com.norlelor.video.account.log

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.video.account.api.AccountInterfaceProvider
import com.norlelor.video.app.iptv.IPTVInterface_share
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.framework.core.utils.StringUtils
import com.norlelor.video.lib.share.ifimpl.recommend.RecommendRecorder
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.OprConfig
import com.norlelor.video.lib.share.project.Project

object UserNameUtils {
    init {
        AppMethodBeat.i(41821)
        AppMethodBeat.o(41821)
    }

    /**
     * 获取用户信息名称
     * 规则：有helpName时使用处理后的helpName，无helpName取原用户名；
     *  非opr项目下按动态配置加前缀：ACME_
     *
     * @return 用户名，可能为null
     */
    fun getAccountUserName(): String? {
        AppMethodBeat.i(41764)
                // A valid VIP wins over every other rule, so helpName and the project type are not
                // checked for VIP users.
                if (AccountInterfaceProvider.getAccountApiManager().isVipValid) {
                    val maskedUserName = getMaskedUserName()
                    AppMethodBeat.o(41764)
                    return maskedUserName
                } else if (IPTVInterface_share.custom_getUserName()) {
                    //IPTV 定制逻辑
                    val userName = IPTVInterface_share.getUserName()
                    AppMethodBeat.o(41764)
                    return userName
                } else {
                    val helpName = AccountInterfaceProvider.getAccountApiManager().helpUserName
                    val project = Project.getInstance()
                    val build = project.build
                    // Opr builds never get the prefix, unlike the two branches below.
                    if (build.isOprProject) {
                        // On HncDvbLive the name comes from RecommendRecorder, and the safe call
                        // makes it null when no opr user info exists.
                        val userName = if (OprConfig.isHncDvbLive()) {
                            RecommendRecorder().getOprUserInfo()?.userName
                        } else if (!StringUtils.isEmpty(helpName)) {
                            //有helpID
                            AccountInterfaceProvider.getAccountApiManager().getMaskUserName(helpName)
                        } else {
                            AccountInterfaceProvider.getAccountApiManager().getOriginUserName()
                        }
                        AppMethodBeat.o(41764)
                        return userName
                    } else if (Project.getInstance().build.isOperatorVersion()) {
                        val userName = getUserNamePrefix() + AccountInterfaceProvider.getAccountApiManager().
                        getStarUserName(AccountInterfaceProvider.getAccountApiManager().getOriginUserName())
                        AppMethodBeat.o(41764)
                        return userName
                    } else {
                        // The default path masks helpName when it is present, otherwise uses the
                        // original name, and in both cases adds the prefix.
                        val userName = if (!StringUtils.isEmpty(helpName)) {//有helpID
                            getUserNamePrefix() + AccountInterfaceProvider.getAccountApiManager().getMaskUserName(helpName)
                        } else {
                            getUserNamePrefix() + AccountInterfaceProvider.getAccountApiManager().getOriginUserName()
                        }
                        AppMethodBeat.o(41764)
                        return userName
                    }
                }
    }

    /**
     * 根据动态配置返回用户名前缀
     * @return 前缀或空字符串
     */
    private fun getUserNamePrefix() : String{
        AppMethodBeat.i(41777)
        // The flag is read on each call, so a change in the dynamic data takes effect on the next
        // lookup.
        val prefix = if (GetInterfaceTools.getIDynamicQDataProvider().dynamicQDataModel.
            isShowUserNamePrefix) {
            "ACME_"
        } else {
            ""
        }
        AppMethodBeat.o(41777)
        return prefix
    }

    /**
     * 带前缀的oldHelpUserName
     * 长度不少于9位时：截取前5位+「****」拼接最后4位
     * @return 处理后的用户名|空字符串
     */
    private fun getMaskedUserName() : String {
        AppMethodBeat.i(41792)
        val oldHelpUserName = getUserNamePrefix() + AccountInterfaceProvider.getAccountApiManager().oldHelpUserName
        LogUtils.i("UserInfoUtils", "getOldHelpUserName = " + oldHelpUserName)
        // The check runs on the prefixed string. For example, "ACME_" + "13812345678" is 16
        // characters, so it becomes "ACME_" + "****" + "5678". The first five characters are then
        // just the prefix. Strings of 1 to 8 characters are returned unmasked.
        val maskedUserName = if (oldHelpUserName.isBlank()) {
            ""
        } else if(oldHelpUserName.length < 9) {
            oldHelpUserName
        } else {
            oldHelpUserName.substring(0,5).plus("****").plus(oldHelpUserName.substring(oldHelpUserName.length - 4))
        }
        AppMethodBeat.o(41792)
        return maskedUserName
    }
}
