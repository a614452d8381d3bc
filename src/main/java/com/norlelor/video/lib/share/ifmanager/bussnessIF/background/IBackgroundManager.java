package com.norlelor.video.lib.share.ifmanager.bussnessIF.background;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/**
 * The window background of the app's screens: the default background (the server's default
 * picture once downloaded), a picture by address, a drawable, and the gradients of VIP pages and
 * cards.
 */
public interface IBackgroundManager extends IInterfaceWrapper {
    /**
     * Shows the default background.
     */
    void setBackground(Context context);

    void setBackground(Activity activity, String url);

    void setBackground(Activity activity, Drawable drawable);

    boolean isDefaultBackground(Activity activity);

    /**
     * The address of the picture the activity shows, "" for none.
     */
    String getShowingUrl(Activity activity);

    /**
     * Fetches a background picture ahead of its use.
     */
    void downloadBackground(String url);

    void setCloudDefaultBackground(String url);

    void clearDefaultDrawable();

    Drawable getVipGradientDrawable();

    Drawable getRadialDrawable(int startColor, int endColor);

    abstract class Wrapper implements IBackgroundManager {
        public static IBackgroundManager asInterface(Object object) {
            if (object instanceof IBackgroundManager) {
                return (IBackgroundManager) object;
            }
            return null;
        }

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
