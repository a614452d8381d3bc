package com.norlelor.video.lib.share.ifimpl.ucenter.account.vip_remind;

/**
 * Where a VIP promotion leads: the H5 purchase page, a web page, the cashier, the sport VIP page,
 * or nowhere known.
 */
public enum VipItemJumpType {
    H5,
    H5_WEB,
    CASHIER,
    SPORT_DEFAULT,
    UNKNOWN
}
