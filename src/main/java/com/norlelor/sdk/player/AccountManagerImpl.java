/*
 * Process-wide account manager that forwards login, logout, the login-state check and the
 * entitlement queries to native methods, and relays account events to registered listeners.
 * getInstance lazily builds the single instance, whose constructor runs native initialization.
 * Each native call goes through a retry_ wrapper that calls the native method and, on
 * UnsatisfiedLinkError, calls it exactly once more. A second failure propagates to the caller.
 * login may rewrite the account before the native call, and it turns a null native result into a
 * success error object.
 */
package com.norlelor.sdk.player;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.data.SdkConfig;
import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.sdk.player.utils.SignUtils;
import com.norlelor.sdk.utils.ListenerHolder;

public class AccountManagerImpl implements AccountManager {
    private static final String STAG = "AccountManagerImpl@";
    private static AccountManagerImpl sInstance;
    private Account mAccount;
    /**
     * Holds the registered listeners. The dispatcher is itself an AccountListener, so a single
     * callback on it fans out to all of them.
     */
    private AccountListenerDispatcher mAccountListenerDispatcher = new AccountListenerDispatcher();
    /**
     * Appends the identity hash in hex so that log lines from different instances can be told
     * apart.
     */
    private final String TAG = ("AccountManagerImpl@" + Integer.toHexString(super.hashCode()));

    /**
     * Implements AccountListener by repeating each callback, with its arguments unchanged, on
     * every listener that getListeners returns at call time.
     */
    public static class AccountListenerDispatcher extends ListenerHolder<AccountListener> implements AccountListener {
        @Override
        public void OnStateChanged(Account account, int state, boolean isset) {
            AppMethodBeat.i(700);
            for (AccountListener accountListener : getListeners()) {
                accountListener.OnStateChanged(account, state, isset);
            }
            AppMethodBeat.o(700);
        }

        @Override
        public void OnBenefitChanged(Account account, int type) {
            AppMethodBeat.i(712);
            for (AccountListener accountListener : getListeners()) {
                accountListener.OnBenefitChanged(account, type);
            }
            AppMethodBeat.o(712);
        }
    }

    private native int native_getVipInvalidReason();

    private native boolean native_hasDolbyRights();

    private native boolean native_hasSkipAdRights();

    private native void native_init();

    private native boolean native_isLogin();

    private native ISdkError native_login(Account account);

    private native void native_logout();

    @Override
    public void addAccountListener(AccountListener listener) {
        AppMethodBeat.i(724);
        this.mAccountListenerDispatcher.addListener(listener);
        AppMethodBeat.o(724);
    }

    @Override
    public void removeAccountListener(AccountListener listener) {
        AppMethodBeat.i(735);
        this.mAccountListenerDispatcher.removeListener(listener);
        AppMethodBeat.o(735);
    }

    /**
     * Private, so instances come only from getInstance. Native init runs here, before any other
     * native call on this object.
     */
    private AccountManagerImpl() {
        AppMethodBeat.i(746);
        retry_native_init();
        AppMethodBeat.o(746);
    }

    /**
     * Synchronized so that concurrent first calls create and initialize only one instance.
     */
    public static synchronized AccountManagerImpl getInstance() {
        AppMethodBeat.i(756);
        if (sInstance == null) {
            sInstance = new AccountManagerImpl();
        }
        AccountManagerImpl accountManagerImpl = sInstance;
        AppMethodBeat.o(756);
        return accountManagerImpl;
    }

