/*
 * Shows a TipStyleC tip as a single line of text in a TextView built in code. The view has a fixed
 * size, background and position, and is added to the container with fade-in and fade-out. The
 * TextView is kept in a field so that hide, hideWithAnim and update can reach it. The panel
 * consumes no keys.
 */
package com.norlelor.video.app.player.business.tip.panel;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.video.app.player.business.tip.TipCallback;
import com.norlelor.video.app.player.business.tip.data.TipData;
import com.norlelor.video.app.player.business.tip.style.TipStyle;
import com.norlelor.video.app.player.business.tip.style.TipStyleC;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

public class TipPanelC implements TipPanel {
    private static final String TAG = "TipPanelC";

    private ViewGroup container;
    private TextView textView;
    private TipStyleC tipInfo;
    private TipData data;

    /**
     * The data's style must be a TipStyleC or the cast throws.
     */
    public TipPanelC(TipData data) {
        this.data = data;
        tipInfo = (TipStyleC) data.getTipStyle();
    }

    /**
     * Each call builds a new TextView and adds it to the container, replacing the reference held
     * in textView.
     */
    @Override
    public void show(ViewGroup container, String zOrderTag) {
        LogUtils.d(TAG, "show()");
        this.container = container;

        TextView renderTextView = new TextView(container.getContext());
        renderTextView.setGravity(Gravity.CENTER);
        renderTextView.setText(tipInfo.getTipText());
        // Opaque white text, centred, on the panel text background.
        renderTextView.setTextColor(0xFFFFFFFF);

        renderTextView.setBackgroundResource(R.drawable.player_tip_panel_text_bg);
        renderTextView.setMaxWidth(ResourceUtil.getDimen(R.dimen.dimen_584dp));
        // The size is read in pixels from an sp dimension and applied as COMPLEX_UNIT_PX, so it is
        // not scaled again.
        renderTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceUtil.getDimensionPixelSize(R.dimen.dimen_24sp));
        renderTextView.setPadding(ResourceUtil.getDimen(R.dimen.dimen_28dp), 0,
                ResourceUtil.getDimen(R.dimen.dimen_28dp), 0);
        // Long text stays on one line and is cut at the end with an ellipsis, inside the maximum
        // width set above.
        renderTextView.setSingleLine(true);
        renderTextView.setEllipsize(TextUtils.TruncateAt.END);

        // Width wraps the text and height is a fixed dimension; top and left margins place the tip
        // near the lower left of the container.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ResourceUtil.getDimen(R.dimen.dimen_64dp));

        lp.topMargin = ResourceUtil.getDimen(R.dimen.dimen_601dp);
        lp.leftMargin = ResourceUtil.getDimen(R.dimen.dimen_28dp);

        this.textView = renderTextView;
        // The z-order tag is set before the view is added to the container.
        this.textView.setTag(R.id.player_sdk_tag_zorder, zOrderTag);
        this.container.addView(renderTextView, lp);

        TipCallback callback = data.getTipCallback();
        if (callback != null) {
            callback.onTipShow();
        }

        // The callback runs before the 200 ms fade-in begins.
        AnimationUtil.fadeInAnimation(textView, 0, 200);
    }

    /**
     * Removes the text view at once; the null checks cover a call made before show().
     */
    @Override
    public void hide() {
        LogUtils.d(TAG, "hideNoAnim()");
        if (textView != null && container != null) {
            container.removeView(textView);
        }
    }

    /**
     * The text view is removed only when the 200 ms fade-out ends.
     */
    @Override
    public void hideWithAnim() {
        LogUtils.d(TAG, "hideWithAnim()");
        AnimationUtil.fadeOutAnimation(textView, 1, 200, new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (textView != null && container != null) {
                    container.removeView(textView);
                }
            }
        });
    }

    /**
     * Stores the new style on the data and, if the view exists, shows the new text at once.
     */
    @Override
    public void update(TipStyle tipStyle) {
        data.setTipStyle(tipStyle);

        tipInfo = (TipStyleC) tipStyle;

        if (textView != null) {
            textView.setText(tipInfo.getTipText());
        }
    }

    /**
     * Neither key handler consumes any key.
     */
    @Override
    public boolean handleKeyDown(KeyEvent event) {
        return false;
    }

    @Override
    public boolean handleKeyUp(KeyEvent event) {
        return false;
    }

    /**
     * Priority 200, the same as TipPanelA.
     */
    @Override
    public int getPriority() {
        return 200;
    }
}
