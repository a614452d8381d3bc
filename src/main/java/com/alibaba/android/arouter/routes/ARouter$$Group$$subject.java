/*
 * Registers the single route of group subject, the activity at /subject/solo_tab.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "subject" (the @Route classes under /subject/).
 */
public class ARouter$$Group$$subject implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // A missing class is logged by RouteMetas and leaves this group without routes.
        RouteMetas.put(atlas, RouteType.ACTIVITY, "com.norlelor.video.app.epg.ui.solotab.SoloTabActivity", "/subject/solo_tab", "subject");
    }
}
