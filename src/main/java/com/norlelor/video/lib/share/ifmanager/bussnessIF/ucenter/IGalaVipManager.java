package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/**
 * VIP rights activation: whether the activation page is due, and the activation state (0 not activated, 1 activated, others pending).
 */
public interface IGalaVipManager extends IInterfaceWrapper {
    boolean needShowActivationPage();

    int getActivationState();

    abstract class Wrapper implements IGalaVipManager {
        public static IGalaVipManager asInterface(Object object) {
            if (object instanceof IGalaVipManager) {
                return (IGalaVipManager) object;
            }
            return null;
        }

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
