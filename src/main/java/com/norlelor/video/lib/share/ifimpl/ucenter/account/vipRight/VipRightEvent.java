package com.norlelor.video.lib.share.ifimpl.ucenter.account.vipRight;

/**
 * Posted on the data bus when the user's VIP rights may have changed (login, H5 purchase), so the
 * pages that show them refresh.
 */
public class VipRightEvent {
}
