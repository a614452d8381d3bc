package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter;

import android.app.Activity;
import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/**
 * The login window shown to a logged-out user (with a title, subtitle and where it was asked
 * from), and the notice after the user was logged out by the server.
 */
public interface ILogOutProvider extends IInterfaceWrapper {
    void showLogoutLoginWindow(Context context);

    void showLogoutLoginWindow(Context context, String title, String subTitle, String block, String rseat);

    void showLogoutLoginWindow(Context context, String title, String subTitle, int from, int enterType, boolean isShowGift, String source);

    boolean isLastTimePassiveLogout();

    void setLastTimePassiveLogout(boolean passiveLogout);

    /**
     * Tells the user, once, that the account was logged in elsewhere and this device logged out.
     */
    void mayShowKickoutSelfWindow(Activity activity);

    abstract class Wrapper implements ILogOutProvider {
        public static ILogOutProvider asInterface(Object object) {
            if (object instanceof ILogOutProvider) {
                return (ILogOutProvider) object;
            }
            return null;
        }

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
