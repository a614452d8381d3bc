/*
 * Registers the single route of group login, the page at /login/key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "login" (the @Route classes under /login/).
 */
public class ARouter$$Group$$login implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // If the page class is missing from this build, RouteMetas logs it and the group stays
        // empty.
        RouteMetas.put(atlas, RouteType.ACTIVITY, "com.norlelor.video.app.epg.ui.ucenter.account.login.LoginActivity", "/login/key", "login");
    }
}
