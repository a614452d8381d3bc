/*
 * Declares the login and activation page openers, plus a base class that casts an untyped object
 * to this interface or returns null.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/**
 * Opens the login and the VIP-rights activation pages; from and enterType tell the pages where the user came from.
 */
public interface ILoginProvider extends IInterfaceWrapper {
    /**
     * The three overloads share the first six arguments and differ only in what follows from:
     * nothing, enterType, or isShowGift.
     */
    void startLoginActivity(Context context, String s1, String rpage, String block, String rseat, int from);

    void startLoginActivity(Context context, String s1, String rpage, String block, String rseat, int from, int enterType);

    void startLoginActivity(Context context, String s1, String rpage, String block, String rseat, int from, boolean isShowGift);

    void startActivateActivity(Context context, String from, int enterType);

    /**
     * Same as startActivateActivity with aid and pid added.
     */
    void startActivateActivityForH5(Context context, String from, int enterType, String aid, String pid);

    abstract class Wrapper implements ILoginProvider {
        public static ILoginProvider asInterface(Object object) {
            // Any other object, null included, gives null.
            if (object instanceof ILoginProvider) {
                return (ILoginProvider) object;
            }
            return null;
        }

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
