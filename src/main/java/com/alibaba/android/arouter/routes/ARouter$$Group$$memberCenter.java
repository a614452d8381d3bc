/*
 * Registers the single route of group memberCenter, an activity at /memberCenter/benefitTabPage.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "memberCenter" (the @Route classes under /memberCenter/).
 */
public class ARouter$$Group$$memberCenter implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The class is looked up by name, so a build without this page leaves the group empty
        // instead of failing.
        RouteMetas.put(atlas, RouteType.ACTIVITY, "com.norlelor.video.app.epg.ui.membercenter.benefit.page.BenefitTabPageActivity", "/memberCenter/benefitTabPage", "memberCenter");
    }
}
