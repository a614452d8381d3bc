package com.norlelor.sdk.player;

/**
 * The user the engine plays for. A passport account carries the user id and the sign-in cookie;
 * an outside account (login type 4, a partner's sign-in) carries the partner's open id and token.
 */
public class Account {
    public static final int TYPE_PASSPORT = 0;
    public static final int TYPE_OUTSIDE = 1;

    private final int mType;
    private final String mUserId;
    private final String mCookie;
    private final String mOpenId;
    private final String mToken;

    private Account(int type, String userId, String cookie, String openId, String token) {
        this.mType = type;
        this.mUserId = userId;
        this.mCookie = cookie;
        this.mOpenId = openId;
        this.mToken = token;
    }

    public static Account createAccount(String userId, String cookie) {
        return new Account(TYPE_PASSPORT, userId, cookie, "", "");
    }

    public static Account createOutsideAccount(String openId, String token) {
        return new Account(TYPE_OUTSIDE, "", "", openId, token);
    }

    public int getType() {
        return mType;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getCookie() {
        return mCookie;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public String getToken() {
        return mToken;
    }

    @Override
    public String toString() {
        // the cookie and token are credentials and stay out of logs
        return "Account{type=" + mType + ", userId=" + mUserId + ", openId=" + mOpenId + "}";
    }
}
