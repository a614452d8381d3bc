package com.norlelor.video.lib.share.ifmanager.bussnessIF.customer.login.api;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/**
 * Creates a customer build's login check for a page; null where the build has none and the
 * app's own login applies.
 */
public interface ICustomerLoginProvider extends IInterfaceWrapper {
    CustomerLoginCheck createLoginCheck(Context context, CustomerLoginListener listener);

    abstract class Wrapper implements ICustomerLoginProvider {
        public static ICustomerLoginProvider asInterface(Object object) {
            if (object instanceof ICustomerLoginProvider) {
                return (ICustomerLoginProvider) object;
            }
            return null;
        }

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
