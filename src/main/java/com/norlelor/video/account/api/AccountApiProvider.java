package com.norlelor.video.account.api;

/**
 * The home page's way to the account facade.
 */
public class AccountApiProvider {
    public static AccountManager get() {
        return AccountManager.getInstance();
    }
}
