package com.norlelor.video.lib.share.modulemanager.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.norlelor.tvapi.tv2.model.Album;

/**
 * The operator (carrier) build's features (module "OperatorFeature"): the operator's login and
 * device checks, its third-party auth and forced auth, its pay page, its upgrade, and the
 * observers the home screen registers while in front. Only operator builds have this module.
 */
public interface IOperatorFeature {
    /** Told when the operator's login check ends. */
    interface CheckCallback {
    }

    /** Told when the operator's device auth ends. */
    interface AuthCallback {
    }

    void registerCheckObserver(Context context);

    void unRegisterCheckObserver(Context context);

    void registerAlertObserver(Context context);

    void unRegisterAlertObserver(Context context);

    void registerAuthComplete(Context context);

    void unRegisterAuthComplete(Context context);

    boolean isSupportRemoveCard();

    void registerRemoveCardObserver(Context context);

    void unRegisterRemoveCardObserver(Context context);

    boolean shouldWaitForceAuth();

    boolean forceAuthFirst();

    boolean isThirdUpgrade();

    boolean checkLogin();

    boolean checkThirdAuth();

    void setLoginFinish(boolean finish);

    void setThirdAuthFinish(boolean finish);

    void startCheck(CheckCallback callback);

    void startThirdAuth(AuthCallback callback);

    void startForceAuth(AuthCallback callback);

    void checkThirdUpgrade(CheckCallback callback);

    Album prepareSinglePayAlbum(Album album, Postcard postcard);

    void startPay(Album album, Context context, int requestCode);

    void sendGoldenVipClickPingBack();

    void sendGoldenVipShowPingBack();
}
