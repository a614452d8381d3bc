/*
 * Exposes account and VIP queries through the IGalaAccountShareSupport interface as a lazily
 * created, process-wide singleton. Every override holds no state of its own and forwards to
 * GalaAccountManager.getInstance(), so results reflect whatever that manager holds at call time.
 * Each method is wrapped in an AppMethodBeat.i/o pair sharing a per-method id, with the result
 * stored in a local so the closing call runs before the return. The only shared state is the
 * static instance, guarded by double-checked locking.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.support;

import android.content.Context;

import com.norlelor.annotation.module.Module;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.bean.TVUserType;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.GalaAccountManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.account.IGalaAccountShareSupport;

/**
 * Registers this class as the implementation of IGalaAccountShareSupport under the name given in
 * value, with the v2 flag set.
 */
@Module(api = IGalaAccountShareSupport.class, v2 = true, value = "GalaAccountShareSupport")
public class GalaAccountShareSupport extends BaseGalaAccountShareSupportModule {
    /**
     * Volatile is required for double-checked locking: without it another thread could see a
     * non-null reference to a not yet fully constructed object.
     */
    private static volatile GalaAccountShareSupport instance;

    public static GalaAccountShareSupport getInstance() {
        AppMethodBeat.i(3545);
        // Fast path: once created, callers skip the lock entirely.
        if (instance == null) {
            synchronized (GalaAccountShareSupport.class) {
                try {
                    // Checked again under the lock because another thread may have created the
                    // instance while this one waited, which would otherwise produce a second
                    // object.
                    if (instance == null) {
                        instance = new GalaAccountShareSupport();
                    }
                } catch (Throwable th) {
                    AppMethodBeat.o(3545);
                    throw th;
                }
            }
        }
        // Reads the volatile field once into a local so the value returned is the one seen after
        // the check.
        GalaAccountShareSupport galaAccountShareSupport = instance;
        AppMethodBeat.o(3545);
        return galaAccountShareSupport;
    }

    @Override
    public boolean isLogin(Context ctx) {
        AppMethodBeat.i(3552);
        boolean isLogin = GalaAccountManager.getInstance().isLogin(ctx);
        AppMethodBeat.o(3552);
        return isLogin;
    }

    @Override
    public boolean isVip() {
        AppMethodBeat.i(3563);
        boolean isVip = GalaAccountManager.getInstance().isVip();
        AppMethodBeat.o(3563);
        return isVip;
    }

    @Override
    public String getAuthCookie() {
        AppMethodBeat.i(3571);
        String authCookie = GalaAccountManager.getInstance().getAuthCookie();
        AppMethodBeat.o(3571);
        return authCookie;
    }

    @Override
    public TVUserType getTvUserType() {
        AppMethodBeat.i(3581);
        TVUserType tvUserType = GalaAccountManager.getInstance().getTvUserType();
        AppMethodBeat.o(3581);
        return tvUserType;
    }

    @Override
    public long getTvGoldVipTimeStamp() {
        AppMethodBeat.i(3588);
        long tvGoldVipTimeStamp = GalaAccountManager.getInstance().getTvGoldVipTimeStamp();
        AppMethodBeat.o(3588);
        return tvGoldVipTimeStamp;
    }

    @Override
    public boolean isSportVip() {
        AppMethodBeat.i(3598);
        boolean isSportVip = GalaAccountManager.getInstance().isSportVip();
        AppMethodBeat.o(3598);
        return isSportVip;
    }

    @Override
    public String getUID() {
        AppMethodBeat.i(3604);
        String uid = GalaAccountManager.getInstance().getUID();
        AppMethodBeat.o(3604);
        return uid;
    }

    @Override
    public boolean isTvDiamondVip() {
        AppMethodBeat.i(3613);
        boolean isTvDiamondVip = GalaAccountManager.getInstance().isTvDiamondVip();
        AppMethodBeat.o(3613);
        return isTvDiamondVip;
    }

    @Override
    public boolean isTvSpecialVip() {
        AppMethodBeat.i(3618);
        boolean isTvSpecialVip = GalaAccountManager.getInstance().isTvSpecialVip();
        AppMethodBeat.o(3618);
        return isTvSpecialVip;
    }

    @Override
    public String getHu() {
        AppMethodBeat.i(3629);
        String hu = GalaAccountManager.getInstance().getHu();
        AppMethodBeat.o(3629);
        return hu;
    }

