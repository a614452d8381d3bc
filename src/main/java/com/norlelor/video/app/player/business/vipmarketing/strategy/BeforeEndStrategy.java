/*
 * Decides once, at construction, whether the marketing sub-view fires before the end of a
 * non-preview video, and when. A preview album gets DISABLE, and its trigger time stays at 0.
 */
package com.norlelor.video.app.player.business.vipmarketing.strategy;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.vipmarketing.FunctionEnableType;
import com.norlelor.video.app.player.business.vipmarketing.VipMarketingSubViewConfigInfo;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;

@SuppressWarnings("SpellCheckingInspection")
public class BeforeEndStrategy implements MarketingStrategy {
    private final FunctionEnableType enableType;
    private long triggerTime;

    public BeforeEndStrategy(OverlayContext context, VipMarketingSubViewConfigInfo configInfo, int tailerTime) {
        AppMethodBeat.i(51613);
        if (AlbumUtils2.isPreviewAlbum(context.getVideoProvider().getCurrent().getAlbum())) {
            enableType = FunctionEnableType.DISABLE;
        } else {
            enableType = FunctionEnableType.BEFORE_END;
            if (tailerTime > 0) {
                // A positive tailerTime is the base: 600000 with getTailTime 30 gives 570000.
                // Otherwise the duration is used: 2700000 minus getEndTime 60 * 1000 gives
                // 2640000. Nothing clamps a negative result.
                triggerTime = tailerTime - configInfo.getTailTime() * 1000;
            } else {
                triggerTime = context.getPlayerManager().getDuration() - configInfo.getEndTime() * 1000;
            }
        }
        AppMethodBeat.o(51613);
    }

    @Override
    public FunctionEnableType getEnableType() {
        return enableType;
    }

    @Override
    public long getTriggerTime() {
        return triggerTime;
    }
}
