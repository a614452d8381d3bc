/*
 * Plain mutable holder for one account's identity and credential strings; every field starts null.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.bean;

public class AccountInfo {
    public String cookie;
    public String phone;
    public String token;
    public String uid;
    public String userName;
    public String nickname;
}
