package com.norlelor.video.app.epg.home.component.sports.recommend.customview.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.app.epg.home.component.sports.beans.ScheduleModel;
import com.norlelor.video.app.epg.home.component.sports.newlive.customview.MatchItem;
import com.norlelor.video.app.epg.home.component.sports.utils.ScaleUtils;

/**
 * One match row of the sports recommend card: the matches dealt to its row roll one after another
 * (RecommendMatchLoop); the shown match's home team logo is loaded while the card is on screen.
 * Its corners are rounded by the radii given (top, none or bottom, so that three rows read as one
 * block), and it lights up when focused.
 */
public class MatchLiveItem extends MatchItem {
    private final ImageView logoView;

    public MatchLiveItem(Context context, int width, int height, float[] radius) {
        super(context);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_focused}, roundRect(Color.parseColor("#FF2E8BFF"), radius));
        background.addState(new int[]{}, roundRect(Color.parseColor("#CC1B2433"), radius));
        setBackground(background);
        setPadding(height, 0, ScaleUtils.scale(20), 0);
        logoView = new ImageView(context);
        logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams logoParams = new LayoutParams(height / 2, height / 2, Gravity.CENTER_VERTICAL);
        logoParams.leftMargin = -height + height / 4;
        logoView.setLayoutParams(logoParams);
        addView(logoView);
    }

    private static GradientDrawable roundRect(int color, float[] radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        if (radius != null) {
            drawable.setCornerRadii(radius);
        }
        return drawable;
    }

    /** Adds a match to this row (row: the row it was dealt to, which is this one). */
    public void addModel(ScheduleModel model, int row) {
        models.add(model);
    }

    /** Shows the first match of the row once all are added; a row without matches stays hidden. */
    public void setupList() {
        showFirst();
        setVisibility(models.isEmpty() ? INVISIBLE : VISIBLE);
    }

    @Override
    public void clearView() {
        super.clearView();
        cleanImgView();
    }

    @Override
    public void moveToNext() {
        super.moveToNext();
        loadImgView();
    }

    public void loadImgView() {
        ScheduleModel model = getCurrentModel();
        if (model == null || TextUtils.isEmpty(model.homeLogo)) {
            return;
        }
        final String url = model.homeLogo;
        ImageProviderApi.getImageProvider().loadImage(new ImageRequest(url), logoView, new IImageCallbackV2() {
            @Override
            public void onSuccess(ImageRequest request, Bitmap bitmap) {
                ScheduleModel shown = getCurrentModel();
                if (shown != null && url.equals(shown.homeLogo)) {
                    logoView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailure(ImageRequest request, Exception exception) {
                ScheduleModel shown = getCurrentModel();
                if (shown != null && url.equals(shown.homeLogo)) {
                    logoView.setImageResource(0);
                }
            }
        });
    }

    public void cleanImgView() {
        logoView.setImageResource(0);
    }
}
