/*
 * Hands out the "AccountInterface" module's AccountApiManager; getAccountApiManager goes through
 * one InterfaceProvider, built when this class loads, on every call.
 */
package com.norlelor.video.account.api;

import com.norlelor.video.account.api.interfaces.AccountApiManager;
import com.norlelor.video.lib.base.apiprovider.InterfaceProvider;

/**
 * Static facade over the "AccountInterface" module.
 */
public class AccountInterfaceProvider {
    private static final InterfaceProvider<IAccountFactory> interfaceProvider =
            new InterfaceProvider<>(IAccountFactory.class, "AccountInterface");

    public static AccountApiManager getAccountApiManager() {
        return interfaceProvider.getInterface(AccountApiManager.class);
    }
}
