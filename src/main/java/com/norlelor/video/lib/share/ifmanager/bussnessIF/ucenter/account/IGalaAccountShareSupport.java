/*
 * Declares a deprecated module API through which other code reads the current account's identity,
 * credentials and membership flags. Each method is a parameterless query except isLogin, which
 * takes an Android Context. Login history comes as two parallel sets, the last login and the one
 * before it, each with an existence check, a uid, a phone and a VIP timestamp.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account;

import android.content.Context;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.bean.TVUserType;

@ModuleApi(name = "GalaAccountShareSupport")
@Deprecated
public interface IGalaAccountShareSupport {
    /**
     * Repeats the name in the ModuleApi annotation above, so the two must be changed together.
     */
    public static final String API_NAME = "GalaAccountShareSupport";

    @Deprecated
    String getAuthCookie();

    @Deprecated
    String getHu();

    @Deprecated
    boolean getIsLitchiVipForH5();

    @Deprecated
    String getLastLoginPhone();

    @Deprecated
    String getLastLoginUid();

    @Deprecated
    long getLastTvLongestVipTimeStamp();

    @Deprecated
    String getLiveTvHu();

    @Deprecated
    String getOpenID();

    @Deprecated
    String getOpenToken();

    @Deprecated
    String getPreLastLoginPhone();

    @Deprecated
    String getPreLastLoginUid();

    @Deprecated
    long getPreLastTvLongestVipTimeStamp();

    @Deprecated
    long getTvGoldVipTimeStamp();

    @Deprecated
    TVUserType getTvUserType();

    @Deprecated
    String getUID();

    @Deprecated
    String getUserAccount();

    @Deprecated
    String getUserName();

    @Deprecated
    String getUserTypeForH5();

    @Deprecated
    boolean isAdSportVip();

    @Deprecated
    boolean isLastLoginInfoExist();

    @Deprecated
    boolean isLogin(Context context);

    @Deprecated
    boolean isPreLastLoginInfoExist();

    @Deprecated
    boolean isSportVip();

    @Deprecated
    boolean isTvDiamondVip();

    @Deprecated
    boolean isTvSpecialVip();

    @Deprecated
    boolean isVip();
}
