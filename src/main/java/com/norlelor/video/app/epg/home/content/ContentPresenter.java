/*
 * The constructor adds the bar's background and then an empty TopBarLayout2 to the top of the
 * given layout, so the bar draws over its background. The bar itself is created only on the first
 * onFirstPageFinished, which also starts the promotion request, whose result is handled on the
 * main thread. Start, resume, pause and stop are passed to the bar and do nothing before it
 * exists. Destroy disposes the promotion subscription.
 */
package com.norlelor.video.app.epg.home.content;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.video.app.epg.api.topbar2.ITopBar2;
import com.norlelor.video.app.epg.api.topbar2.TopBarLayout2;
import com.norlelor.video.app.epg.home.controller.BaseLifeCycleController;
import com.norlelor.video.app.promotion.api.PromotionApiLocator;
import com.norlelor.video.app.promotion.api.interfaces.IPromotionApi;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.topbar2.TopBarFactory2Kt;
import com.norlelor.video.lib.share.common.widget.topbar2.TopBarManager;
import com.norlelor.video.lib.share.common.widget.topbar2.pingback.HomeTopBarPingBackProvider;
import com.norlelor.video.lib.share.rxextend.RxDisposer;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The home screen's content over the pages: the top bar (HomeTopBar in a TopBarLayout2 at the top
 * of the home layout) with the top bar's promotion after its buttons. It is ready once the first
 * page is built, and follows the home's life cycle.
 */
public class ContentPresenter extends BaseLifeCycleController {
    private final Activity activity;
    private final FrameLayout layout;
    private final TopBarLayout2 topView;
    private final View bgView;
    private ITopBar2 topBar;
    private boolean ready;
    private Disposable promotionTask;

    public ContentPresenter(Activity activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
        this.tag = "ContentPresenter";
        this.topView = new TopBarLayout2(activity);
        // the bar's background (HomeTopBar.setBgView colours its cover by its height)
        this.bgView = LayoutInflater.from(activity).inflate(R.layout.epg_home_top_bar_bg, null);
        // The background's height is TopBarManager.expandedHeight as read at construction.
        bgView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TopBarManager.expandedHeight, Gravity.TOP));
        // With a null layout neither view is attached, yet topView is still created and returned
        // by getTopView.
        if (layout != null) {
            layout.addView(bgView);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            layout.addView(topView, params);
        }
    }

    public View getTopView() {
        return topView;
    }

    public void onFirstPageFinished() {
        LogUtils.i(tag, "onFirstPageFinished");
        // The bar and the promotion task are created once. Later calls only set ready again.
        if (topBar == null) {
            // the experiment group's switch from the stored A/B value (ABTestTask), before the items take it
            TopBarManager.checkExpGroup(activity);
            topBar = TopBarFactory2Kt.createHomeTopBar(activity, topView, bgView, null, new HomeTopBarPingBackProvider());
            topBar.show();
            // The result adds a view, so it is observed on the main thread. Errors go to
            // RxDisposer's error consumer instead of reaching RxJava's missing-handler path.
            promotionTask = PromotionApiLocator.getPromotionApi().startTopBarPromotionTask()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showPromotion, RxDisposer.errorConsumer());
        }
        // This is set on every call, whether or not the bar already existed.
        ready = true;
    }

    /** The top bar's promotion (the targeted position "001", else the resource promotion): its title. */
    private void showPromotion(IPromotionApi.PromotionData data) {
        LogUtils.i(tag, "showPromotion, type=", data.type, ", title=", data.title);
        // Empty data or a blank title leaves the bar as it is.
        if (data.isEmpty() || TextUtils.isEmpty(data.title)) {
            return;
        }
        TextView promotion = new TextView(activity);
        promotion.setText(data.title);
        promotion.setTextColor(0xFFF5D7BA);
        promotion.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getPx(24));
        promotion.setPadding(ResourceUtil.getPx(24), 0, 0, ResourceUtil.getPx(36));
        topView.getBtnContainer().addView(promotion);
    }

    public boolean isReady() {
        return ready;
    }

    public void pause() {
        if (topBar != null) {
            topBar.onPause();
        }
    }

    public void resume() {
        if (topBar != null) {
            topBar.onResume();
        }
    }

    public void refresh() {
        if (topBar != null) {
            topBar.show();
        }
    }

    @Override
    public void onActivityStart() {
        if (topBar != null) {
            topBar.onStart();
        }
    }

    @Override
    public void onActivityResume() {
        // resume() and pause() are shared by these activity callbacks and by direct callers.
        resume();
    }

    @Override
    public void onActivityPause() {
        pause();
    }

    @Override
    public void onActivityDestroy() {
        // Disposing keeps a late emission from adding a view after the activity is destroyed.
        RxDisposer.dispose(promotionTask);
    }

    @Override
    public void onActivityStop() {
        if (topBar != null) {
            topBar.onStop();
        }
    }
}
