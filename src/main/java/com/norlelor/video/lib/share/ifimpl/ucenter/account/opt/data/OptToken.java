package com.norlelor.video.lib.share.ifimpl.ucenter.account.opt.data;

/**
 * The answer OptService hands to the asking app: code 0 with the opt key that logs that app in
 * to this account, or code -1 when none could be had.
 */
public class OptToken {
    private int code;
    private String optKey;

    public OptToken() {
    }

    public OptToken(int code) {
        this.code = code;
    }

    public OptToken(int code, String optKey) {
        this.code = code;
        this.optKey = optKey;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getOptKey() {
        return optKey;
    }

    public void setOptKey(String optKey) {
        this.optKey = optKey;
    }
}
