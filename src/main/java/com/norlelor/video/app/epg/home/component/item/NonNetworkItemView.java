/*
 * Builds a focusable card whose settings text, when clicked, asks the launcher API to open a
 * specific activity and shows a toast naming the network setting if that call throws. onBind
 * clears and re-inflates the layout each time. Until that happens, settingText is null and the
 * focus and key handlers do nothing. Focus swaps the text's background and zooms it between 1.0
 * and 1.1. D-pad left, right and down shake the text and consume the key.
 */
package com.norlelor.video.app.epg.home.component.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.view.IViewLifecycle;
import com.norlelor.video.core.uicomponent.toast.IQToast;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

public class NonNetworkItemView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, IViewLifecycle {
    /**
     * Kept for inflating the layout and for starting the activity on click.
     */
    private final Context context;
    private TextView settingText;

    public NonNetworkItemView(Context context) {
        this(context, null);
    }

    public NonNetworkItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NonNetworkItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void initView() {
        AppMethodBeat.i(78302);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(this.context).inflate(R.layout.share_layout_non_network_item, this, true);
        this.settingText = (TextView) findViewById(R.id.share_non_network_Setting);
        // Marks this view as not wanting the card focus rectangle drawn for it.
        setTag(CardFocusHelper.TAG_FOCUS_RECT, Boolean.valueOf(false));
        setClickable(true);
        setFocusable(true);
        // Turning off child and padding clipping lets the zoomed or shaken text draw past the card
        // bounds.
        setClipChildren(false);
        setClipToPadding(false);
        setOnFocusChangeListener(this);
        setOnClickListener(this);
        AppMethodBeat.o(78302);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        AppMethodBeat.i(78305);
        updateFocusState(hasFocus);
        AppMethodBeat.o(78305);
    }

    /**
     * The focus_start_scale and focus_end_scale tags on the text store the last requested zoom,
     * and the next focus change reads them back to decide whether to animate.
     */
    private void updateFocusState(boolean hasFocus) {
        float endScale;
        AppMethodBeat.i(78308);
        if (this.settingText == null) {
            AppMethodBeat.o(78308);
            return;
        }
        if (hasFocus) {
            this.settingText.setBackgroundResource(R.drawable.share_btn_corner_focus_bg);
            // With no tag yet, the end scale counts as 1.0, so the first focus always animates. It
            // then records 1.0 to 1.1.
            if (this.settingText.getTag(R.id.focus_end_scale) != null) {
                endScale = ((Float) this.settingText.getTag(R.id.focus_end_scale)).floatValue();
            } else {
                endScale = 1.0f;
            }
            // Skip when already zoomed in or a zoom-in is running
            if ((1.1f == this.settingText.getScaleX() && 1.1f != 1.0d && endScale != 1.0d) || (endScale == 1.1f && AnimationUtil.isZoomStarted(this.settingText))) {
                AppMethodBeat.o(78308);
                return;
            } else {
                this.settingText.setTag(R.id.focus_start_scale, Float.valueOf(1.0f));
                this.settingText.setTag(R.id.focus_end_scale, Float.valueOf(1.1f));
            }
        } else {
            this.settingText.setBackgroundResource(R.drawable.share_btn_corner_normal_bg);
            // On blur, the tags record 1.1 to 1.0 so a following focus sees a finished zoom-out
            // and animates again.
            this.settingText.setTag(R.id.focus_start_scale, Float.valueOf(1.1f));
            this.settingText.setTag(R.id.focus_end_scale, Float.valueOf(1.0f));
        }
        AnimationUtil.zoomAnimation(this.settingText, hasFocus, 1.1f, AnimationUtil.getZoomAnimationDuration(hasFocus), false, null);
        AppMethodBeat.o(78308);
    }

    @Override
    public void onBind(Object presenter) {
        AppMethodBeat.i(78311);
        // Removing the old children first keeps repeated binds from stacking inflated layouts.
        removeAllViews();
        initView();
        AppMethodBeat.o(78311);
    }

    @Override
    public void onUnbind(Object presenter) {
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(78320);
        String settingName = ResourceUtil.getStr(R.string.albumlist_networksetting);
        try {
            ModuleManagerApiFactory.getToBLauncherApi().startSpecificActivity(this.context, 2);
        } catch (Exception e) {
            // The toast text is built by inserting the network-setting string into the "cannot be
            // started" format.
            IQToast.showText(String.format(ResourceUtil.getStr(R.string.function_cannot_be_started), new Object[]{settingName}), 2000);
        }
        AppMethodBeat.o(78320);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        int direction;
        AppMethodBeat.i(78323);
        // The base handler runs first, and its result is kept for any key not mapped below.
        boolean handled = super.onKeyDown(keyCode, keyEvent);
        // Other keys, including up, keep the base result.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            direction = View.FOCUS_LEFT;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            direction = View.FOCUS_RIGHT;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            direction = View.FOCUS_DOWN;
        } else {
            direction = -1;
        }
        // A mapped key shakes the text in that direction and reports the key as handled even if
        // the base returned false. Before the first bind, settingText is null and the base result
        // stands.
        if (!(direction == -1 || this.settingText == null)) {
            AnimationUtil.shakeAnimation(getContext(), this.settingText, direction);
            handled = true;
        }
        AppMethodBeat.o(78323);
        return handled;
    }

    @Override
    public void onShow(Object presenter) {
    }

    @Override
    public void onHide(Object presenter) {
    }
}
