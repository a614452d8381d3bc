package com.norlelor.video.lib.share.ifimpl.ucenter.account.helper;

/**
 * Passport device OTP (opt_key) login answer; data.authcookie is the new session cookie.
 */
public class OptLoginResult {
    public String code;
    public String msg;
    public OptLoginData data;

    public static class OptLoginData {
        public String authcookie;
        public String uid;
    }
}
