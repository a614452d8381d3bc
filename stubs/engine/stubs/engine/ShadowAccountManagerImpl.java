package stubs.engine;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.sdk.player.Account;
import com.norlelor.sdk.player.AccountManagerImpl;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.sdk.player.SdkError;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the engine's account natives (the engine library can't be had). login checks the
 * account's cookie with the sign-in stand-in's user-info path: a cookie it knows signs the engine
 * in (no error), any other answer is the engine's sign-in error. The rights come from the VIP
 * rights path, which answers unpaid unless a test gave the user rights.
 */
@Implements(AccountManagerImpl.class)
public class ShadowAccountManagerImpl {
    /** The engine's error module of a refused sign-in. */
    public static final int MODULE_PASSPORT = 203;

    @Implementation
    protected ISdkError native_login(Account account) {
        String cookie = account == null ? null : account.getCookie();
        if (cookie == null || cookie.isEmpty()) {
            SdkError error = new SdkError(MODULE_PASSPORT, 1);
            error.setServerCode("P00100");
            error.setDetails("no cookie");
            return error;
        }
        JSONObject answer = Engine.get("/apis/user/info.action", "authcookie", cookie);
        if (answer == null) {
            return new SdkError(Engine.MODULE_NETWORK, 1);
        }
        String code = answer.getString("code");
        if (!"A00000".equals(code)) {
            SdkError error = new SdkError(MODULE_PASSPORT, 1);
            error.setServerCode(code);
            error.setDetails(answer.getString("msg"));
            return error;
        }
        Engine.signIn(account.getUserId(), cookie);
        return null;
    }

    @Implementation
    protected void native_logout() {
        Engine.signOut();
    }

    @Implementation
    protected boolean native_isLogin() {
        return Engine.isSignedIn();
    }

    @Implementation
    protected boolean native_hasSkipAdRights() {
        return Engine.hasVipRights();
    }

    @Implementation
    protected boolean native_hasDolbyRights() {
        return Engine.hasVipRights();
    }

    @Implementation
    protected int native_getVipInvalidReason() {
        return 0;
    }
}
