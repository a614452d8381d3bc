/*
 * Registers the single route of group rewardPoint, an activity at /rewardPoint/redeem_activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "rewardPoint" (the @Route classes under /rewardPoint/).
 */
public class ARouter$$Group$$rewardPoint implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // A missing class is logged by RouteMetas and leaves this group without routes.
        RouteMetas.put(atlas, RouteType.ACTIVITY, "com.norlelor.video.app.rewardpoint.RedeemRewardPointActivity", "/rewardPoint/redeem_activity", "rewardPoint");
    }
}
