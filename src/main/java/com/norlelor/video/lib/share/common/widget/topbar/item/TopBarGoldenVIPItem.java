/*
 * Shows a top-bar entry for receiving golden VIP, with a fixed label and icon, and keeps it
 * visible only while ActionBarWidgetHelper.shouldShowGoldenVip() allows it. initItemView builds
 * the TopBarVipItemView and must run first, because the refresh, focus and observer paths all use
 * itemView. From onStart to onStop the item listens for login and logout and for two data-bus
 * events, and each of them re-runs updateReceiveGoldenVipView. Focus swaps the colors, icon and
 * background and zooms the view. A click goes to the external listener first; the item sends a
 * pingback and opens a web route only when that listener does not consume it.
 */
package com.norlelor.video.lib.share.common.widget.topbar.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.bus.SubscribeOnType;
import com.norlelor.video.lib.framework.core.bus.ThreadMode;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.widget.actionbar.widget.ActionBarWidgetHelper;
import com.norlelor.video.lib.share.common.widget.topbar.item.base.BaseTopBarItem;
import com.norlelor.video.lib.share.common.widget.topbar.view.TopBarVipItemView;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.LoginCallbackRecorder;
import com.norlelor.video.lib.share.modulemanager.api.IOperatorFeature;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.module.v2.ModuleManager;
import com.gitvvideo.letv.R;

/**
 * <p>
 * description:
 * 顶部栏“领取黄金VIP”入口：使用固定图标，文案后面不追加倒计时，点击打开领取页面。
 */
public class TopBarGoldenVIPItem extends BaseTopBarItem implements View.OnClickListener, View.OnFocusChangeListener {
    protected TopBarVipItemView itemView;
    /**
     * Passed to the zoom animation on focus, so the focused item grows to 110% of its size.
     */
    protected float animationScale = 1.1f;
    /**
     * The colors are resolved once; the icon fields hold resource ids that are turned into
     * drawables on every focus change.
     */
    protected int focusedTextColor,
            unfocusedTextColor,
            focusedIconRes,
            unfocusedIconRes;
    /**
     * Only onFocusChange applies these backgrounds; initItemView sets none, so the first
     * background appears on the first focus change.
     */
    protected Drawable focusedBackgroundDrawableNoTipShown;
    protected Drawable unfocusedBackgroundDrawableNoTipShown;
    /**
     * onStart registers these exact instances and onStop unregisters them, so each must stay the
     * same object for removal to match.
     */
    private UpdateVipInfoObserver mUpdateVipInfoObserver = new UpdateVipInfoObserver();
    private UpdateGoldenVipObserver mUpdateGoldenVipObserver = new UpdateGoldenVipObserver();
    protected int mIconWidth;
    private static final String TAG = "BaseTopBarItem/TopBarGoldenVIPItem";
    public static final String TOP_BAR_TIME_NAME_RECEIVE_GOLDEN_VIP = ResourceUtil.getStr(R.string.top_bar_time_name_receive_golden_vip);

    public TopBarGoldenVIPItem(Context context, ViewGroup container) {
        super(context, container);
        name = TOP_BAR_TIME_NAME_RECEIVE_GOLDEN_VIP;
        mIconWidth = R.dimen.dimen_36dp;
        focusedTextColor = ResourceUtil.getColor(R.color.action_bar_vip_text_focus);
        unfocusedTextColor = ResourceUtil.getColor(R.color.action_bar_vip_text_normal);
        focusedIconRes = R.drawable.share_action_bar_golden_vip_focused;
        unfocusedIconRes = R.drawable.share_action_bar_golden_vip;
        focusedBackgroundDrawableNoTipShown = ResourceUtil.getDrawable(R.drawable.share_action_bar_vip_bg_focused);
        unfocusedBackgroundDrawableNoTipShown = ResourceUtil.getDrawable(R.drawable.share_action_bar_bg_unfocused);
    }

    @Override
    public void initItemView() {
        itemView = new TopBarVipItemView(context);
        itemView.setText(name);
        itemView.setTextColor(unfocusedTextColor);
        itemView.setIconDrawable(ResourceUtil.getDrawable(unfocusedIconRes));
        itemView.setIconDrawableWidth(mIconWidth);
        itemView.setOnFocusChangeListener(this);
        itemView.setOnClickListener(this);
        // Applies the current visibility and the text color for the current focus state straight
        // after the view is built.
        updateItemView();
    }

