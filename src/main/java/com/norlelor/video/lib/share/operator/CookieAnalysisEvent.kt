/*
 * Holds shared string and number constants for cookie events, plus three small mutable classes
 * that carry the fields of a cookie failure, save or clear. The constants fall into four groups:
 * save timing, upper-case login kinds, lower-case source tags for where a cookie came from, and
 * API names.
 */
package com.norlelor.video.lib.share.operator

class CookieAnalysisEvent {

    companion object {

        /**
         * Save timing codes 1 to 3, for a save made on a callback, before, or after.
         */
        const val COOKIE_SAVE_TYPE_ONCALLBACK = 1
        const val COOKIE_SAVE_TYPE_BEFORE = 2
        const val COOKIE_SAVE_TYPE_AFTER = 3

        /**
         * Upper-case login kind labels, kept separate from the lower-case INFO_FROM tags below
         * even where the words match.
         */
        const val PWD = "PWD"
        const val SMS = "SMS"
        const val THIRD = "THIRD"
        const val SCAN = "SCAN"
        const val H5 = "H5"
        const val QUICK = "QUICK"
        const val RENEW = "RENEW"

        /**
         * Lower-case source tags. Several end in renew and name the trigger, for example app,
         * netchanged or homeinitready.
         */
        const val INFO_FROM_SMS = "sms"
        const val INFO_FROM_THIRD = "third"
        const val INFO_FROM_SCAN = "scan"
        const val INFO_FROM_H5 = "h5"
        const val INFO_FROM_QUICK = "quick"
        const val INFO_FROM_APP_RENEW = "app_renew"
        const val INFO_FROM_NETCHANGED_RENEW = "netchanged_renew"
        const val INFO_FROM_HOMEINITREADY_RENEW = "homeinitready_renew"
        const val INFO_FROM_HW = "hw"
        const val INFO_FROM_PLUGIN = "plugin"
        const val INFO_FROM_PWD = "pwd"
        const val INFO_FROM_ACTIVATION_CODE = "activation_code"
        const val INFO_FROM_ACTIVATION_CODE_OTT = "activation_code_ott"
        const val INFO_FROM_DEVICE_ACCOUNT = "device_account"
        const val INFO_FROM_MINE_ACTIVITY_RENEW = "mine_activity_renew"
        const val INFO_FROM_MYTAB_PAGEIN_RENEW = "mytab_pagein_renew"
        const val INFO_FROM_MYTAB_ACTIVITYIN_RENEW = "mytab_activityin_renew"
        /**
         * ott function api cookie info
         */
        const val API_INFO_ACTION = "info.action"
        /**
         * API names, in the same group as API_INFO_ACTION.
         */
        const val API_PUSH = "push"
        const val API_VIP_INFO = "vip_info"
        const val API_RENEW = "renew"
        const val API_VIP_USERS_LIST = "vip_users_list"

        /**
         * Records which API reported the failure. cookieFail may be null.
         */
        class CookieFail(var api: String, var cookieFail: String?)
        /**
         * The cookies before and after are nullable, and so is cookieSaveResult, which gives a
         * third state besides true and false. cookieFrom is required.
         */
        class CookieSave(
            var cookieNew: String?,
            var cookieFrom: String,
            var cookieSaveType: Int,
            var cookieBefore: String?,
            var cookieSaveResult: Boolean?
        )
        /**
         * Carries only whether the clear succeeded.
         */
        class CookieClear(var cookieClearResult: Boolean)
    }
}
