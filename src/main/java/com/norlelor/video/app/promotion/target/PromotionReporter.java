package com.norlelor.video.app.promotion.target;

import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.home.promotion.PromotionPositionKeys;
import com.norlelor.video.lib.share.home.promotion.TargetPromotionModel;
import com.norlelor.video.lib.share.pingback.PingBackParams;

/**
 * Pingbacks of the inactive-user pop-up: shown (t=21) and clicked (t=20), tagged with the
 * position and the activity id, as the repository reports received activities.
 */
class PromotionReporter {
    static void reportShow(TargetPromotionModel.PositionValues values) {
        PingBack.getInstance().postPingBackToLongYuan(new PingBackParams().add("t", "21")
            .add("block", PromotionPositionKeys.INACTIVE_USER_DIALOG)
            .add("rseat", String.valueOf(values.activityId)).add("ct", "201218_showactivity").build());
    }

    static void reportClick(TargetPromotionModel.PositionValues values) {
        PingBack.getInstance().postPingBackToLongYuan(new PingBackParams().add("t", "20")
            .add("block", PromotionPositionKeys.INACTIVE_USER_DIALOG)
            .add("rseat", String.valueOf(values.activityId)).add("ct", "201218_clickactivity").build());
    }
}
