/*
 * A mutable holder of one signed-in account, filled field by field through setters and read back
 * through getters; every field is null until set, and none is checked.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean;

/**
 * The account a login callback hands back: auth cookie, account name, nickname, phone and icon.
 */
public class UserInfoBean {
    private String account;
    /**
     * The only field toString leaves out.
     */
    private String cookie;
    private String icon;
    private String name;
    private String phone;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        // Prints every field but the cookie, so the auth value stays out of logs made from it.
        return "UserInfoBean{account=" + account + ", name=" + name + ", phone=" + phone + ", icon=" + icon + "}";
    }
}
