/*
 * Registers the two activity routes of group pugc, the detail page and the following list.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "pugc" (the @Route classes under /pugc/).
 */
public class ARouter$$Group$$pugc implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The two paths differ, so each route keeps its own atlas key, and a missing class drops
        // only its own route.
        RouteMetas.put(atlas, RouteType.ACTIVITY, "com.norlelor.video.pugc.sns.detail.PUGCDetailActivity", "/pugc/detail", "pugc");
        RouteMetas.put(atlas, RouteType.ACTIVITY, "com.norlelor.video.pugc.following_more.PUGCFollowingMoreActivity", "/pugc/following_more", "pugc");
    }
}
