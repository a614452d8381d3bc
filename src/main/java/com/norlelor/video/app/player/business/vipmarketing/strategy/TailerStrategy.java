/*
 * Triggers the marketing sub-view exactly at tailerTime for non-preview videos, fixed at
 * construction. A preview album, or a tailerTime of zero or less, yields DISABLE with trigger time
 * 0.
 */
package com.norlelor.video.app.player.business.vipmarketing.strategy;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.vipmarketing.FunctionEnableType;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;

@SuppressWarnings("SpellCheckingInspection")
public class TailerStrategy implements MarketingStrategy {
    private final FunctionEnableType enableType;
    private long triggerTime;

    public TailerStrategy(OverlayContext context, int tailerTime) {
        AppMethodBeat.i(74716);
        if (AlbumUtils2.isPreviewAlbum(context.getVideoProvider().getCurrent().getAlbum())) {
            enableType = FunctionEnableType.DISABLE;
        } else if (tailerTime > 0) {
            enableType = FunctionEnableType.TAILER;
            // No offset is applied: tailerTime 600000 gives a trigger at 600000.
            triggerTime = tailerTime;
        } else {
            enableType = FunctionEnableType.DISABLE;
        }
        AppMethodBeat.o(74716);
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
