/*
 * Decides whether the top bar may show a login hint to a user who is not VIP now but whose last or
 * pre-last stored login still holds an unexpired VIP time. It also counts, in a key-value store,
 * how many app starts the hint stays eligible. onAppStart registers for login callbacks and raises
 * that counter. onVipTopBarShown maps what the top bar actually showed to a status, and
 * changeStatus moves the one shared preStatus field between states, resetting, clearing or
 * reporting the counter as it goes. Once the counter passes three, canShowVipLoginHint stays false
 * until a move to STATUS_INVALID clears it, as onLogin does for a VIP; the other helpers open
 * login and post paired pingbacks.
 */
package com.norlelor.video.lib.share.common.widget.topbar.viploginhint

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.norlelor.video.datastorage.DataStorageManager
import com.norlelor.video.datastorage.FallbackStorage
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv
import com.norlelor.video.lib.framework.core.pingback.PingBack
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils
import com.norlelor.video.lib.framework.core.utils.DeviceUtils
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.common.widget.topbar.control.IBaseTopBarControl
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.LoginCallbackRecorder
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools
import com.norlelor.video.lib.share.modulemanager.ModuleConfig
import com.norlelor.video.lib.share.pingback.PingBackParams
import com.gitvvideo.letv.R

object VipLoginHintHelper : LoginCallbackRecorder.LoginCallbackRecorderListener {
    const val TAG_COMMON_PREFIX = "VipLoginHint/-"
    private const val TAG = "${TAG_COMMON_PREFIX}VipLoginHintHelper"
    /**
     * Every counter read and write goes through this store name and the single key below.
     */
    private const val SP_NAME = "vipLoginHintSp"
    private const val SP_KEY_VIP_REMIND_LOGIN3 = "vip_remind_login3"
    /** 登录提示服务状态，初始状态为[STATUS_SHUTDOWN]，代表未初始化 */
    private const val STATUS_SHUTDOWN = 0
    /** 登录提示服务状态，提示有效，可以弹出登录提示框 */
    private const val STATUS_VALID = 1
    /** 登录提示服务状态，提示无效，但因达到提示频次限制而无效的 */
    private const val STATUS_INVALID_LIMIT_EXCEEDED = -2
    /** 登录提示服务状态，此时登录提示已经不显示 */
    private const val STATUS_INVALID = -1

    /**
     * changeStatus sends the ignore pingback only when the stored count equals this value plus
     * one, which is 4. That is also the first value isFrequencyExceeded treats as exceeded (> 3).
     */
    private const val IGNORE_THRESHOLD = 3
    /** 当前状态 */
    private var preStatus = STATUS_SHUTDOWN

    private const val PINGBACK_BLOCK_TOP_VIP_REMIND = "top_vip_remind"
    private const val PINGBACK_RSEAT_VIP_REMIND = "vip_remind"
    private const val PINGBACK_VIP_REMIND_LOGIN3 = "vip_remind_login3"
    private const val PINGBACK_BSTP = "56"

    private fun getSP(): FallbackStorage {
        return DataStorageManager.getKvStorage(SP_NAME)
    }

