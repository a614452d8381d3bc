package com.norlelor.video.lib.share.ifimpl.ucenter.account.vip_remind;

/**
 * The time left until the VIP ends, split into days, hours, minutes and seconds (see
 * VipRemindManager.computeTimeLeft for how they are rounded).
 */
public class HScrollContract {
    public int days;
    public int hours;
    public int minutes;
    public int seconds;
}
