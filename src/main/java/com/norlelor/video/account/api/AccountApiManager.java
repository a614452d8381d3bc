package com.norlelor.video.account.api;

/**
 * What the account module does when a logout has completed, beside the login listeners.
 */
public class AccountApiManager {
    private static final AccountApiManager INSTANCE = new AccountApiManager();

    public static AccountApiManager getInstance() {
        return INSTANCE;
    }

    /**
     * A device ("old help") account ends with the logout.
     */
    public void onLogout() {
        AccountManager.getAccountApiManager().resetAccountState();
    }
}
