package com.norlelor.tvapi.tv3.result.model;

public class CommonUserInfo {
    public String uid;
    public String suid;
    public String user_name;
    public String nickname;
    public String phone;
    public String email;
    public String icon;
    public String birthday;
    public String city;
    public String regip;
    public String accountType;

    @Override
    public String toString() {
        return "CommonUserInfo{uid=" + uid + ", user_name=" + user_name + ", nickname=" + nickname + "}";
    }
}
