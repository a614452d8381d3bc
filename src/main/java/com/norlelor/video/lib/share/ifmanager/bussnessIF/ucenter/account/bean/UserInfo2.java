/*
 * A mutable holder filled through setters by whoever runs the refresh and read back through the
 * getters. Nothing links the fields: setting an exception does not clear success, and a failed
 * result can still carry user fields, so isSuccess alone tells whether the refresh worked.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.type.UserType;

/**
 * Result of a user info refresh: whether it succeeded, the failure, and the user fields read from
 * the passport answer.
 */
public class UserInfo2 {
    /**
     * Starts false, so an object nobody marked reads as a failure.
     */
    private boolean success;
    /**
     * Null unless setException is called; a failure may have none.
     */
    private ApiException exception;
    /**
     * Null until set, even on success.
     */
    private UserType userType;
    /**
     * Primitive, so false until set.
     */
    private boolean insecureAccount;
    /**
     * Stored exactly as given, with no check that it is non-empty.
     */
    private String cookie;
    private String userName;
    private String nickName;
    private String phone;
    private String uid;
    private String icon;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ApiException getException() {
        return exception;
    }

    public void setException(ApiException exception) {
        this.exception = exception;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public boolean isInsecureAccount() {
        return insecureAccount;
    }

    public void setInsecureAccount(boolean insecureAccount) {
        this.insecureAccount = insecureAccount;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