    /**
     * Repeating the current status does nothing, so counters and pingbacks react only to real
     * transitions. preStatus is written only after the side effects, so each branch still sees the
     * old state.
     */
    fun changeStatus(qtcurl: String? = null, newStatus: Int) {
        LogUtils.d(TAG, "onVipTopBarShown, newStatus ", newStatus, " , preStatus ", preStatus)
        if (preStatus == newStatus) {
            LogUtils.d(TAG, "changeStatus, input is the same as previous one, no changes")
            return
        }
        when (newStatus) {
            STATUS_VALID -> {
                // Exactly one of these two runs. The first VALID after shutdown only reports the
                // impression, while a VALID reached from INVALID or LIMIT_EXCEEDED restarts the
                // counter at 1 for this showing.
                if (preStatus == STATUS_SHUTDOWN) {
                    sendPingBackShownTopVipRemind(qtcurl)
                }
                if (preStatus != STATUS_SHUTDOWN) {
                    initVipLoginHintShownCount()
                }
            }
            STATUS_INVALID_LIMIT_EXCEEDED -> {
                // 频次限制导致的无效，意味着此次应该是用户连续的忽略，上报忽略
                val curIgnoreCount = getSP().getInt(SP_KEY_VIP_REMIND_LOGIN3, 0)
                LogUtils.d(TAG,"changeStatus to STATUS_INVALID_LIMIT_EXCEEDED, curIgnoreCount == $curIgnoreCount")
                // Example: a count of 4 sends the ignore pingback. After the next eligible
                // onAppStart the count is 5, so a later LIMIT_EXCEEDED transition stays silent and
                // the report goes out once per streak.
                if (curIgnoreCount == IGNORE_THRESHOLD + 1) {
                    sendPingBackIgnoreVipRemindLogin()
                }
            }
            STATUS_INVALID -> {
                clearVipLoginHintShownCount() // 非连续的忽略清空记录的数字
            }
            else -> { }
        }
        preStatus = newStatus
        LogUtils.d(TAG, "changeStatus, status changed to ", newStatus)
    }

    fun onAppStart() {
        LogUtils.d(TAG, "onAppStart")
        // Registering here is what routes onLogin to this object, and onAppShutdown unregisters
        // it, so the two calls must stay paired.
        LoginCallbackRecorder.getInstance().registerListener(this)
        // 计算一次频次，增加提示登录次数
        if (canShowVipLoginHintWithoutFrequencyCheck()) {
            increaseVipLoginHintShownCount()
            LogUtils.d(TAG, "onAppStart, increaseVipLoginHintShownCount")
            if (isFrequencyExceeded()) {
                LogUtils.d(TAG, "onAppStart, isFrequencyExceeded true")
                changeStatus(newStatus = STATUS_INVALID_LIMIT_EXCEEDED)
            }
        }
    }

    fun onAppShutdown() {
        LogUtils.d(TAG, "onAppShutdown")
        LoginCallbackRecorder.getInstance().unregisterListener(this)
        // Going back to SHUTDOWN leaves the counter as it is, because the else branch of
        // changeStatus only records the state.
        changeStatus(newStatus = STATUS_SHUTDOWN)
    }

    override fun onLogin(uid: String?) {
        LogUtils.d(TAG, "onLogin")
        val loginService = GetInterfaceTools.getIGalaAccountShareSupport()
        // A login that is not VIP leaves both status and counter as they are. Only becoming VIP
        // ends the hint, by clearing the counter through STATUS_INVALID.
        if (loginService.isVip()) {
            // 如果是VIP了，那么本地计数清空
            LogUtils.d(TAG, "onLogin, isVIP, clearVipLoginHintShownCount")
            changeStatus(newStatus = STATUS_INVALID) // 彻底无效，清空计数
        }
    }

    override fun onLogout(uid: String?) {
        LogUtils.d(TAG, "onLogout")
        // Unused.
    }

    /**
     * 当顶部栏被展示 且 顶部栏的布局准备工作完成 时
     */
    fun onVipTopBarShown(qtcurl: String? = null, isVipLoginHint: Boolean) {
        // The hint shown gives VALID. Other content with a count of at most 3 gives INVALID, which
        // clears the counter. Other content with a count above 3 gives LIMIT_EXCEEDED, which keeps
        // it.
        val newStatus = if (isVipLoginHint) {
            STATUS_VALID // 是提示登录框
        } else if (!isFrequencyExceeded()) {
            STATUS_INVALID // 非提示登录框 且 没有超过频次（初始状态）
        } else {
            STATUS_INVALID_LIMIT_EXCEEDED // 超过频次
        }
        LogUtils.d(TAG, "onVipTopBarShown, newStatus ", newStatus, " , preStatus ", preStatus)
        changeStatus(qtcurl, newStatus)
    }

