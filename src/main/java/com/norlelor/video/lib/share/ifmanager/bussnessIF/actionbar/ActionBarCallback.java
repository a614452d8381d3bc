/*
 * Contract for action-bar events: checking user and VIP info for a given uid and cookie, exiting
 * the app, and refreshing the VIP tip. Stub provides getInterface returning the instance itself,
 * and asInterface, which casts an object to this type or yields null.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.actionbar;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public interface ActionBarCallback extends IInterfaceWrapper {
    public static abstract class Stub implements ActionBarCallback {

        /**
         * 返回ActionBarCallback.
         * 
         * @param object 对象
         * @return ActionBarCallback
         */
        public static ActionBarCallback asInterface(Object object)
        {
            // Returns null for null or for any object not implementing ActionBarCallback, so
            // callers must check the result.
            if ((object != null) && (object instanceof ActionBarCallback)) {
                return (ActionBarCallback) object;
            }
            return null;
        }

        @Override
        public Object getInterface()
        {
            return this;
        }
    }

    void checkUserInfoChange(String uid, String cookie);

    void checkVipInfoChange(String uid, String cookie);

    void appExit();
    
    void refreshVipTip();
};
