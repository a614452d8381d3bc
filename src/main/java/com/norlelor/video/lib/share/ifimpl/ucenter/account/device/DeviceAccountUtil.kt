/*
 * Manages device-account login, where a device with no user login is signed in through a temporary
 * cookie. It decides whether the device qualifies, derives its open id, and keeps the cookie for
 * at most 24 hours in DeviceAccountPreference. checkCanDeviceAccountLogin checks VIP info with
 * that cookie, at most once every 10 minutes. If a configured VIP type is paid, the cookie becomes
 * the login cookie, the device is marked as a device account, user info is refreshed, a dialog is
 * shown and pingbacks are posted. State is shared through DeviceAccountPreference and the
 * in-memory deviceAccountFlagValue. setTempCookie and setCheckVipTypes must run first, or the
 * check and the H5 path do nothing.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.device

import android.app.Activity
import android.os.Build
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.norlelor.base.pingbacksdk.JPbSdk
import com.norlelor.base.pingbacksdk.JPbSdkParameter
import com.norlelor.tvapi.api.ApiException
import com.norlelor.tvapi.tv3.IApiCallback
import com.norlelor.video.account.api.AccountInterfaceProvider
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv
import com.norlelor.video.lib.framework.core.pingback.PingBack
import com.norlelor.video.lib.framework.core.utils.DeviceUtils
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.framework.core.utils.SHAUtil
import com.norlelor.video.lib.framework.core.utils.StringUtils
import com.norlelor.video.lib.share.cloudconfig.CloudConfig
import com.norlelor.video.lib.share.data.vipuser.VipInfoCallback
import com.norlelor.video.lib.share.data.vipuser.VipInfoResult
import com.norlelor.video.lib.share.ifimpl.ucenter.account.model.PayLoginData
import com.norlelor.video.lib.share.ifimpl.ucenter.account.device2.OpenIdUtil
import com.norlelor.video.lib.share.ifimpl.ucenter.account.dialog.HelpParentInfoDialog
import com.norlelor.video.lib.share.ifimpl.ucenter.account.helper.AccountHelper
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.CloudAccountManager
import com.norlelor.video.lib.share.ifimpl.ucenter.account.util.LandeRelUtils
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean.UserInfo2
import com.norlelor.video.lib.share.pingback2.action.PingbackPoster

/**
 * All members sit in the companion object, so callers use them without an instance and share one
 * in-memory flag per process.
 */
