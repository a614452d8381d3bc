package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account;

import com.norlelor.tvapi.type.UserType;

/**
 * The account state kept on this device: the signed-in user, the VIP rights, the last and
 * pre-last signed-in accounts (for quick login) and the passive logout record.
 */
public interface IGalaAccountLocal {
    String getUserPhone();

    String getUserIcon();

    String getVipUserJson();

    void saveH5VipUser(String json);

    String getUserBaseJson();

    void setUserBaseJson(String json);

    void setCookie(String cookie);

    UserType getUserType();

    String getRequestUserType();

    boolean isTennisVip();

    long getTvDiamondVipTimeStamp();

    long getTvLongestVipTimeStamp();

    boolean shouldSaveLastAccountInfo();

    void setSaveLastAccountInfo(boolean save);

    String getLastLoginOptKey();

    String getLastLoginIcon();

    String getLastLoginUserName();

    int getLastLoginVipType();

    String getPreLastLoginOptKey();

    String getPreLastLoginIcon();

    String getPreLastLoginUserName();

    int getPreLastLoginVipType();

    String getPassiveLogoutUserName();

    String getPassiveLogoutS1();

    String getCookieFrom();

    void setCookieFrom(String cookieFrom);

    String getCookieGenDatetime();

    void setCookieGenDatetime(String datetime);
}
