/*
 * Registers the single route of group player, an activity at /player/inspection.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "player" (the @Route classes under /player/).
 */
public class ARouter$$Group$$player implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Lookup is by path alone; the group string is only copied onto the postcard during
        // navigation.
        RouteMetas.put(atlas, RouteType.ACTIVITY, "com.norlelor.video.app.player.common.inspectcap.InspectCapActivity", "/player/inspection", "player");
    }
}
