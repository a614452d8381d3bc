/*
 * Holds the recommend card's data and manages a full-screen colored FrameLayout that it inserts
 * beneath the Activity's content view, while relaying scroll, tab, top bar and activity pause
 * events to the bound RecommendView. SportsRecommendCard feeds it data through setData and scroll
 * or top bar events through the handle and notify methods. bindView attaches the view and
 * subscribes the item to Activity lifecycle callbacks until release. The started flag gates every
 * attempt to show or recolor the layer, and activityPaused lets onStop keep the layer when the
 * stop follows an Activity pause.
 */
package com.norlelor.video.app.epg.home.component.sports.recommend;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.kiwifruit.api.epg.TopBarStatusManagerApi;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.item.Item;
import com.norlelor.video.app.epg.home.component.sports.beans.RecommendModel;
import com.norlelor.video.app.epg.home.component.sports.beans.ScheduleModel;
import com.norlelor.video.app.epg.home.component.sports.utils.ScaleUtils;
import com.norlelor.video.app.epg.home.component.sports.utils.SportsLog;
import com.norlelor.video.lib.share.common.activity.ActivityLifeCycleDispatcher;
import com.norlelor.video.lib.share.common.activity.IActivityLifeCycle;
import com.norlelor.video.lib.share.uikit2.item.PlayerEventSender;

import java.util.List;
import java.util.Map;

public class RecommendFullScreenItem extends Item implements RecommendContract.RecommendPresenter, IActivityLifeCycle, PlayerEventSender {
    /**
     * Set by onActivityPause and cleared by onActivityResume; while true, onStop leaves the
     * full-screen layer and the mask as they are.
     */
    private boolean activityPaused;
    /**
     * Every call to this view is null-checked, so events that arrive before bindView are dropped.
     */
    private RecommendContract.RecommendView viewCallback;
    /**
     * Written by updateBitmapColor and read whenever the mask is applied; volatile so a color
     * stored on one thread is seen by the thread that applies it.
     */
    private volatile int bitmapColor;
    private volatile int bitmapAlpha;
    private List<RecommendModel> recommendModels;
    private List<ScheduleModel> scheduleModels;
    private Map cardParams;
    /**
     * True from onStart or onTabInImmediately until onStop or onTabOutImmediately; while false,
     * applyMaskColor and showFullScreenAndMask return without doing anything.
     */
    private boolean started;
    /**
     * Identifies this item's layer inside the Activity content view; when empty, the layer is
     * never created or removed.
     */
    private final String viewTag;

    public RecommendFullScreenItem(String viewTag) {
        this.viewTag = viewTag;
    }

    @Override
    public UIKitConstants.Type getType() {
        return UIKitConstants.Type.ITEM_TYPE_XIN_AI_EUROPEAN_CUP_RECOMMEND;
    }

    @Override
    protected void onStart() {
        AppMethodBeat.i(7854);
        super.onStart();
        SportsLog.info(ScaleUtils.TAG, " onStart");
        this.started = true;
        AppMethodBeat.o(7854);
    }

    @Override
    protected void onPause() {
        AppMethodBeat.i(7865);
        super.onPause();
        SportsLog.info(ScaleUtils.TAG, " onPause");
        AppMethodBeat.o(7865);
    }

    @Override
    protected void onStop() {
        AppMethodBeat.i(7876);
        super.onStop();
        SportsLog.info(ScaleUtils.TAG, " onStop, isActivityPause=" + this.activityPaused);
        // A stop that follows an Activity pause keeps the layer and mask untouched; any other stop
        // removes the layer and resets the mask.
        if (!this.activityPaused) {
            hideFullScreenAndMask();
        }
        this.started = false;
        AppMethodBeat.o(7876);
    }

    @Override
    public void bindView(RecommendContract.RecommendView viewCallback) {
        AppMethodBeat.i(7889);
        this.viewCallback = viewCallback;
        // This registration is what delivers the onActivity callbacks below; release is the only
        // place that undoes it.
        ActivityLifeCycleDispatcher.get().registerSticky(this);
        AppMethodBeat.o(7889);
    }

    @Override
    public void release() {
        AppMethodBeat.i(7903);
        ActivityLifeCycleDispatcher.get().unregister(this);
        AppMethodBeat.o(7903);
    }

    @Override
    public List<RecommendModel> getRecommendModels() {
        return this.recommendModels;
    }

    @Override
    public List<ScheduleModel> getScheduleModels() {
        return this.scheduleModels;
    }

    @Override
    public Map getCardParams() {
        return this.cardParams;
    }

