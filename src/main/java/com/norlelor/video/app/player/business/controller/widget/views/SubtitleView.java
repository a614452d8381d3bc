package com.norlelor.video.app.player.business.controller.widget.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.gitvvideo.letv.R;

public class SubtitleView extends TextView {
    public SubtitleView(Context context) {
        super(context);
        AppMethodBeat.i(55309);
        init();
        AppMethodBeat.o(55309);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(55317);
        init();
        AppMethodBeat.o(55317);
    }

    public SubtitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        AppMethodBeat.i(55325);
        init();
        AppMethodBeat.o(55325);
    }

    /**
     * Centred, light text with a dark shadow and a fixed maximum width. The view starts GONE.
     */
    private void init() {
        AppMethodBeat.i(55333);
        setTextColor(Color.parseColor("#f1f1f1"));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.dimen_32dp));
        setGravity(Gravity.CENTER);
        setMaxWidth((int) getResources().getDimension(R.dimen.dimen_1120dp));
        setShadowLayer(10.0f, 10.0f, 5.0f, Color.parseColor("#000000"));
        setVisibility(View.GONE);
        AppMethodBeat.o(55333);
    }

    public void setSubtitle(String subtitle) {
        AppMethodBeat.i(55341);
        LogUtils.d("Player/Ui/SubtitleView", "setSubtitle(" + subtitle + ")");
        // Hidden while the text changes and then made VISIBLE. Every call leaves the view visible,
        // even for an empty string, so hiding has to happen elsewhere.
        setVisibility(View.INVISIBLE);
        setText(subtitle);
        setVisibility(View.VISIBLE);
        AppMethodBeat.o(55341);
    }
}