class DeviceAccountUtil {
    companion object {
        /**
         * 设备账号的标志位：首次检查会员后为false，首次设备账号登录成功后为true
         */
        private var deviceAccountFlagValue: Boolean? = null

        /**
         * Reads the persisted flag, which checkCanDeviceAccountLogin and onH5OldPayOpenAccount set
         * to true when they promote the temp cookie.
         */
        fun isDeviceAccount(): Boolean {
            val flag = DeviceAccountPreference.get().isDeviceAccount
            LogUtils.i("DeviceAccountUtil", "isDeviceAccount, isDeviceAccount = $flag")
            return flag
        }

        /**
         * considerFlag为true时，不支持设备账号则返回null
         */
        fun getSnIfSupported(considerFlag: Boolean): String? {
            // With considerFlag false the support check is skipped, and the SnMacIdUtil open id is
            // returned even on devices that do not qualify.
            if (considerFlag && !isSupportDeviceAccount()) {
                return null
            }
            return SnMacIdUtil.getOpenId()
        }

        /**
         * Always applies the support check, so on unsupported devices the pingbacks below receive
         * null for snmacid.
         */
        val sn: String?
            get() = getSnIfSupported(true)

        /**
         * On LandeRel devices, OpenIdUtil is used only when the SHA1 result is empty; on every
         * other device it is the only source.
         */
        fun generateOpenId(): String? {
            var openId: String? = null
            // On LandeRel devices the open id is the SHA1 of the LandeRel SN.
            if (isDianshiguoDevice()) {
                //在TvGuo设备是需要用SHA1处理的
                val sn = LandeRelUtils.getLandeRelSnId()
                LogUtils.i("DeviceAccountUtil", "generateOpenId sn:", sn)
                openId = SHAUtil.encryptSHA1String(sn)
            }
            // Falls back when the device is not LandeRel or the hash came out empty.
            if (TextUtils.isEmpty(openId)) {
                //其他设备
                openId = OpenIdUtil.getOpenId()
            }
            LogUtils.i("DeviceAccountUtil", "generateOpenId()：", openId)
            return openId
        }

        fun getTempCookie(): String {
            val time = System.currentTimeMillis()
            // The window is 24*3600*1000 = 86,400,000 ms. Example: a cookie set at T and read at
            // T+25h gives 90,000,000 > 86,400,000, so it is wiped and "" is returned. When
            // tempCookieTime is 0 (never set or already wiped), the gap equals the epoch time, so
            // the result is always "".
            val cookie = if (time - DeviceAccountPreference.get().tempCookieTime > 24 * 3600 * 1000) {
                // Clears both value and time, so later reads take the expired branch until
                // setTempCookie runs again.
                DeviceAccountPreference.get().tempCookie = null
                DeviceAccountPreference.get().tempCookieTime = 0
                ""
            } else {
                DeviceAccountPreference.get().tempCookie
            }
            LogUtils.i("DeviceAccountUtil", "getTempCookie() isEmpty:", TextUtils.isEmpty(cookie))
            return cookie
        }

        /**
         * Stamps the current time, so every call, including an overwrite, restarts the 24-hour
         * window that getTempCookie enforces.
         */
        fun setTempCookie(cookie: String) {
            LogUtils.i("DeviceAccountUtil", "setTempCookie() isEmpty:", TextUtils.isEmpty(cookie))
            DeviceAccountPreference.get().tempCookie = cookie
            DeviceAccountPreference.get().tempCookieTime = System .currentTimeMillis()
        }

        /**
         * The value is stored as given; getCheckVipTypes later parses it as a JSON array of
         * strings.
         */
        fun setCheckVipTypes(types : String){
            LogUtils.i("DeviceAccountUtil", "setCheckVipTypes() ", types)
            DeviceAccountPreference.get().checkVipTypes = types
        }

        /**
         * Returns null when nothing was stored, which makes checkCanDeviceAccountLogin skip its
         * matching loop; any exception from parseArray reaches the caller.
         */
        fun getCheckVipTypes() : List<String>?{
            val vipTypes = DeviceAccountPreference.get().checkVipTypes
            LogUtils.i("DeviceAccountUtil", "getCheckVipTypes() vipTypes:", vipTypes)
            if(vipTypes != null){
                val vipTypeList = JSON.parseArray(vipTypes).toJavaList(String::class.java)
                LogUtils.i("DeviceAccountUtil", "getCheckVipTypes() vipTypeList:", vipTypeList)
                return vipTypeList
            }
            return null
        }

        fun setVipUserJson(vipInfoResult: VipInfoResult?){
            LogUtils.i("DeviceAccountUtil", "setVipUserJson() ", vipInfoResult)
            // A null result is ignored; otherwise it is saved through a newly created
            // CloudAccountManager.
            if(vipInfoResult == null)
                return
            CloudAccountManager().saveVipInfo(vipInfoResult)
        }


        fun isSupportDeviceAccount(): Boolean {
            //android S及以上版本，只有电视果支持
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !isDianshiguoDevice()){
                LogUtils.i("DeviceAccountUtil", "isSupportDeviceAccount Build.VERSION.SDK_INT >= 31 && !isDianshiguoDevice()")
                return false
            }
            //有mac算support
            val isMacIdExist = !TextUtils.isEmpty(DeviceUtils.getMacAddr())

            val isOldHelpOn = GetInterfaceTools.getIDynamicQDataProvider().dynamicQDataModel.isOldHelpOn
            //黑名单里面的不能使用设备账号
            val deviceCfgVal = CloudConfig.get().getStringConfig("is_old_help_not_supported", null)
            // The default null, or any value but exactly "1", counts as not blacklisted. Example:
            // API 30, MAC present, old help on, config null gives true; config "1" gives false.
            val isInBlackList = "1" == deviceCfgVal
            val isSupport = isOldHelpOn && !isInBlackList && isMacIdExist
            LogUtils.i("DeviceAccountUtil", "isSupportDeviceAccount, isOldHelpOn = $isOldHelpOn, deviceCfgVal = $deviceCfgVal, isInBlackList = $isInBlackList, isMacIdExist = $isMacIdExist")
            return isSupport
        }


        fun isDianshiguoDevice(): Boolean {
            val isDianshguo = LandeRelUtils.isLandeRelDevice()
            LogUtils.i("DeviceAccountUtil", "isDianshiguoDevice:", isDianshguo)
            return isDianshguo
        }

        /**
         * Three states: null means no VIP check has answered in this process, false means one has,
         * and true means a device login succeeded after that. It lives only in memory and resets
         * with the process.
         */
        fun setDeviceAccountFlag(b: Boolean?) {
            deviceAccountFlagValue = b
        }

