/*
 * Chooses one of three outcomes at construction, checked in order: the preview album case first,
 * then a positive tailerTime, then DISABLE. Only the preview case subtracts a configured offset.
 */
package com.norlelor.video.app.player.business.vipmarketing.strategy;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.vipmarketing.FunctionEnableType;
import com.norlelor.video.app.player.business.vipmarketing.VipMarketingSubViewConfigInfo;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;

/**
 * 预览时间结束前提前显示营销气泡，否则按片尾时间触发
 *
 */
@SuppressWarnings("SpellCheckingInspection")
public class PreviewTailerStrategy implements MarketingStrategy {
    private final FunctionEnableType enableType;
    private long triggerTime;

    public PreviewTailerStrategy(OverlayContext context, VipMarketingSubViewConfigInfo configInfo, int tailerTime) {
        AppMethodBeat.i(82136);
        if (AlbumUtils2.isPreviewAlbum(context.getVideoProvider().getCurrent().getAlbum())) {
            enableType = FunctionEnableType.BEFORE_END;
            // 在预览时间结束前提前显示营销气泡
            triggerTime = context.getPlayerManager().getPreviewInfo().getPreviewTime() - configInfo.getPreviewTime() * 1000;
        } else if (tailerTime > 0) {
            enableType = FunctionEnableType.TAILER;
            // No offset is subtracted, unlike the before-end strategies: tailerTime 600000
            // triggers at 600000.
            triggerTime = tailerTime;
        } else {
            // triggerTime keeps its default 0 on this path.
            enableType = FunctionEnableType.DISABLE;
        }
        AppMethodBeat.o(82136);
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
