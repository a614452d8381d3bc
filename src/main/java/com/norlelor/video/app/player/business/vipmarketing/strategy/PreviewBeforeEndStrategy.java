/*
 * Like BeforeEndStrategy, but it never yields DISABLE. Preview albums trigger ahead of the preview
 * limit, and other videos ahead of the tail or the end, always as BEFORE_END. The result is
 * computed once from the player state at construction.
 */
package com.norlelor.video.app.player.business.vipmarketing.strategy;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.vipmarketing.FunctionEnableType;
import com.norlelor.video.app.player.business.vipmarketing.VipMarketingSubViewConfigInfo;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;

@SuppressWarnings("SpellCheckingInspection")
public class PreviewBeforeEndStrategy implements MarketingStrategy {
    private final FunctionEnableType enableType;
    private long triggerTime;

    public PreviewBeforeEndStrategy(OverlayContext context, VipMarketingSubViewConfigInfo configInfo, int tailerTime) {
        AppMethodBeat.i(56259);
        if (AlbumUtils2.isPreviewAlbum(context.getVideoProvider().getCurrent().getAlbum())) {
            enableType = FunctionEnableType.BEFORE_END;
            // 在预览时间结束前提前显示营销气泡
            triggerTime = context.getPlayerManager().getPreviewInfo().getPreviewTime() - configInfo.getPreviewTime() * 1000;
        } else {
            enableType = FunctionEnableType.BEFORE_END;
            // Same tail-or-duration rule as BeforeEndStrategy: tailerTime 600000 with getTailTime
            // 30 gives 570000, and otherwise the duration minus getEndTime * 1000 is used.
            if (tailerTime > 0) {
                triggerTime = tailerTime - configInfo.getTailTime() * 1000;
            } else {
                triggerTime = context.getPlayerManager().getDuration() - configInfo.getEndTime() * 1000;
            }
        }
        AppMethodBeat.o(56259);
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
