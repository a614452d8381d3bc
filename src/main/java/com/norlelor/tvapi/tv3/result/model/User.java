/*
 * Serializable holder for the user data the API returns, read through plain getters;
 * isInsecureAccount turns the numeric flag into a boolean.
 */
package com.norlelor.tvapi.tv3.result.model;

import com.norlelor.tvapi.type.UserType;

import java.io.Serializable;

/** A signed-in user: profile, auth cookie, VIP state. */
public class User implements Serializable {
    public CommonUserInfo userinfo;
    public String authcookie = "";
    public UserType userType;
    public GalaVipInfo vipInfo;
    public int insecure_account;

    public UserType getUserType() {
        return userType;
    }

    public GalaVipInfo getGalaVipInfo() {
        return vipInfo;
    }

    public boolean isInsecureAccount() {
        // Only the value 1 counts as insecure; 0 or any other number gives false.
        return insecure_account == 1;
    }
}
