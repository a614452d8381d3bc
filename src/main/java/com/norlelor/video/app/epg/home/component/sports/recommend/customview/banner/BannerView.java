/*
 * Rolls through a list of recommendations on a main-thread handler. show() marks the banner
 * visible and starts the timer, and each rollTask run advances the index, repaints the title and
 * picture, then posts itself again. hold() and release() pause and resume that timer without
 * touching the index, while hide() stops it and drops the picture. Every path that posts goes
 * through scheduleRoll, which first removes any pending task, so at most one roll waits at a time.
 * The owner sets the mask's colour through updateMaskColor or setDefaultMaskColor.
 */
package com.norlelor.video.app.epg.home.component.sports.recommend.customview.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.video.app.epg.home.component.sports.beans.RecommendModel;
import com.norlelor.video.app.epg.home.component.sports.utils.ScaleUtils;
import com.norlelor.video.app.epg.home.component.sports.utils.SportsLog;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner of the sports recommend card: the recommendations' pictures and titles one after
 * another, every 5 s while the banner is on screen and nothing holds it (scrolling, switching
 * tabs, the top bar open, the activity paused). A mask on its right edge fades the picture into
 * the picture's colour (updateMaskColor), or into the default dark colour.
 */
public class BannerView extends FrameLayout {
    private static final long ROLL_DELAY = 5000;
    private static final int DEFAULT_MASK_COLOR = Color.parseColor("#FF101820");

    private final BannerImageView imageView;
    private final TextView titleView;
    private final View maskView;
    private final List<RecommendModel> models = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int index;
    private boolean shown;
    private boolean held;

    /**
     * With one recommendation or none the index stays put, but the task still posts itself again.
     * For three recommendations at index 2 it computes (2 + 1) % 3 = 0, so the roll wraps back to
     * the first.
     */
    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            if (models.size() > 1) {
                index = (index + 1) % models.size();
                showCurrent();
            }
            scheduleRoll();
        }
    };

    public BannerView(Context context) {
        super(context);
        imageView = new BannerImageView(context);
        imageView.setId(R.id.xassports_newlive_item_banner_horizontalview);
        imageView.setFocusable(true);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView = new View(context);
        // FrameLayout draws its children in the order they are added. The mask, 200 design pixels
        // wide on the right edge, covers the picture, and the title bar added next lies over both.
        addView(maskView, new LayoutParams(ScaleUtils.scale(200), LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(Color.parseColor("#99000000"));
        titleView.setPadding(ScaleUtils.scale(30), ScaleUtils.scale(10), ScaleUtils.scale(30), ScaleUtils.scale(10));
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setDefaultMaskColor();
    }

    public void setBitmapColorChangeListener(BannerImageView.BitmapColorChangeListener listener) {
        imageView.setBitmapColorChangeListener(listener);
    }

    public void setData(List<RecommendModel> list) {
        models.clear();
        if (list != null) {
            models.addAll(list);
        }
        index = 0;
        // Only the title is set while the banner is hidden. The picture loads when show() calls
        // showCurrent.
        titleView.setText(models.isEmpty() ? "" : models.get(0).title);
        if (shown) {
            showCurrent();
        }
    }

    /** The recommendation shown (null without any). */
    public RecommendModel getCurrentModel() {
        return models.isEmpty() ? null : models.get(index);
    }

    public void show() {
        shown = true;
        // Showing clears any hold, so a show after onActivityPause starts rolling again.
        held = false;
        showCurrent();
        scheduleRoll();
    }

    public void hide() {
        shown = false;
        handler.removeCallbacks(rollTask);
        // Clearing also empties the image view's url, so a load still running is dropped when it
        // returns.
        imageView.clear();
    }

    public void onUnbind() {
        hide();
        // hide() runs first so no queued roll reads the emptied list. After this getCurrentModel
        // gives null until setData.
        models.clear();
        titleView.setText("");
    }

    public void updateMaskColor(int color, int alpha) {
        // The alpha is put back into the colour, so an alpha of 128 gives a half-opaque edge. The
        // gradient runs from transparent at the left to that edge at the right border.
        int edge = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        maskView.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.TRANSPARENT, edge}));
    }

    public void setDefaultMaskColor() {
        maskView.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.TRANSPARENT, DEFAULT_MASK_COLOR}));
    }

    public void onTabInImmediately() {
        release();
    }

    public void onTabOutImmediately() {
        hold();
    }

    public void onBannerScrollStart() {
        hold();
    }

    public void onBannerScrollStop() {
        release();
    }

    public void topBarBeforeOpen() {
        hold();
    }

    public void topBarAfterClose() {
        release();
    }

    public void onActivityPause() {
        hold();
    }

    private void hold() {
        held = true;
        handler.removeCallbacks(rollTask);
    }

    private void release() {
        held = false;
        scheduleRoll();
    }

    private void scheduleRoll() {
        handler.removeCallbacks(rollTask);
        // A hidden or held banner gets no new roll. release() on a hidden banner therefore only
        // clears the flag.
        if (shown && !held) {
            handler.postDelayed(rollTask, ROLL_DELAY);
        }
    }

    private void showCurrent() {
        RecommendModel model = getCurrentModel();
        SportsLog.d(ScaleUtils.TAG, "banner show " + model);
        titleView.setText(model == null ? "" : model.title);
        // A null model passes an empty url, which makes the image view drop its picture.
        imageView.load(model == null ? "" : model.pic);
    }
}
