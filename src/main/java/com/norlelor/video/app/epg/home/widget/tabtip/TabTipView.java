/*
 * Draws a single text tip over the root layout and aligns it with a tab of HomeTabLayout through
 * its right margin. showTip finds or inflates the text view, computes the margin with
 * computeTipOffset and makes the view visible. hideTip only sets the view gone, and release drops
 * the root and stub so later showTip calls return false.
 */
package com.norlelor.video.app.epg.home.widget.tabtip;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.epg.home.widget.tablayout.HomeTabLayout;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.gitvvideo.letv.R;

class TabTipView {
    private FrameLayout rootView;
    private ViewStub tipStub;
    private TextView tipText;
    private HomeTabLayout tabLayout;

    /**
     * Fails for a negative position or a missing root. The text view is looked up in the root
     * first and the stub is inflated only when the view is absent, so repeated shows reuse one
     * view.
     */
    boolean showTip(int index, String desc, int offsetX) {
        AppMethodBeat.i(64685);

        LogUtils.d("TabTipView", new Object[]{"index = ", Integer.valueOf(index)});
        if (index < 0) {
            AppMethodBeat.o(64685);
            return false;
        } else if (this.rootView == null) {
            LogUtils.d("TabTipView", "mRootView == null");
            AppMethodBeat.o(64685);
            return false;
        } else {
            this.tipText = (TextView) this.rootView.findViewById(R.id.epg_tab_tip_text);
            if (this.tipText == null) {
                this.tipText = (TextView) this.tipStub.inflate();
            }
            if (this.tipText != null) {
                int x = computeTipOffset(this.tabLayout, index, offsetX);
                // A margin of 0 (no tab layout) or below (no view at that position, or a tab
                // center beyond width minus offset) leaves the tip hidden and returns false.
                if (x > 0) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.tipText.getLayoutParams();
                    // Positions 0 and 1 differ from the others only in background drawable; both
                    // branches set the same right margin.
                    if (index == 0 || index == 1) {
                        this.tipText.setBackgroundResource(R.drawable.epg_tab_tip_left);
                        LogUtils.d("TabTipView", new Object[]{"x = ", Integer.valueOf(x)});
                        lp.rightMargin = x;
                    } else {
                        this.tipText.setBackgroundResource(R.drawable.epg_tab_tip_mid);
                        LogUtils.d("TabTipView", new Object[]{"x = ", Integer.valueOf(x)});
                        lp.rightMargin = x;
                    }
                    this.tipText.setLayoutParams(lp);
                    this.tipText.setText(desc);
                    this.tipText.setVisibility(View.VISIBLE);
                    // bringToFront keeps the tip above the other children of its parent.
                    this.tipText.bringToFront();
                    AppMethodBeat.o(64685);
                    return true;
                }
            } else {
                LogUtils.w("TabTipView", "showCartoonTabTip failed since tabTipText is still null");
            }
            AppMethodBeat.o(64685);
            return false;
        }
    }

    /**
     * tipText is kept, so hideTip still works after release.
     */
    public void release() {
        this.rootView = null;
        this.tipStub = null;
    }

    public void hideTip() {
        AppMethodBeat.i(64689);
        if (this.tipText != null) {
            this.tipText.setVisibility(View.GONE);
        }
        AppMethodBeat.o(64689);
    }

    /**
     * Right margin = layout width - tab center X - base. For example, width 1920, center 600 and
     * base 300 give 1020. Returns 0 without a layout and -1 when the position has no view.
     */
    private int computeTipOffset(HomeTabLayout tabLayout, int index, int base) {
        AppMethodBeat.i(64692);
        if (tabLayout == null) {
            AppMethodBeat.o(64692);
            return 0;
        }
        View view = tabLayout.getViewByPosition(index);
        if (view == null) {
            AppMethodBeat.o(64692);
            return -1;
        }
        int totalWidth = tabLayout.getWidth();
        int centerX = tabLayout.getCenterXOfView(view);
        LogUtils.d("TabTipView", new Object[]{"center x, ", Integer.valueOf(centerX)});
        int ret = (totalWidth - centerX) - base;
        AppMethodBeat.o(64692);
        return ret;
    }
}