    @Override
    public ISdkError login(Account account) {
        AppMethodBeat.i(766);
        LogUtils.d(this.TAG, "login(), account=" + account + ", logintype=" + SdkConfig.getInstance().getLoginType() + ", agentType=" + SdkConfig.getInstance().getAgentType());
        int loginType = SdkConfig.getInstance().getLoginType();
        // For login type 4, the account is replaced by an outside account. Its id is the RSA
        // result of bf_ plus the original open id, computed with the agent type, and the original
        // token is kept. For example, open id 42 becomes the signed form of bf_42.
        if (loginType == 4) {
            account = Account.createOutsideAccount(SignUtils.getRsa("bf_" + account.getOpenId(), SdkConfig.getInstance().getAgentType()), account.getToken());
        }
        ISdkError retry_native_login = retry_native_login(account);
        // A null native result is treated as success and reported as an SdkError with module 0 and
        // code 0. A non-null result is returned as it is.
        if (retry_native_login == null) {
            SdkError sdkError = new SdkError();
            sdkError.setModule(0);
            sdkError.setCode(0);
            AppMethodBeat.o(766);
            return sdkError;
        }
        AppMethodBeat.o(766);
        return retry_native_login;
    }

    public Account getAccount() {
        AppMethodBeat.i(773);
        // When no account is held, an outside account with an empty id and token is created and
        // kept for later calls.
        if (this.mAccount == null) {
            this.mAccount = Account.createOutsideAccount("", "");
        }
        Account account = this.mAccount;
        AppMethodBeat.o(773);
        return account;
    }

    @Override
    public void logout() {
        AppMethodBeat.i(783);
        LogUtils.d(this.TAG, "logout()");
        retry_native_logout();
        AppMethodBeat.o(783);
    }

    @Override
    public boolean isLogin() {
        AppMethodBeat.i(793);
        boolean retry_native_isLogin = retry_native_isLogin();
        AppMethodBeat.o(793);
        return retry_native_isLogin;
    }

    @Override
    public boolean hasSkipAdRights() {
        AppMethodBeat.i(801);
        boolean retry_native_hasSkipAdRights = retry_native_hasSkipAdRights();
        // Logs the native answer before returning it. Nothing is cached on the Java side, so every
        // call queries native code again.
        LogUtils.d(this.TAG, "hasSkipAdRights=" + retry_native_hasSkipAdRights);
        AppMethodBeat.o(801);
        return retry_native_hasSkipAdRights;
    }

    @Override
    public boolean hasDolbyRights() {
        AppMethodBeat.i(809);
        boolean retry_native_hasDolbyRights = retry_native_hasDolbyRights();
        LogUtils.d(this.TAG, "hasDolbyRight=" + retry_native_hasDolbyRights);
        AppMethodBeat.o(809);
        return retry_native_hasDolbyRights;
    }

    @Override
    public int getVipInvalidReason() {
        AppMethodBeat.i(816);
        int retry_native_getVipInvalidReason = retry_native_getVipInvalidReason();
        AppMethodBeat.o(816);
        return retry_native_getVipInvalidReason;
    }

    /**
     * Retry pattern shared by all retry_ methods: one repeat after UnsatisfiedLinkError and no
     * further handling.
     */
    private boolean retry_native_isLogin() {
        try {
            return native_isLogin();
        } catch (UnsatisfiedLinkError e) {
            return native_isLogin();
        }
    }

    private ISdkError retry_native_login(Account account) {
        try {
            return native_login(account);
        } catch (UnsatisfiedLinkError e) {
            return native_login(account);
        }
    }

    private void retry_native_logout() {
        try {
            native_logout();
        } catch (UnsatisfiedLinkError e) {
            native_logout();
        }
    }

    private boolean retry_native_hasSkipAdRights() {
        try {
            return native_hasSkipAdRights();
        } catch (UnsatisfiedLinkError e) {
            return native_hasSkipAdRights();
        }
    }

    private boolean retry_native_hasDolbyRights() {
        try {
            return native_hasDolbyRights();
        } catch (UnsatisfiedLinkError e) {
            return native_hasDolbyRights();
        }
    }

    private int retry_native_getVipInvalidReason() {
        try {
            return native_getVipInvalidReason();
        } catch (UnsatisfiedLinkError e) {
            return native_getVipInvalidReason();
        }
    }

    private void retry_native_init() {
        try {
            native_init();
        } catch (UnsatisfiedLinkError e) {
            native_init();
        }
    }
}
