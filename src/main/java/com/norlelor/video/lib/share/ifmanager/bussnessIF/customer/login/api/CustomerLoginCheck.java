package com.norlelor.video.lib.share.ifmanager.bussnessIF.customer.login.api;

/**
 * A customer build's own login check for a page that needs login: init, then checkLogin (true
 * when the check takes over, waiting up to delay milliseconds), release when the page goes.
 */
public interface CustomerLoginCheck {
    void init();

    boolean checkLogin(long delay);

    void release();
}