    /**
     * Each null argument is ignored and the earlier value stays, so passing null never clears data
     * that was already set.
     */
    public void setData(List<RecommendModel> itemInfoModels, List<ScheduleModel> scheduleModels, Map cardParams) {
        AppMethodBeat.i(7950);
        SportsLog.debug(ScaleUtils.TAG, " setData itemInfoModels=" + itemInfoModels);
        if (itemInfoModels != null) {
            this.recommendModels = itemInfoModels;
        }
        if (scheduleModels != null) {
            this.scheduleModels = scheduleModels;
        }
        if (cardParams != null) {
            this.cardParams = cardParams;
        }
        AppMethodBeat.o(7950);
    }

    @Override
    public void updateBitmapColor(int color, int alpha) {
        AppMethodBeat.i(7965);
        SportsLog.info(ScaleUtils.TAG, " updateBitmapColor, color=" + color + ", isVisible=" + isVisible(true));
        // The color is stored even when applyMaskColor cannot draw it now, so a later
        // handleScrollStop or onTabInImmediately still applies it.
        this.bitmapColor = color;
        this.bitmapAlpha = alpha;
        applyMaskColor();
        AppMethodBeat.o(7965);
    }

    public void handleScrollStart() {
        AppMethodBeat.i(7982);
        SportsLog.info(ScaleUtils.TAG, " onScrollStart, isVisible=" + isVisible(true));
        // Only a visible item reacts: the layer is removed and the mask reset before the view
        // hears that the banner scroll started.
        if (isVisible(true)) {
            hideFullScreenAndMask();
            notifyBannerScrollStart();
        }
        AppMethodBeat.o(7982);
    }

    public void notifyBannerScrollStart() {
        AppMethodBeat.i(7997);
        SportsLog.info(ScaleUtils.TAG, " onBannerScrollStart ");
        if (this.viewCallback != null) {
            this.viewCallback.onBannerScrollStart();
        }
        AppMethodBeat.o(7997);
    }

    public void handleScrollStop() {
        AppMethodBeat.i(8013);
        SportsLog.info(ScaleUtils.TAG, " onScrollStop, color=" + this.bitmapColor + ", isVisible=" + isVisible(true));
        // Recolors first, so the layer and mask already carry the stored color when the view is
        // told that the scroll stopped; both calls use the same started and visibility check.
        applyMaskColor();
        showFullScreenAndMask();
        AppMethodBeat.o(8013);
    }

    public void showFullScreenAndMask() {
        AppMethodBeat.i(8029);
        SportsLog.info(ScaleUtils.TAG, " showFullAndMaskColor, isVisible=" + isVisible(true) + ", isStart=" + this.started);
        if (!this.started) {
            AppMethodBeat.o(8029);
        } else if (isVisible(true) || !TopBarStatusManagerApi.isAfterClose(getContext())) {
            if (this.viewCallback != null) {
                this.viewCallback.onBannerScrollStop();
            }
            AppMethodBeat.o(8029);
        } else {
            AppMethodBeat.o(8029);
        }
    }

    @Override
    public void onTabOutImmediately() {
        AppMethodBeat.i(8041);
        SportsLog.info(ScaleUtils.TAG, " onTabOutImmediately");
        // Cleared before hiding, so mask updates are ignored until onTabInImmediately sets the
        // flag again.
        this.started = false;
        hideFullScreenAndMask();
        if (this.viewCallback != null) {
            this.viewCallback.onTabOutImmediately();
        }
        AppMethodBeat.o(8041);
    }

    @Override
    public void onTabInImmediately() {
        AppMethodBeat.i(8055);
        SportsLog.info(ScaleUtils.TAG, " onTabInImmediately");
        // Must be set before applyMaskColor, which otherwise returns without drawing.
        this.started = true;
        applyMaskColor();
        if (this.viewCallback != null) {
            this.viewCallback.onTabInImmediately();
        }
        AppMethodBeat.o(8055);
    }

    public void notifyTopBarBeforeOpen() {
        AppMethodBeat.i(8065);
        SportsLog.info(ScaleUtils.TAG, " topBarBeforeOpen");
        if (this.viewCallback != null) {
            this.viewCallback.topBarBeforeOpen();
        }
        AppMethodBeat.o(8065);
    }

    public void notifyTopBarAfterClose() {
        AppMethodBeat.i(8076);
        SportsLog.info(ScaleUtils.TAG, " topBarAfterClose");
        if (this.viewCallback != null) {
            this.viewCallback.topBarAfterClose();
        }
        AppMethodBeat.o(8076);
    }

