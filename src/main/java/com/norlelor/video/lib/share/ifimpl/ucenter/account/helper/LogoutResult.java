package com.norlelor.video.lib.share.ifimpl.ucenter.account.helper;

/**
 * Passport logout answer. data.opt_key is the device OTP key the server hands back, with which
 * the account can later log in again without a password.
 */
public class LogoutResult {
    public String code;
    public String msg;
    public LogoutData data;

    public static class LogoutData {
        public String opt_key;
    }

    @Override
    public String toString() {
        return "LogoutResult{code=" + code + ", msg=" + msg + "}";
    }
}
