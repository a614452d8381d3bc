/*
 * Contract for pingbacks around the VIP marketing tip: a click success with position and block, a
 * show success, and a show failure with a reason. It also holds a qtcurl string through a getter
 * and setter, plus a setter for a code. Stub follows the same pattern as the other wrappers:
 * getInterface returns the instance itself, and asInterface casts an object or yields null.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.actionbar;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

public interface IActionBarVipTipPingback extends IInterfaceWrapper {
    public static abstract class Stub implements IActionBarVipTipPingback {

        /**
         * 返回IActionBarVipTipPingback.
         * 
         * @param object 对象
         * @return IActionBarVipTipPingback
         */
        public static IActionBarVipTipPingback asInterface(Object object)
        {
            // Null and non-implementing objects both produce null instead of a ClassCastException.
            if ((object != null) && (object instanceof IActionBarVipTipPingback)) {
                return (IActionBarVipTipPingback) object;
            }
            return null;
        }

        @Override
        public Object getInterface()
        {
            return this;
        }
    }

    public abstract void sendVipMarketClickSuccessPingback(String position, String block);

    public abstract void sendVipMarketTipShowSuccessPingback();
    
    public abstract void sendVipMarketShowFailedPingback(String reason);

    public abstract String getQtcurl();

    public abstract void setQtcurl(String qtcurl);

    public abstract void setCode(String code);
};