        fun getDeviceAccountFlag(): Boolean? {
            return deviceAccountFlagValue
        }

        /**
         * 尝试调会员接口，取会员型是否包含老会员
         */
        fun checkCanDeviceAccountLogin() {
            // An existing user login ends the check before the cookie is read or the check time is
            // touched.
            if (AccountInterfaceProvider.getAccountApiManager().isLogin(AppRuntimeEnv.get().applicationContext)) {
                LogUtils.d("DeviceAccountUtil", "checkCanDeviceAccountLogin isLogin : true，return")
                return
            }

            val cookie = getTempCookie()
            val currentTime = System.currentTimeMillis()
            val lastCheckTime = DeviceAccountPreference.get().lastCheckTime
            LogUtils.d("DeviceAccountUtil", "checkCanDeviceAccountLogin lastCheckTime = ", lastCheckTime, " , (currentTime - lastCheckTime) >= 10 * 60 * 1000) = ", (currentTime - lastCheckTime) >= 10 * 60 * 1000)
            // Needs an unexpired cookie and either no earlier check or 600,000 ms (10 minutes)
            // since the last one. Example: last check at T and a call at T+5min gives 300,000 <
            // 600,000, so nothing is sent. The time is written before the request, so a failed
            // request also starts the 10-minute wait.
            if(!TextUtils.isEmpty(cookie) && (lastCheckTime == 0L || (currentTime - lastCheckTime) >= 10 * 60 * 1000)){
                DeviceAccountPreference.get().lastCheckTime = currentTime
                LogUtils.i("DeviceAccountUtil", "checkCanDeviceAccountLogin begin check")
                AccountHelper.checkVipInfo(cookie, null, object : VipInfoCallback{
                    override fun onResponse(result: VipInfoResult?) {
                        val vipTypes = getCheckVipTypes()
                        // A size of 2 means both the configured types and the result are non-null,
                        // which the !! operators below rely on.
                        if(listOfNotNull(vipTypes, result).size == 2){
                            // Configured types are checked in order against every result entry.
                            // The first entry with the same vipType and paidSign 1 triggers
                            // promotion, and break@loop leaves both loops, so each response
                            // promotes at most once.
                            loop@for(vipType in vipTypes!!){
                                for (vipInfo in result!!.data){
                                    if(vipType == vipInfo.vipType && vipInfo.paidSign == 1){
                                        // Saves the cookie and clears stored account info before
                                        // setting the flag and asking the account manager to
                                        // refresh user info under the device_account tag.
                                        AccountInterfaceProvider.getAccountApiManager().saveCookie(cookie)
                                        DeviceAccountPreference.get().clearAccountInfo()
                                        DeviceAccountPreference.get().isDeviceAccount = true

                                        AccountInterfaceProvider.getAccountApiManager().updateUserInfo("device_account", true, false, object : IApiCallback<UserInfo2> {
                                            override fun onSuccess(userinfo: UserInfo2) {
                                                val activity: Activity? = AppRuntimeEnv.get().activity
                                                if(userinfo.isSuccess() && activity != null){
                                                    // Fires only when the flag is exactly false, then
                                                    // flips it to true so later matches send no
                                                    // first-buy pingback. The null-to-false step at the
                                                    // end of onResponse may run before or after this
                                                    // callback, depending on when it is called.
                                                    if(getDeviceAccountFlag() == false) {
                                                        setDeviceAccountFlag(true)
                                                        sendFirstBuyLoginPingback(true)
                                                    }
                                                    // The dialog gets the user id from the refreshed
                                                    // user info, and the deadline and superscript from
                                                    // the matched VIP entry; the deadline string goes
                                                    // through StringUtils.parseLong.
                                                    val model = PayLoginData()
                                                    model.from = "home"
                                                    model.userId = userinfo.uid
                                                    model.deadline = StringUtils.parseLong(vipInfo.deadline.t)
                                                    model.superscript = vipInfo.superscript
                                                    HelpParentInfoDialog.create(model).show(activity)
                                                }
                                            }

                                            override fun onException(e: com.norlelor.tvapi.tv3.ApiException?) {

                                            }
                                        })
                                        break@loop
                                    }
                                }
                            }
                        }
                        // Runs after every response, matched or not, so the first answer moves
                        // null to false; onFailure leaves the flag unchanged.
                        if(getDeviceAccountFlag() == null) {
                            setDeviceAccountFlag(false)
                        }
                    }

                    override fun onFailure(e: ApiException?) {

                    }
                }, true)
            }
        }