    @Override
    public void updateItemView() {
        updateReceiveGoldenVipView();
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        AnimationUtil.zoomAnimation(v, hasFocus, animationScale, 180);
        itemView.onFocusChanged(hasFocus);
        if (hasFocus) {
            itemView.setBackgroundDrawable(focusedBackgroundDrawableNoTipShown);
            itemView.setTextColor(focusedTextColor);
            itemView.setIconDrawable(ResourceUtil.getDrawable(focusedIconRes));
        } else {
            itemView.setTextColor(unfocusedTextColor);
            itemView.setIconDrawable(ResourceUtil.getDrawable(unfocusedIconRes));
            itemView.setBackgroundDrawable(unfocusedBackgroundDrawableNoTipShown);
        }
        // The listener is told after the restyle, and it gets this class as the identifier of the
        // item.
        if (onItemFocusChangeListener != null) {
            onItemFocusChangeListener.onItemFocusChange(getClass(), hasFocus, itemView);
        }
    }

    @Override
    public void onClick(View v) {
        // A true return means the listener handled the click, so the pingback and navigation below
        // are skipped.
        if (onItemClickListener != null && onItemClickListener.onItemClick(getClass(), pingbackParams, v)) {
            return;
        }
        ModuleManager.getModule("OperatorFeature", IOperatorFeature.class).sendGoldenVipClickPingBack();
        String goldenUrl = "http://cms.example/common/tv/partner/receive-gold.html?key=PARTNER_KEY_PLACEHOLDER&partner=PartnerA";
        if (!StringUtils.isEmpty(goldenUrl)) {
            // Opens the common web route, passing the page address as the pageUrl extra and
            // navigating from the item's context.
            ARouter.getInstance().build("/web/common")
                    .withString("pageUrl", goldenUrl)
                    .navigation(context);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.d(TAG, "onStart");
        // Refreshes before registering, so a login or VIP change that happened while stopped is
        // shown at once.
        updateItemView();
        LoginCallbackRecorder.getInstance().addListener(mLoginListener);
        ExtendDataBus.getInstance().register("update_userinfo_share", mUpdateVipInfoObserver);
        ExtendDataBus.getInstance().register("update_golden_vip", mUpdateGoldenVipObserver);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d(TAG, "onStop");
        LoginCallbackRecorder.getInstance().removeListener(mLoginListener);
        // Mirrors the three registrations in onStart, so no callbacks reach the view while the
        // item is stopped.
        ExtendDataBus.getInstance().unRegister("update_userinfo_share", mUpdateVipInfoObserver);
        ExtendDataBus.getInstance().unRegister("update_golden_vip", mUpdateGoldenVipObserver);
    }

    /**
     * With ThreadMode.MAIN the update runs on the main thread and can touch the view; the string
     * payload is only logged.
     */
    @SubscribeOnType(threadMode = ThreadMode.MAIN, sticky = true)
    private class UpdateVipInfoObserver implements IDataBus.Observer<String> {
        @Override
        public void update(String str) {
            LogUtils.d("update vip info", str);
            updateItemView();
        }
    }

    @SubscribeOnType(threadMode = ThreadMode.MAIN, sticky = true)
    private class UpdateGoldenVipObserver implements IDataBus.Observer<String> {
        @Override
        public void update(String str) {
            LogUtils.d("UpdateGoldenVipObserver update");
            updateItemView();
        }
    }

    /**
     * post queues the refresh on the view's message queue, so the UI is updated on its own thread
     * whatever thread calls these methods.
     */
    private final LoginCallbackRecorder.LoginCallbackRecorderListener mLoginListener = new LoginCallbackRecorder.LoginCallbackRecorderListener() {
        @Override
        public void onLogout(String source) {
            LogUtils.i(TAG, "LoginListener, onLogout");
            itemView.post(new Runnable() {

                @Override
                public void run() {
                    updateItemView();
                }
            });
        }

        @Override
        public void onLogin(String source) {
            LogUtils.i(TAG, "LoginListener, onLogin");
            itemView.post(new Runnable() {

                @Override
                public void run() {
                    updateItemView();
                }
            });
        }
    };

    /**
     * Every call that finds the item allowed resets the text and sends a show pingback, so each
     * refresh from start, login or a bus event sends one. Hiding happens only from VISIBLE. The
     * text color is then re-synced to focus, so a focused item keeps focusedTextColor after a
     * login refresh.
     */
    public void updateReceiveGoldenVipView() {
        if (ActionBarWidgetHelper.shouldShowGoldenVip()) {
            itemView.setVisibility(View.VISIBLE);
            itemView.setText(TOP_BAR_TIME_NAME_RECEIVE_GOLDEN_VIP);
            ModuleManager.getModule("OperatorFeature", IOperatorFeature.class).sendGoldenVipShowPingBack();
        } else if (itemView.getVisibility() == View.VISIBLE) {
            itemView.setVisibility(View.GONE);
        }
        if (itemView.hasFocus()) {
            itemView.setTextColor(focusedTextColor);
        } else {
            itemView.setTextColor(unfocusedTextColor);
        }
    }
}
