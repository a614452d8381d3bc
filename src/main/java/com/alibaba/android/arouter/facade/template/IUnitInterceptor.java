package com.alibaba.android.arouter.facade.template;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * An interceptor of one route path (registered by @Route under the same path as its page). It
 * runs before the page starts; calling postcard.intercept() stops the default start, after which
 * the interceptor navigates on its own (ARouter.finalNavigation).
 */
public interface IUnitInterceptor {
    Postcard onIntercept(Context context, Postcard postcard);
}
