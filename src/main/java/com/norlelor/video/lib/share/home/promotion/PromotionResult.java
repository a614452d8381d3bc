package com.norlelor.video.lib.share.home.promotion;

/**
 * One position's answer as the promotion parts use it: status "none" when the service gave
 * nothing for the position (or the request failed), else "show" with the position's values.
 */
public class PromotionResult {
    public static final String STATUS_NONE = "none";
    public static final String STATUS_SHOW = "show";

    public String status = STATUS_NONE;
    public String positionKey;
    public String code;
    public TargetPromotionModel.PositionValues positionValues;

    public static PromotionResult empty() {
        return new PromotionResult();
    }

    public static PromotionResult create(String positionKey, TargetPromotionModel.PositionValues values, String code) {
        PromotionResult result = new PromotionResult();
        result.positionKey = positionKey;
        result.positionValues = values;
        result.code = code;
        result.status = values == null ? STATUS_NONE : STATUS_SHOW;
        return result;
    }

    @Override
    public String toString() {
        return "PromotionResult{status='" + status + "', positionKey='" + positionKey + "', code='" + code
            + "', positionValues=" + positionValues + '}';
    }
}
