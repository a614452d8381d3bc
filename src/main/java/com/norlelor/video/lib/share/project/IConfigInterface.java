package com.norlelor.video.lib.share.project;

import android.content.Context;
import android.view.View;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/**
 * Customisations of the product: the name shown to phones casting to it, a player loading view of
 * its own (null for the bundled one), and hooks around the home page's start.
 */
public interface IConfigInterface extends IInterfaceWrapper {
    String getMultiScreenName();

    View getPlayerLoadingView(Context context);

    void initHomeStart(Context context);

    void initHomeEnd();

    abstract class Wrapper implements IConfigInterface {
        public static IConfigInterface asInterface(Object object) {
            if (object instanceof IConfigInterface) {
                return (IConfigInterface) object;
            }
            return null;
        }

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
