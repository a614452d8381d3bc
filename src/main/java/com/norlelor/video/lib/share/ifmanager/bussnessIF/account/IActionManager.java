/*
 * Interface that records the launch action. Its Wrapper base narrows an object through
 * asInterface, giving null for any other type, and getInterface returns the implementation itself.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.account;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/**
 * Remembers the action (intent action or component) the app was launched with.
 */
public interface IActionManager extends IInterfaceWrapper {
    void setLaunchAction(String action);

    abstract class Wrapper implements IActionManager {
        public static IActionManager asInterface(Object object) {
            if (object instanceof IActionManager) {
                return (IActionManager) object;
            }
            return null;
        }

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