    /**
     * Checks run in order and stop at the first failure. The dynamic switch must be on and the
     * current account must not be VIP. At least one of the last or pre-last login records must
     * exist, and at least one of their stored longest VIP timestamps must be no earlier than
     * server time.
     */
    @JvmStatic
    fun canShowVipLoginHintWithoutFrequencyCheck(): Boolean {
        val loginService = GetInterfaceTools.getIGalaAccountShareSupport()
        val isLoggedIn = loginService.isLogin(AppRuntimeEnv.get().applicationContext)
        val isQDataVipLoginHint = GetInterfaceTools.getIDynamicQDataProvider().dynamicQDataModel.isTopBarVipLoginHint
        val nowTs = DeviceUtils.getServerTimeMillis()
        LogUtils.i(TAG,
            "canShowVipLoginHintWithoutFrequencyCheck, ",
            "isLogin ", isLoggedIn, ", ",
            "curUID ", loginService.uid, ", ",
            "isVip ", loginService.isVip, ", ",
            "lastLoginPhone ", loginService.lastLoginPhone, ", ",
            "lastLoginUid ", loginService.lastLoginUid, ", ",
            "preLastLoginPhone ", loginService.preLastLoginPhone, ", ",
            "preLastLoginUid ", loginService.preLastLoginUid, ", ",
            "nowTime ", nowTs, ", ",
            "lastTvLongestVipTimeStamp ", loginService.lastTvLongestVipTimeStamp, ", ",
            "preLastTvLongestVipTimeStamp ", loginService.preLastTvLongestVipTimeStamp, ", ",
            "isQSwitchOn ", isQDataVipLoginHint
        )
        if (!isQDataVipLoginHint) {
            LogUtils.d(TAG, "canShowVipLoginHintWithoutFrequencyCheck, dynamicQDataModel.isTopBarVipLoginHint false")
            return false
        }
        if (loginService.isVip) {
            LogUtils.d(TAG, "canShowVipLoginHintWithoutFrequencyCheck, is already VIP")
            return false // 如果在频次限制之前就都尝试做一次校验
        }
        if (!loginService.isLastLoginInfoExist && !loginService.isPreLastLoginInfoExist) {
            LogUtils.d(TAG, "canShowVipLoginHintWithoutFrequencyCheck, isLast/PreLastLoginInfoExist false")
            return false
        }
        // Example: with nowTs 1000, last 900 and pre-last 1200, only the pre-last entry is valid,
        // which is enough to return true. A timestamp equal to nowTs also counts as valid.
        val isLastLoginVipValid = loginService.lastTvLongestVipTimeStamp >= nowTs
        val isPreLastLoginVipValid = loginService.preLastTvLongestVipTimeStamp >= nowTs
        if (!(isLastLoginVipValid || isPreLastLoginVipValid)) {
            LogUtils.d(TAG, "canShowVipLoginHintWithoutFrequencyCheck, isLast/PreLastLoginValidVIP false")
            return false
        }
        LogUtils.d(TAG, "canShowVipLoginHintWithoutFrequencyCheck, SUCCESS!\uff1a" +
            "isLastLoginVipValid == $isLastLoginVipValid, " +
            "isPreLastLoginVipValid == $isPreLastLoginVipValid")
        return true
    }

    /**
     * Reads the raw count with 0 as the default, so a missing key never counts as exceeded. Values
     * 0 to 3 return false, and 4 and up return true.
     */
    @JvmStatic
    fun isFrequencyExceeded(): Boolean {
        val curShownCount = getSP().getInt(SP_KEY_VIP_REMIND_LOGIN3, 0)
        if (curShownCount > 3) {
            LogUtils.d(TAG, "isFrequencyExceeded, curShownCount exceed, curShownCount == ", curShownCount)
            return true
        }
        LogUtils.d(TAG, "isFrequencyExceeded, FALSE!")
        return false
    }

