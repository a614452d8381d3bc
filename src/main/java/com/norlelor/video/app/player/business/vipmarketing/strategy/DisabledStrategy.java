/*
 * Reports marketing as DISABLE with a trigger time of 0; StrategyFactory returns it for
 * control_markting and for any unrecognized type.
 */
package com.norlelor.video.app.player.business.vipmarketing.strategy;

import com.norlelor.video.app.player.business.vipmarketing.FunctionEnableType;

@SuppressWarnings("SpellCheckingInspection")
public class DisabledStrategy implements MarketingStrategy {
    @Override
    public FunctionEnableType getEnableType() {
        return FunctionEnableType.DISABLE;
    }

    @Override
    public long getTriggerTime() {
        return 0;
    }
}
