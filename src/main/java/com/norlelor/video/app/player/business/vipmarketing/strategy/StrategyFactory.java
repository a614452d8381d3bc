/*
 * Maps an experiment type string to a new MarketingStrategy. Each strategy computes its trigger
 * from the player state at the moment it is created, so a strategy made before the duration or
 * tailer time is known keeps those early values.
 */
package com.norlelor.video.app.player.business.vipmarketing.strategy;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.vipmarketing.VipMarketingSubViewConfigInfo;
import com.norlelor.video.app.player.framework.OverlayContext;

public class StrategyFactory {
    public static MarketingStrategy createStrategy(String type, OverlayContext overlayContext, VipMarketingSubViewConfigInfo configInfo, int tailerTime) {
        AppMethodBeat.i(39461);
        MarketingStrategy strategy;
        // A switch on a String throws NullPointerException for a null type. The control value and
        // any unmatched value both get a DisabledStrategy.
        switch (type) {
            case "control_markting":
                strategy = new DisabledStrategy();
                break;
            case "test_markting1":
                strategy = new BeforeEndStrategy(overlayContext, configInfo, tailerTime);
                break;
            case "test_markting2":
                // TailerStrategy takes no configInfo, so for this type the config is not used.
                strategy = new TailerStrategy(overlayContext, tailerTime);
                break;
            case "test_markting3":
                strategy = new PreviewBeforeEndStrategy(overlayContext, configInfo, tailerTime);
                break;
            case "test_markting4":
                strategy = new PreviewTailerStrategy(overlayContext, configInfo, tailerTime);
                break;
            // 不可见营销策略
            default:
                strategy = new DisabledStrategy();
                break;
        }
        AppMethodBeat.o(39461);
        return strategy;
    }
}