    /**
     * The operands are checked left to right and stop at the first false, so the sport VIP style
     * skips the account lookups and the storage read entirely.
     */
    @JvmStatic
    fun canShowVipLoginHint(isSportVIPStyle: Boolean): Boolean {
        val isHasVipLoginHint = !isSportVIPStyle &&
                canShowVipLoginHintWithoutFrequencyCheck() &&
                !isFrequencyExceeded()
        LogUtils.d(TAG, "canShowVipLoginHint == ", isHasVipLoginHint)
        return isHasVipLoginHint
    }

    @JvmStatic
    fun getVipLoginHintText(context: Context): String {
        return context.getText(R.string.vip_top_bar_login_hint).toString()
    }

    /**
     * A logged-in user goes to the common web page unless the dynamic native-jump flag or the
     * module config check is set, and the early return keeps the native login from opening as
     * well. Everyone else, including logged-in users in those native cases, reaches
     * startLoginActivity with the caller's login_s1_from. An empty string is passed when
     * pingbackParams or that field is null.
     */
    @JvmStatic
    fun openLoginForVipLoginHint(context: Context, pingbackParams: IBaseTopBarControl.PingbackParams?) {
        if (GetInterfaceTools.getIGalaAccountShareSupport().isLogin(context)) {
            val isVipLoginHintJumpToNative = GetInterfaceTools.getIDynamicQDataProvider().dynamicQDataModel.isVipLoginHintJumpToNative
            if (isVipLoginHintJumpToNative || ModuleConfig.isHuawei()) {
                // no-op, goto native page
            } else {
                ARouter.getInstance().build("/web/common").withString("pageUrl",
                    "http://cms.example/common/tv/account/login.html?s1=vip_remind_login")
                    .navigation(context)
                return
            }
        }
        GetInterfaceTools.getLoginProvider().startLoginActivity(
            context, "vip_remind_login", pingbackParams?.login_s1_from ?: "", "", "", 2)
    }

    /**
     * A read-modify-write with no locking. It returns the new count (2 becomes 3), or returns 0
     * without writing when the store lookup gives null.
     */
    @JvmStatic
    fun increaseVipLoginHintShownCount(): Int {
        val sp = DataStorageManager.getKvStorage(SP_NAME)
        sp?.run {
            val lastCount = this.getInt(SP_KEY_VIP_REMIND_LOGIN3, /* default = */ 0)
            val curCount = lastCount + 1
            this.putInt(SP_KEY_VIP_REMIND_LOGIN3, curCount)
            LogUtils.d(TAG, "increaseVipLoginHintShownCount to ", curCount)
            return curCount
        } ?: run {
            return 0
        }
    }

    /**
     * Overwrites any count with 1 rather than 0, so the showing that caused the VALID transition
     * is itself counted. Returns 0 when no store is available.
     */
    @JvmStatic
    fun initVipLoginHintShownCount(): Int {
        val sp = DataStorageManager.getKvStorage(SP_NAME)
        sp?.run {
            val curCount = 1 // 此次弹出
            this.putInt(SP_KEY_VIP_REMIND_LOGIN3, curCount)
            LogUtils.d(TAG, "initVipLoginHintShownCount to ", curCount)
            return curCount
        } ?: run {
            return 0
        }
    }

    /**
     * Writes 0 instead of removing the key, and both isFrequencyExceeded and the increment read 0
     * the same as a missing key.
     */
    @JvmStatic
    fun clearVipLoginHintShownCount() {
        val sp = DataStorageManager.getKvStorage(SP_NAME)
        sp?.let {
            it.putInt(SP_KEY_VIP_REMIND_LOGIN3, 0)
            LogUtils.d(TAG, "clearVipLoginHintShownCount")
        }
    }

