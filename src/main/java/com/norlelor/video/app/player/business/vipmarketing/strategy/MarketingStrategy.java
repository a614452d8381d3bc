/*
 * Contract for a marketing trigger: the enable mode and the trigger time, which every
 * implementation shown fixes at construction.
 */
package com.norlelor.video.app.player.business.vipmarketing.strategy;

import com.norlelor.video.app.player.business.vipmarketing.FunctionEnableType;

public interface MarketingStrategy {
    /**
     * 类型
     *
     * @return FunctionEnableType
     */
    FunctionEnableType getEnableType();

    /**
     * 触发时间
     *
     * @return 触发时间
     */
    long getTriggerTime();
}