        /**
         * H5老支付开户，cookie直接升级为userinfo
         */
        fun onH5OldPayOpenAccount(type : String) {
            LogUtils.i("DeviceAccountUtil", "onH5OldPayOpenAccount type ", type)
            // Unlike checkCanDeviceAccountLogin, this path skips the login check, the throttle and
            // the VIP check; an unexpired cookie alone is enough to promote it.
            val cookie = getTempCookie()
            if (TextUtils.isEmpty(cookie)) {
                LogUtils.i("DeviceAccountUtil", "onH5OldPayOpenaccount() tempCookie empty")
                return
            }
            AccountInterfaceProvider.getAccountApiManager().saveCookie(cookie)
            DeviceAccountPreference.get().clearAccountInfo()
            DeviceAccountPreference.get().isDeviceAccount = true
            // Calls the two-argument updateUserInfo without a callback, so no dialog follows on
            // this path.
            AccountInterfaceProvider.getAccountApiManager().updateUserInfo("device_account", true)
            // "openaccount" sends only the old_login_first event, because flag false skips
            // old_pay_first; any other type sends the plain old_login event.
            if("openaccount" == type) {
                sendFirstBuyLoginPingback(false)
            }else{
                sendOldLoginPingback()
            }
        }

        /**
         * flag为true时发送 t=37，a=old_pay_first；
         * 总是发送 t=37，s1=old_mode，a=old_login_first。
         */
        fun sendFirstBuyLoginPingback(flag: Boolean) {
            LogUtils.i("DeviceAccountUtil", "sendFirstBuyLoginPingback()")
            //更新pingback的全局参数
            val globalMap: MutableMap<String, String> = HashMap()
            // Refreshes the global parameters so later pingbacks carry spcmode "3" in special
            // mode, "normal" otherwise, plus the account manager's snMacId.
            globalMap["spcmode"] = if (AccountInterfaceProvider.getAccountApiManager().isSpecialMode) "3" else "normal"
            globalMap["snmacid"] = AccountInterfaceProvider.getAccountApiManager().snMacId
            JPbSdk.updateParams(JPbSdkParameter.PbPlayerStateype.PbFieldType_GLOBAL, globalMap)


            //更新pingback的初始化参数
            val initParams = PingBack.getInstance().pingbackInitParams
            initParams.mSpcMode = if (AccountInterfaceProvider.getAccountApiManager().isSpecialMode) "3" else "normal"
            initParams.mSnmacid = AccountInterfaceProvider.getAccountApiManager().snMacId
            // PingBack is initialized again with the updated init params, so later events carry
            // the same spcmode and snmacid values as the global map above.
            PingBack.getInstance().initialize(AppRuntimeEnv.get().applicationContext, initParams)
            if (flag) {
                // t=37 设备购买
                val pingbackPoster = PingbackPoster.obtain().trimNull(true)
                pingbackPoster.addParam("t", "37")
                // Both events below always send spcmode "3", whatever the global value set above.
                pingbackPoster.addParam("spcmode", "3") //3代表老模式
                pingbackPoster.addParam("snmacid", sn)
                pingbackPoster.addParam("a", "old_pay_first")
                pingbackPoster.addParam("stat", "999")
                pingbackPoster.send()
            }
            // t=37 设备登录
            val pingbackPoster = PingbackPoster.obtain().trimNull(true)
            pingbackPoster.addParam("t", "37")
            pingbackPoster.addParam("s1", "old_mode")
            pingbackPoster.addParam("spcmode", "3") //3代表老模式
            pingbackPoster.addParam("snmacid", sn)
            pingbackPoster.addParam("a", "old_login_first")
            pingbackPoster.addParam("stat", "999")
            pingbackPoster.send()
        }

        /**
         * Posts the same event shape as the login event above with a=old_login, but does not
         * refresh global or init parameters first.
         */
        fun sendOldLoginPingback() {
            // t=37 设备登录
            val pingbackPoster = PingbackPoster.obtain().trimNull(true)
            pingbackPoster.addParam("t", "37")
            pingbackPoster.addParam("s1", "old_mode")
            pingbackPoster.addParam("spcmode", "3") //3代表老模式
            pingbackPoster.addParam("snmacid", sn)
            pingbackPoster.addParam("a", "old_login")
            pingbackPoster.addParam("stat", "999")
            pingbackPoster.send()
        }
    }
}
