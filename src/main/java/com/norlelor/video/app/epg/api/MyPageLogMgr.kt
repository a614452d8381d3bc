/*
 * Writes informational log lines for the my page and its user info item under one shared tag, and
 * reports a my-page error through the log record provider. The companion object holds the
 * stateless entry points, so callers invoke them on the class name without an instance.
 * MyCardShowingInfo is a mutable holder of what the user card shows; logCardShowingInfo prints it
 * through its toString, and logButtonClick renders an Action through describeAction. Every method
 * is bracketed by AppMethodBeat calls with its own id.
 */
package com.norlelor.video.app.epg.api

import com.norlelor.apm.trace.core.AppMethodBeat
import com.norlelor.report.sdk.core.error.ErrorType
import com.norlelor.uikit.model.Action
import com.norlelor.video.lib.framework.core.utils.LogUtils
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools

class MyPageLogMgr {

    /**
     * A named companion, so members are reachable as MyPageLogMgr.logEnterMyPage() or through
     * MyPageLogger, and Kotlin callers need no instance.
     */
    companion object MyPageLogger {
        fun logEnterMyPage() {
            AppMethodBeat.i(36110)
            LogUtils.i("MyPage/MyPageLogger", ">>> Enter my page")
            AppMethodBeat.o(36110)
        }

        fun logGoBackToMyPage() {
            AppMethodBeat.i(36116)
            LogUtils.i("MyPage/MyPageLogger", "> Go back to my page")
            AppMethodBeat.o(36116)
        }

        fun logLeaveMyPage() {
            AppMethodBeat.i(36122)
            LogUtils.i("MyPage/MyPageLogger", "<<< Leave my page")
            AppMethodBeat.o(36122)
        }

        /**
         * Unlike the other methods, this writes no log line; it hands ErrorType.MY_PAGE to the
         * provider's snapError instead.
         */
        fun reportMyPageError() {
            AppMethodBeat.i(36126)
            GetInterfaceTools.getILogRecordProvider().snapError(ErrorType.MY_PAGE)
            AppMethodBeat.o(36126)
        }

        fun logUserInfoItemBind() {
            AppMethodBeat.i(36133)
            LogUtils.i("MyPage/MyPageLogger", "MyUserInfoItemView onBind, calling updateHighestVipInfo")
            AppMethodBeat.o(36133)
        }

        fun logSyncUserInfoEvent() {
            AppMethodBeat.i(36138)
            LogUtils.i("MyPage/MyPageLogger", "MyUserInfoItem receives sync_user_info event")
            AppMethodBeat.o(36138)
        }

        /**
         * The label comes from the flag: true logs onLogin, false logs onLogout.
         */
        fun logLoginState(isLogin: Boolean) {
            AppMethodBeat.i(36148)
            LogUtils.i(
                "MyPage/MyPageLogger",
                "MyUserInfoItem ${if (isLogin) "onLogin" else "onLogout"}"
            )
            AppMethodBeat.o(36148)
        }

        fun logVipInfoResponse(result: String) {
            AppMethodBeat.i(36153)
            LogUtils.i("MyPage/MyPageLogger", "MyUserInfoItemView updateHighestVipInfo, response = $result")
            AppMethodBeat.o(36153)
        }

        /**
         * The field dump comes from MyCardShowingInfo.toString.
         */
        fun logCardShowingInfo(myCardShowingInfo: MyCardShowingInfo) {
            AppMethodBeat.i(36162)
            LogUtils.i("MyPage/MyPageLogger", "MyUserInfoItemView's showing info = $myCardShowingInfo")
            AppMethodBeat.o(36162)
        }

        fun logLoginClick(dest: String) {
            AppMethodBeat.i(36168)
            LogUtils.i("MyPage/MyPageLogger", "click loginBtn, going to $dest")
            AppMethodBeat.o(36168)
        }

        fun logButtonClick(btnName: String, action: Action?) {
            AppMethodBeat.i(36174)
            LogUtils.i("MyPage/MyPageLogger", "click $btnName, ${describeAction(action)}")
            AppMethodBeat.o(36174)
        }

        /**
         * Every field goes through a safe call, so a null action yields Action(scheme = null, host
         * = null, ...) instead of throwing.
         */
        private fun describeAction(action: Action?): String {
            AppMethodBeat.i(36181)
            val res = "Action(scheme = ${action?.scheme}, host = ${action?.host}," +
                    "path = ${action?.path},intent = ${action?.intent}," +
                    "query = ${action?.query})"
            AppMethodBeat.o(36181)
            return res
        }
    }

    /**
     * Plain mutable holder filled in by its caller; flags default to false and text fields to null
     * until set.
     */
    class MyCardShowingInfo {
        var isLogin = false
        var userName: CharSequence? = null
        var userVipIcon: CharSequence? = null
        var loginBtnTxt: CharSequence? = null
        var buyVipSubTitle: CharSequence? = null
        var isMyVipBtnShown = false
        var sportVipSubTitle: CharSequence? = null
        var isSportVipIconShown = false
        /**
         * Unlike the other text fields, this is a String rather than a CharSequence.
         */
        var userAvatarIcon: String? = null
        var buyVipBtnTitle: CharSequence? = null
        var buyVipBtnSubTitle: CharSequence? = null
        var myVipBtnTitle: CharSequence? = null
        var myVipBtnSubTitle: CharSequence? = null
        var mySportsBtnTitle: CharSequence? = null
        var mySportsBtnSubTitle: CharSequence? = null

        /**
         * Joins every field in declaration order as name=value pairs separated by commas; null
         * fields print as null, so a fresh instance begins isLogin=false, userName=null.
         */
        override fun toString(): String {
            AppMethodBeat.i(37964)
            val string = "isLogin=" + isLogin +
                    ", userName=" + userName +
                    ", userVipIcon=" + userVipIcon +
                    ", loginBtnTxt=" + loginBtnTxt +
                    ", buyVipSubTitle=" + buyVipSubTitle +
                    ", isMyVipBtnShown=" + isMyVipBtnShown +
                    ", sportVipSubTitle=" + sportVipSubTitle +
                    ", isSportVipIconShown=" + isSportVipIconShown +
                    ", userAvatarIcon=" + userAvatarIcon +
                    ", buyVipBtnTitle=" + buyVipBtnTitle +
                    ", buyVipBtnSubTitle=" + buyVipBtnSubTitle +
                    ", myVipBtnTitle=" + myVipBtnTitle +
                    ", myVipBtnSubTitle=" + myVipBtnSubTitle +
                    ", mySportsBtnTitle=" + mySportsBtnTitle +
                    ", mySportsBtnSubTitle=" + mySportsBtnSubTitle
            AppMethodBeat.o(37964)
            return string
        }
    }
}
