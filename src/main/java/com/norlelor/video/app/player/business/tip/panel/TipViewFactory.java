/*
 * Picks a TipPanel for a tip by the runtime class of its style. It returns null for null data or
 * for a style that none of the checks match.
 */
package com.norlelor.video.app.player.business.tip.panel;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.tip.data.TipData;
import com.norlelor.video.app.player.business.tip.style.DrawableTipStyle;
import com.norlelor.video.app.player.business.tip.style.TipStyle;
import com.norlelor.video.app.player.business.tip.style.TipStyleA;
import com.norlelor.video.app.player.business.tip.style.TipStyleB;
import com.norlelor.video.app.player.business.tip.style.TipStyleC;
import com.norlelor.video.app.player.business.tip.style.TipStyleD;
import com.norlelor.video.app.player.framework.OverlayContext;

public class TipViewFactory {
    public static TipPanel create(OverlayContext overlayContext, TipData tipData, int i) {
        AppMethodBeat.i(56040);
        if (tipData == null) {
            AppMethodBeat.o(56040);
            return null;
        }
        TipStyle style = tipData.getTipStyle();
        // The first matching instanceof wins, so the order matters if one style class extends
        // another. Only the DrawableTipStyle panel receives overlayContext. The int argument goes
        // to the A, B1 and B2 panels but not to the C or D panels.
        TipPanel tipPanelA = style instanceof TipStyleA ? new TipPanelA(tipData, i) : style instanceof TipStyleB ? new TipPanelB1(tipData, i) : style instanceof DrawableTipStyle ? new TipPanelB2(overlayContext, tipData, i) : style instanceof TipStyleC ? new TipPanelC(tipData) : style instanceof TipStyleD ? new TipStyleDView(tipData) : null;
        AppMethodBeat.o(56040);
        return tipPanelA;
    }
}
