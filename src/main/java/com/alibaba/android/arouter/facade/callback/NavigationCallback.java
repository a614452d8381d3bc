package com.alibaba.android.arouter.facade.callback;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * Callback of one navigation: the route was found, was lost (return true when the callback has
 * handled the loss), arrived (the page was started) or was interrupted.
 */
public interface NavigationCallback {
    void onFound(Context context, Postcard postcard);

    boolean onLost(Context context, Postcard postcard);

    void onArrival(Context context, Postcard postcard);

    void onInterrupt(Context context, Postcard postcard);
}
