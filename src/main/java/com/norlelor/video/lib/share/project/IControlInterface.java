/*
 * Declares three behaviour switches behind the same Wrapper pattern as the other project
 * interfaces. Project.getControl looks the implementation up and casts it with asInterface.
 */
package com.norlelor.video.lib.share.project;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/**
 * Behaviour switches of the product (animations, player release, the network settings page).
 */
public interface IControlInterface extends IInterfaceWrapper {
    boolean isOpenAnimation();

    boolean releasePlayerOnStop();

    String getNetWorkSettingAction();

    abstract class Wrapper implements IControlInterface {
        /**
         * Returns null for null or for an object of another type.
         */
        public static IControlInterface asInterface(Object object) {
            if (object instanceof IControlInterface) {
                return (IControlInterface) object;
            }
            return null;
        }

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
