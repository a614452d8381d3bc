package com.norlelor.video.app.epg.home.component.sports.newlive.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * An entry tile of a sports card (schedule, data ranking): its background art with rounded
 * corners and its title. The data type (1 schedule, 2 data ranking) and the source type (1 the
 * recommend card) say which page the entry stands for.
 */
public class IconView extends FrameLayout {
    private final ImageView backgroundView;
    private final TextView titleView;
    private int dataType;
    private int sourceType;

    public IconView(Context context) {
        super(context);
        setFocusable(true);
        backgroundView = new ImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(INVISIBLE);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The focused entry is drawn a little larger.
                float scale = hasFocus ? 1.05f : 1.0f;
                v.setScaleX(scale);
                v.setScaleY(scale);
            }
        });
    }

    public void setTitleName(int resId) {
        titleView.setText(resId);
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /** Shows the art (a drawable resource) with its corners rounded by the radius. */
    public void setBackgroundImageView(int resId, final int radius) {
        backgroundView.setImageResource(resId);
        backgroundView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        backgroundView.setClipToOutline(true);
    }

    public void cleanImgView() {
        backgroundView.setImageDrawable(null);
    }
}
