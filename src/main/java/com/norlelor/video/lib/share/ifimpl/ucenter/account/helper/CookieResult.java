package com.norlelor.video.lib.share.ifimpl.ucenter.account.helper;

import com.norlelor.video.lib.share.data.home.BaseResult;

/**
 * Passport cookie check answer. Code "A00001" marks a cookie the server no longer accepts and
 * data.reason tells why.
 */
public class CookieResult extends BaseResult {
    public CookieData data;

    public static class CookieData {
        public String uid;
        public String reason;
    }
}
