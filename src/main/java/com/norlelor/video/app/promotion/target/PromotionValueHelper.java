package com.norlelor.video.app.promotion.target;

import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.home.promotion.PromotionResult;
import com.norlelor.video.lib.share.home.promotion.TargetPromotionModel;

/**
 * Reads a promotion position's values: whether a pop-up can show them now, and the activity's
 * free key-values (kv).
 */
class PromotionValueHelper {
    /**
     * A pop-up needs its picture, and the activity must have started and not ended by server time
     * (a time of 0 leaves that side open).
     */
    static boolean isValid(PromotionResult result) {
        if (result == null || result.positionValues == null) {
            return false;
        }
        TargetPromotionModel.PositionValues values = result.positionValues;
        if (StringUtils.isEmpty(values.pic1)) {
            return false;
        }
        long now = DeviceUtils.getServerTimeMillis();
        if (values.activityStartTime > 0 && now < values.activityStartTime) {
            return false;
        }
        return values.activityEndTime <= 0 || now <= values.activityEndTime;
    }

    /** The value of key in the activity's kv, or null. */
    static String getValue(TargetPromotionModel.PositionValues values, String key) {
        if (values == null || values.kv == null) {
            return null;
        }
        return values.kv.get(key);
    }
}