    @Override
    public String getLiveTvHu() {
        AppMethodBeat.i(3638);
        String liveTvHU = GalaAccountManager.getInstance().getLiveTvHu();
        AppMethodBeat.o(3638);
        return liveTvHU;
    }

    @Override
    public String getUserAccount() {
        AppMethodBeat.i(3646);
        String userAccount = GalaAccountManager.getInstance().getUserAccount();
        AppMethodBeat.o(3646);
        return userAccount;
    }

    @Override
    public String getUserTypeForH5() {
        AppMethodBeat.i(3654);
        String userTypeForH5 = GalaAccountManager.getInstance().getUserTypeForH5();
        AppMethodBeat.o(3654);
        return userTypeForH5;
    }

    @Override
    public String getUserName() {
        AppMethodBeat.i(3663);
        String userName = GalaAccountManager.getInstance().getUserName();
        AppMethodBeat.o(3663);
        return userName;
    }

    @Override
    public String getOpenID() {
        AppMethodBeat.i(3670);
        String openID = GalaAccountManager.getInstance().getOpenID();
        AppMethodBeat.o(3670);
        return openID;
    }

    @Override
    public String getOpenToken() {
        AppMethodBeat.i(3677);
        String openToken = GalaAccountManager.getInstance().getOpenToken();
        AppMethodBeat.o(3677);
        return openToken;
    }

    @Override
    public String getLastLoginPhone() {
        AppMethodBeat.i(3686);
        String lastLoginPhone = GalaAccountManager.getInstance().getLastLoginPhone();
        AppMethodBeat.o(3686);
        return lastLoginPhone;
    }

    @Override
    public String getLastLoginUid() {
        AppMethodBeat.i(3693);
        String lastLoginUID = GalaAccountManager.getInstance().getLastLoginUid();
        AppMethodBeat.o(3693);
        return lastLoginUID;
    }

    @Override
    public String getPreLastLoginPhone() {
        AppMethodBeat.i(3702);
        String preLastLoginPhone = GalaAccountManager.getInstance().getPreLastLoginPhone();
        AppMethodBeat.o(3702);
        return preLastLoginPhone;
    }

    @Override
    public String getPreLastLoginUid() {
        AppMethodBeat.i(3709);
        String preLastLoginUId = GalaAccountManager.getInstance().getPreLastLoginUid();
        AppMethodBeat.o(3709);
        return preLastLoginUId;
    }

    @Override
    public long getLastTvLongestVipTimeStamp() {
        AppMethodBeat.i(3717);
        long lastTvLongestVipTimeStamp = GalaAccountManager.getInstance().getLastTvLongestVipTimeStamp();
        AppMethodBeat.o(3717);
        return lastTvLongestVipTimeStamp;
    }

    @Override
    public long getPreLastTvLongestVipTimeStamp() {
        AppMethodBeat.i(3725);
        long preLastTvLongestVipTimeStamp = GalaAccountManager.getInstance().getPreLastTvLongestVipTimeStamp();
        AppMethodBeat.o(3725);
        return preLastTvLongestVipTimeStamp;
    }

    @Override
    public boolean isLastLoginInfoExist() {
        AppMethodBeat.i(3733);
        boolean isLastLoginInfoExist = GalaAccountManager.getInstance().isLastLoginInfoExist();
        AppMethodBeat.o(3733);
        return isLastLoginInfoExist;
    }

    @Override
    public boolean isPreLastLoginInfoExist() {
        AppMethodBeat.i(3742);
        boolean isPreLastLoginInfoExist = GalaAccountManager.getInstance().isPreLastLoginInfoExist();
        AppMethodBeat.o(3742);
        return isPreLastLoginInfoExist;
    }

    @Override
    public boolean isAdSportVip() {
        AppMethodBeat.i(3750);
        boolean isAdSportVip = GalaAccountManager.getInstance().isAdSportVip();
        AppMethodBeat.o(3750);
        return isAdSportVip;
    }

    @Override
    public boolean getIsLitchiVipForH5() {
        AppMethodBeat.i(3757);
        boolean isLitchiVipForH5 = GalaAccountManager.getInstance().getIsLitchiVipForH5();
        AppMethodBeat.o(3757);
        return isLitchiVipForH5;
    }
}