    /**
     * Posts two events with the same action value, one through postPingBackToLongYuan and one
     * through postQYPingbackToMirror, which differ only in their t value.
     */
    @JvmStatic
    fun sendPingBackIgnoreVipRemindLogin() {
        run {
            val builder = PingBackParams()
            builder.add("t", "5")
            builder.add("a", PINGBACK_VIP_REMIND_LOGIN3)
            val v1 = builder.build()
            PingBack.getInstance().postPingBackToLongYuan(v1)
            LogUtils.d(TAG,"sendPingBackIgnoreVipRemindLogin#V1, ", v1)
        }
        run {
            val builder = PingBackParams()
            builder.add("t", "37")
            builder.add("a", PINGBACK_VIP_REMIND_LOGIN3)
            val v2 = builder.build()
            PingBack.getInstance().postQYPingbackToMirror(v2)
            LogUtils.d(TAG,"sendPingBackIgnoreVipRemindLogin#V2, ", v2)
        }
    }

    /**
     * The first event carries the page as qtcurl. The second carries it as rpage, together with
     * bstp and a ce built from the current time.
     */
    @JvmStatic
    fun sendPingBackShownTopVipRemind(qtcurl: String?) {
        run {
            val builder = PingBackParams()
            builder.add("t", "21")
            builder.add("qtcurl", qtcurl)
            builder.add("block", PINGBACK_BLOCK_TOP_VIP_REMIND)
            val v1 = builder.build()
            PingBack.getInstance().postPingBackToLongYuan(v1)
            LogUtils.d(TAG,"sendPingBackShownTopVipRemind#V1, ", v1)
        }
        // Mirror 上报时，tab_ 开头的页面加 pt_ 前缀
        val rpage =
            if (qtcurl == null || !qtcurl.startsWith("tab_")) qtcurl else "pt_$qtcurl"
        val ce: String = PingBackUtils.createCE(System.currentTimeMillis())
        run {
            val builder = PingBackParams()
            builder.add("t", "21")
            builder.add("rpage", rpage)
            builder.add("block", PINGBACK_BLOCK_TOP_VIP_REMIND)
            builder.add("bstp", PINGBACK_BSTP)
            builder.add("ce", ce)
            val v2 = builder.build()
            PingBack.getInstance().postQYPingbackToMirror(v2)
            LogUtils.d(TAG, "sendPingBackShownTopVipRemind#V2, ", v2)
        }
    }

    @JvmStatic
    fun sendPingBackClickTopVipRemind(qtcurl: String?) {
        // Both events share one ce value, so they carry the same identifier. Only the second
        // event's rpage gets the tab_ prefix rewrite, while the first sends qtcurl unchanged.
        val ce = PingBackUtils.createCE(System.currentTimeMillis())
        run {
            val builder = PingBackParams()
            builder.add("t", "20")
            builder.add("rpage", qtcurl)
            builder.add("block", PINGBACK_BLOCK_TOP_VIP_REMIND)
            builder.add("rseat", PINGBACK_RSEAT_VIP_REMIND)
            builder.add("bstp", PINGBACK_BSTP)
            builder.add("ce", ce)
            val v1 = builder.build()
            PingBack.getInstance().postPingBackToLongYuan(v1)
            LogUtils.d(TAG,"sendPingBackClickTopVipRemind#V1, ", v1)
        }
        val rpage =
            if (qtcurl == null || !qtcurl.startsWith("tab_")) qtcurl else "pt_$qtcurl"
        run {
            val builder = PingBackParams()
            builder.add("t", "20")
            builder.add("rpage", rpage)
            builder.add("block", PINGBACK_BLOCK_TOP_VIP_REMIND)
            builder.add("rseat", PINGBACK_RSEAT_VIP_REMIND)
            builder.add("bstp", PINGBACK_BSTP)
            builder.add("ce", ce)
            val v2 = builder.build()
            PingBack.getInstance().postQYPingbackToMirror(v2)
            LogUtils.d(TAG, "sendPingBackClickTopVipRemind#V2, ", v2)
        }
    }
}
