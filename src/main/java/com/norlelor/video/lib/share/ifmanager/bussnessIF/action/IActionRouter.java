package com.norlelor.video.lib.share.ifmanager.bussnessIF.action;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.uikit.model.Action;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/**
 * Carries out the action of a clicked card item (open a page, play, download ...) with the
 * item's data; the extra arguments (the item, its pingback objects) go to the page opened.
 */
public interface IActionRouter extends IInterfaceWrapper {
    void startAction(Context context, Action action, JSONObject data, Object pingbackParams, Object... args);

    abstract class Wrapper implements IActionRouter {
        public static IActionRouter asInterface(Object object) {
            if (object instanceof IActionRouter) {
                return (IActionRouter) object;
            }
            return null;
        }

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
