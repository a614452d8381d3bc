package com.norlelor.video.lib.share.ifimpl.ucenter.account.vip_remind;

/**
 * The stage of the VIP-expiry reminder: one to seven days left, less than a day left, or already
 * ended.
 */
public class VipRemindPageType {
    public static final String TYPE_OVER_1DAYS = "over_1days";
    public static final String TYPE_LESS_THEN_1DAYS = "less_then_1days";
    public static final String TYPE_OVERDUE = "overdue";
}
