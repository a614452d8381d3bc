package com.norlelor.video.lib.share.ifimpl.customer;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.customer.login.api.CustomerLoginCheck;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.customer.login.api.CustomerLoginListener;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.customer.login.api.ICustomerLoginProvider;

/**
 * The standard build has no customer login of its own: pages use the app's login. A customer
 * build's interface factory ("customerInterfaceFactoryDefault") serves its own provider under
 * this name instead.
 */
public class CustomerLoginProvider extends ICustomerLoginProvider.Wrapper {
    @Override
    public CustomerLoginCheck createLoginCheck(Context context, CustomerLoginListener listener) {
        return null;
    }
}
