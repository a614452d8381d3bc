package com.norlelor.video.lib.share.ifmanager.bussnessIF.customer.login.api;

/**
 * A page asking a customer build's login check: opens the login with the tip to show.
 */
public interface CustomerLoginListener {
    void startLoginActivity(String tipsText);
}
