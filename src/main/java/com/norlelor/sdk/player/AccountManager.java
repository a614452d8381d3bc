package com.norlelor.sdk.player;

/**
 * The engine's view of the signed-in user and the rights the engine checks before playing.
 */
public interface AccountManager {
    ISdkError login(Account account);

    void logout();

    boolean isLogin();

    boolean hasSkipAdRights();

    boolean hasDolbyRights();

    /**
     * Why the user's VIP rights do not apply now (0 none; 2 the account plays on too many devices
     * at once).
     */
    int getVipInvalidReason();

    void addAccountListener(AccountListener listener);

    void removeAccountListener(AccountListener listener);
}
