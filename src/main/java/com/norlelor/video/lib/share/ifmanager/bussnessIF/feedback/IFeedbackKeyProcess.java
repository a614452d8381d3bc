package com.norlelor.video.lib.share.ifmanager.bussnessIF.feedback;

import android.content.Context;
import android.view.KeyEvent;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/**
 * Watches the keys of any screen for the key sequence that opens the feedback upload.
 */
public interface IFeedbackKeyProcess extends IInterfaceWrapper {
    boolean dispatchKeyEvent(KeyEvent event, Context context);

    abstract class Wrapper implements IFeedbackKeyProcess {
        public static IFeedbackKeyProcess asInterface(Object object) {
            if (object instanceof IFeedbackKeyProcess) {
                return (IFeedbackKeyProcess) object;
            }
            return null;
        }

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