    /**
     * Creates the layer if needed, paints it with the stored color and passes the color and alpha
     * to the view, under the same started and visibility gate as showFullScreenAndMask.
     */
    private void applyMaskColor() {
        AppMethodBeat.i(8087);
        SportsLog.info(ScaleUtils.TAG, " showFullAndMaskColor, isVisible=" + isVisible(true) + ", isStart=" + this.started);
        if (!this.started) {
            AppMethodBeat.o(8087);
        } else if (isVisible(true) || !TopBarStatusManagerApi.isAfterClose(getContext())) {
            FrameLayout layout = ensureFullScreenLayout();
            if (layout != null) {
                layout.setBackgroundColor(this.bitmapColor);
            }
            if (this.viewCallback != null) {
                this.viewCallback.updateMaskColor(this.bitmapColor, this.bitmapAlpha);
            }
            AppMethodBeat.o(8087);
        } else {
            AppMethodBeat.o(8087);
        }
    }

    /**
     * Does not check started, so it still removes the layer and resets the mask after a tab out
     * has cleared the flag.
     */
    private void hideFullScreenAndMask() {
        AppMethodBeat.i(8095);
        SportsLog.info(ScaleUtils.TAG, " hideFullAndMaskColor");
        removeFullScreenLayout();
        if (this.viewCallback != null) {
            this.viewCallback.setDefaultMaskColor();
        }
        AppMethodBeat.o(8095);
    }

    /**
     * Looks up the layer by viewTag in the content view and creates it if it is absent, returning
     * null when there is no Activity content view or the tag is empty. It is synchronized on this
     * item together with removeFullScreenLayout, so a find-and-add cannot interleave with a
     * find-and-remove.
     */
    private synchronized FrameLayout ensureFullScreenLayout() {
        FrameLayout frameLayout = null;
        AppMethodBeat.i(8103);
        SportsLog.info(ScaleUtils.TAG, " loadFullScreenViews");
        ViewGroup contentGroup = getContentGroup();
        if (contentGroup == null || TextUtils.isEmpty(this.viewTag)) {
            AppMethodBeat.o(8103);
        } else {
            FrameLayout layout = (FrameLayout) contentGroup.findViewWithTag(this.viewTag);
            frameLayout = layout;
            if (layout == null) {
                layout = new FrameLayout(getContext());
                layout.setTag(this.viewTag);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                // Index 0 makes the MATCH_PARENT layer the first child of the content view, so it
                // is drawn first and the other children paint over it.
                contentGroup.addView(layout, 0, params);
                frameLayout = layout;
            }
            AppMethodBeat.o(8103);
        }
        return frameLayout;
    }

    private synchronized void removeFullScreenLayout() {
        AppMethodBeat.i(8110);
        SportsLog.info(ScaleUtils.TAG, " removeFullScreenViews");
        ViewGroup contentGroup = getContentGroup();
        if (contentGroup == null || TextUtils.isEmpty(this.viewTag)) {
            AppMethodBeat.o(8110);
            return;
        }
        // findViewWithTag returns only the first match, so a single view carrying the tag is
        // removed per call.
        View mainContentLayout = contentGroup.findViewWithTag(this.viewTag);
        if (mainContentLayout != null) {
            contentGroup.removeView(mainContentLayout);
        }
        AppMethodBeat.o(8110);
    }

    private ViewGroup getContentGroup() {
        AppMethodBeat.i(8117);
        ViewGroup contentGroup = null;
        // Only an Activity context has a window to search; for any other context this returns null
        // and the layer methods do nothing.
        if (getContext() instanceof Activity) {
            contentGroup = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
        }
        AppMethodBeat.o(8117);
        return contentGroup;
    }

    @Override
    public void onActivityStart() {
        AppMethodBeat.i(8127);
        SportsLog.info(ScaleUtils.TAG, " onActivityStart");
        AppMethodBeat.o(8127);
    }

    @Override
    public void onActivityResume() {
        AppMethodBeat.i(8138);
        SportsLog.info(ScaleUtils.TAG, " onActivityResume");
        this.activityPaused = false;
        AppMethodBeat.o(8138);
    }

    @Override
    public void onActivityPause() {
        AppMethodBeat.i(8147);
        SportsLog.info(ScaleUtils.TAG, " onActivityPause");
        // Recorded so that the onStop which follows this pause keeps the layer; the view is also
        // told about the pause.
        this.activityPaused = true;
        if (this.viewCallback != null) {
            this.viewCallback.onActivityPause();
        }
        AppMethodBeat.o(8147);
    }

    @Override
    public void onActivityStop() {
        AppMethodBeat.i(8157);
        SportsLog.info(ScaleUtils.TAG, " onActivityStop");
        AppMethodBeat.o(8157);
    }

    @Override
    public void onActivityDestroy() {
        AppMethodBeat.i(8165);
        SportsLog.info(ScaleUtils.TAG, " onActivityDestroy");
        AppMethodBeat.o(8165);
    }
}
