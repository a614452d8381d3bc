package com.norlelor.video.lib.share.ifmanager.bussnessIF.actionbar;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/**
 * The VIP tip of the home top bar: refreshed when the user or VIP information changes (old JSON, new JSON) and on exit.
 */
public interface IActionBarVipTipManager extends IInterfaceWrapper {
    void appExit();

    void checkUserInfoChange(String oldJson, String newJson);

    void checkVipInfoChange(String oldJson, String newJson);

    void refreshVipTip();

    abstract class Wrapper implements IActionBarVipTipManager {
        public static IActionBarVipTipManager asInterface(Object object) {
            if (object instanceof IActionBarVipTipManager) {
                return (IActionBarVipTipManager) object;
            }
            return null;
        }

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
