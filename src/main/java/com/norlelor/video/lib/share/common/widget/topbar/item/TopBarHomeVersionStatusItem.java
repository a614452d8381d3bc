/*
 * Builds and runs the home page status bar: logo, clock, network icon, an optional battery icon
 * and a settings button. initItemView inflates the layout and picks one of three settings-button
 * styles from feature switches. It also binds the shared network presenter to either the settings
 * button or the separate network icon, and subscribes to multi-screen request kinds. onStart loads
 * the logo and starts the clock and network presenter, onStop stops only the clock, and onDetach
 * disposes the subscription, clears pending posts and releases the presenters. Request kinds
 * arrive on a computation thread and reach the network icon only through a main-thread handler.
 */
package com.norlelor.video.lib.share.common.widget.topbar.item;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.core.uicomponent.toast.IQToast;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.bus.HomeObservableManager;
import com.norlelor.video.lib.share.common.widget.actionbar.widget.SkinTransformUtils;
import com.norlelor.video.lib.share.common.widget.topbar.control.IHomeLogoControl;
import com.norlelor.video.lib.share.common.widget.topbar.item.base.BaseTopBarItem;
import com.norlelor.video.lib.share.common.widget.topbar.time.TimeState;
import com.norlelor.video.lib.share.common.widget.topbar.view.BaseTopBarItemView;
import com.norlelor.video.lib.share.ifimpl.dynamic.DynamicResManager;
import com.norlelor.video.lib.share.ifimpl.dynamic.ILoadCallback;
import com.norlelor.video.lib.share.ifimpl.event.StickyEvent;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.network.NetworkStatePresenter;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.push.multiscreen.api.MSMessage;
import com.norlelor.video.lib.share.rxextend.RxDisposer;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新版首页头部
 */
public class TopBarHomeVersionStatusItem extends BaseTopBarItem implements View.OnFocusChangeListener, IHomeLogoControl {
    private static final String TAG = "BaseTopBarItem/TopBarHomeVersionStatusItem";
    /**
     * Root view created by initItemView; it stays null until then, and getItemView returns it as
     * is.
     */
    private View itemView;
    private BaseTopBarItemView mLchSettingView;

    private TimeState mTimeSate;

    private NetworkStatePresenter mNetworkIconController;

    private LinearLayout oldLogoStatusLayout;
    private boolean hasToolBarFocus = false;
    /**
     * Created in initItemView via initObserver and disposed only in onDetach.
     */
    private Disposable screenNotifyObservable = null;
    /**
     * Bound to the main looper so work posted from onDlnaActionNotifyEvent, which runs on a
     * computation thread, touches views on the UI thread; onDetach removes all of its pending
     * callbacks.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageView switchModeGuideView;
    private ImageView mBatteryStateView;

    public TopBarHomeVersionStatusItem(Context context, ViewGroup parent) {
        super(context, parent);
        AppMethodBeat.i(74108);
        AppMethodBeat.o(74108);
    }

    @Override
    public void initItemView() {
        AppMethodBeat.i(74111);
        // Inflated with a null parent, so the root's XML layout params are not applied here; the
        // item is attached elsewhere through getItemView.
        itemView = LayoutInflater.from(context).inflate(R.layout.epg_home_state_bar, null);
        //旧logo
        oldLogoStatusLayout = (LinearLayout) itemView.findViewById(R.id.status_layout);
        oldLogoStatusLayout.setVisibility(View.VISIBLE);

        TextView tvTime = (TextView) itemView.findViewById(R.id.epg_time);
        mTimeSate = new TimeState(tvTime);
        mLchSettingView = (BaseTopBarItemView) itemView.findViewById(R.id.epg_setting);
        mBatteryStateView = (ImageView) itemView.findViewById(R.id.epg_battery_state);
        ImageView ivNetState = (ImageView) itemView.findViewById(R.id.epg_net_state);
        // Shared singleton; the init call in the branch below decides which view it updates.
        mNetworkIconController = NetworkStatePresenter.getInstance();

        // The branches are checked in order, so this switch wins even if the next one is also on.
        // Here the settings button itself shows the network state, and the separate network icon
        // is hidden.
        if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("sharp_LCH_network_setting")) {
            mLchSettingView.setIconResource(R.drawable.share_launcher_network_none);
            mLchSettingView.setText(ResourceUtil.getStr(R.string.launcher_network_none));
            ivNetState.setVisibility(View.GONE);
            mNetworkIconController.init(context, null, mLchSettingView);
        } else if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("LCH_setting_notitle")) {
            mLchSettingView.setIconResource(R.drawable.share_launcher_system_setting);
            mLchSettingView.getTextView().setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ResourceUtil.getPx(31), ResourceUtil.getPx(31));
            lp.gravity = Gravity.CENTER;
            mLchSettingView.getIconView().setLayoutParams(lp);
            mLchSettingView.setIconPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ResourceUtil.getPx(60), ResourceUtil.getPx(60));
            layoutParams.leftMargin = ResourceUtil.getPx(10);
            layoutParams.topMargin = ResourceUtil.getPx(10);
            layoutParams.bottomMargin = ResourceUtil.getPx(10);
            mLchSettingView.setLayoutParams(layoutParams);
            mLchSettingView.setRadius(ResourceUtil.getPx(15));
            mLchSettingView.setPadding(0, 0, 0, 0);
            mNetworkIconController.init(context, null, ivNetState);
        } else {
            mLchSettingView.setIconResource(R.drawable.share_launcher_system_setting);
            mLchSettingView.setText(ResourceUtil.getStr(R.string.home_setting_setting));
            mNetworkIconController.init(context, null, ivNetState);
        }


        // The battery icon is shown and its presenter initialised only when the launcher API
        // reports battery support; otherwise the icon keeps its layout visibility.
        if (ModuleManagerApiFactory.getToBLauncherApi().showLauncherBattery()) {
            mBatteryStateView.setVisibility(View.VISIBLE);
            ModuleManagerApiFactory.getToBLauncherApi().initBatteryStatePresenter(context, mBatteryStateView);
        }

        // Runs after the style branch, so the text size, icon width, background and listeners set
        // in initLCHSettingView apply on top of it.
        initDvbSettingView();
        initLCHSettingView();

        // One subscription per initItemView call; onDetach is the only place it is disposed.
        initObserver();
        AppMethodBeat.o(74111);
    }

    @Override
    public void updateItemView() {
        AppMethodBeat.i(74114);
        // Refreshes the skin background and re-shows the battery icon when enabled; this method
        // never hides it.
        updateBackground(mLchSettingView);
        if (ModuleManagerApiFactory.getToBLauncherApi().showLauncherBattery() && mBatteryStateView != null) {
            mBatteryStateView.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(74114);
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void previewCompleted(StickyEvent event) {
    }

    @Override
    public void onStart() {
        AppMethodBeat.i(74120);
        super.onStart();

        if (ModuleManagerApiFactory.getToBLauncherApi().showLauncherBattery() && mBatteryStateView != null) {
            mBatteryStateView.setVisibility(View.VISIBLE);
        }

        final ImageView logoImage = (ImageView) itemView.findViewById(R.id.epg_logo_id);
        // With the replace-logo switch on, the cloud load is skipped and the default logo is used.
        // The width is forced to getPx(350) unless the app-tab switch is also on.
        if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("LCH_replace_logo")) {
            if (!GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("xunma_LCH_app_tab")) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) logoImage.getLayoutParams();
                layoutParams.width = ResourceUtil.getPx(350);
                logoImage.setLayoutParams(layoutParams);
            }
            setDefaultBitmap(logoImage);
        } else {
            // setDefaultUIPreRequest puts up the default logo before the request. onResponse then
            // swaps in the loaded bitmap, or falls back to the default when the bitmap is null.
            DynamicResManager.get().loadByCloud("headUrl", new ILoadCallback() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    AppMethodBeat.i(62062);
                    if (logoImage != null) {
                        if (bitmap != null) {
                            logoImage.setImageBitmap(bitmap);
                        } else {
                            setDefaultBitmap(logoImage);
                        }
                    }
                    AppMethodBeat.o(62062);
                }

                @Override
                public void setDefaultUIPreRequest() {
                    AppMethodBeat.i(62068);
                    if (logoImage != null) {
                        setDefaultBitmap(logoImage);
                    }
                    AppMethodBeat.o(62068);
                }
            });
        }

        // Both start on every onStart, but onStop stops only the clock; the network presenter is
        // torn down in onDetach.
        mTimeSate.onStart();
        mNetworkIconController.onStart();
        AppMethodBeat.o(74120);
    }

    /**
     * On no-logo builds the view becomes INVISIBLE, so it keeps its space, instead of showing the
     * fixed drawable.
     */
    private void setDefaultBitmap(ImageView logoImage) {
        AppMethodBeat.i(74122);
        if (Project.getInstance().getBuild().isNoLogoUI()) {
            logoImage.setVisibility(View.INVISIBLE);
        } else {
            logoImage.setImageResource(R.drawable.share_gitv);
        }
        AppMethodBeat.o(74122);
    }

    @Override
    public void setTabInfo(TabModel model) {
    }

    @Override
    public void onStop() {
        AppMethodBeat.i(74125);
        super.onStop();
        mTimeSate.onStop();
        AppMethodBeat.o(74125);
    }

    @Override
    public void onDetach() {
        AppMethodBeat.i(74128);
        super.onDetach();
        // The subscription is disposed first so no new request kinds arrive. Queued runnables are
        // then cleared so none calls the network presenter after it is destroyed.
        RxDisposer.dispose(screenNotifyObservable);
        mHandler.removeCallbacksAndMessages(null);
        mTimeSate.onStop();
        mNetworkIconController.onDestroy();
        EventBus.getDefault().unregister(this);

        // Released under the same condition the battery presenter was initialised under.
        if (ModuleManagerApiFactory.getToBLauncherApi().showLauncherBattery()) {
            ModuleManagerApiFactory.getToBLauncherApi().releaseBatteryStatePresenter();
        }
        AppMethodBeat.o(74128);
    }

    /**
     * Focus listener of the settings button. Gaining focus applies the skin's focused text colour
     * and refreshes the background; losing it restores the normal colour resource. Both cases run
     * AnimationUtil.zoomAnimation with the new focus state.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        AppMethodBeat.i(74130);
        if (hasFocus) {
            mLchSettingView.setTextColor(SkinTransformUtils.getInstance().getFocusedTextColor());
            updateBackground(mLchSettingView);
        } else {
            mLchSettingView.setTextColor(ResourceUtil.getColor(R.color.action_bar_text_normal));
        }
        AnimationUtil.zoomAnimation(view, hasFocus, 1.1F, 180);
        AppMethodBeat.o(74130);
    }

    @Override
    public void changeLogVipType(boolean isVip) {
    }

    @Override
    public int getItemHeight() {
        return -1;
    }

    /**
     * Sizes the logo view from the bitmap, e.g. a 200x60 bitmap gives getPx(200) by getPx(60).
     */
    private void setLogoImageViewLayoutParams(ImageView logoImage, Bitmap bitmap) {
        AppMethodBeat.i(74133);
        ViewGroup.LayoutParams layoutParams = logoImage.getLayoutParams();
        layoutParams.width = ResourceUtil.getPx(bitmap.getWidth());
        layoutParams.height = ResourceUtil.getPx(bitmap.getHeight());
        logoImage.setLayoutParams(layoutParams);
        AppMethodBeat.o(74133);
    }

    private void initDvbSettingView() {
    }

    private void initLCHSettingView() {
        AppMethodBeat.i(74135);
        // Logs a warning and stops early when the settings view is missing from the layout,
        // leaving it without listeners.
        if (mLchSettingView == null) {
            LogUtils.w(TAG, "#initLCHSettingView, mLchSettingView == null");
            AppMethodBeat.o(74135);
            return;
        }

        updateBackground(mLchSettingView);
        // Text size is given in raw pixels taken from the dimen_19dp resource; the icon width is
        // passed as the dimen_21dp resource id.
        mLchSettingView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceUtil.getDimensionPixelSize(R.dimen.dimen_19dp));
        mLchSettingView.setIconDrawableWidth(R.dimen.dimen_21dp);
        mLchSettingView.setOnFocusChangeListener(this);
        mLchSettingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(81797);
                try {
                    // A missing target activity raises ActivityNotFoundException, which is caught
                    // and turned into a "setting not installed" toast instead of a crash.
                    ModuleManagerApiFactory.getToBLauncherApi().startSpecificActivity(context, 1);
                } catch (ActivityNotFoundException e) {
                    IQToast.showText(R.string.setting_not_install, 3000);
                }
                AppMethodBeat.o(81797);
            }
        });
        AppMethodBeat.o(74135);
    }

    private void updateBackground(View v) {
        AppMethodBeat.i(74137);
        v.setBackgroundDrawable(SkinTransformUtils.getInstance().getItemBackgroundDrawable());
        AppMethodBeat.o(74137);
    }

    private void initObserver() {
        AppMethodBeat.i(74139);
        // observeOn(Schedulers.computation()) makes accept run off the main thread, which is why
        // onDlnaActionNotifyEvent posts to mHandler; stream errors go to
        // RxDisposer.errorConsumer().
        screenNotifyObservable = HomeObservableManager.getInstance().requestKindObservable.create().observeOn(Schedulers.computation()).subscribe(new Consumer<MSMessage.RequestKind>() {
            @Override
            public void accept(MSMessage.RequestKind requestKind) {
                AppMethodBeat.i(55830);
                onDlnaActionNotifyEvent(requestKind);
                AppMethodBeat.o(55830);
            }
        }, RxDisposer.errorConsumer());
        AppMethodBeat.o(74139);
    }

    /**
     * Every kind except PULLVIDEO refreshes the phone state on the main thread; PULLVIDEO is only
     * logged as unhandled.
     */
    public void onDlnaActionNotifyEvent(MSMessage.RequestKind requestKind) {
        AppMethodBeat.i(74141);
        if (requestKind != MSMessage.RequestKind.PULLVIDEO) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(682);
                    mNetworkIconController.updatePhoneState();
                    AppMethodBeat.o(682);
                }
            });
        } else {
            LogUtils.e(TAG, "unhandled dlna notify event kind(", requestKind, ")");
        }
        AppMethodBeat.o(74141);
    }

    @Override
    public void onTopBarFocusChanged(boolean hasFocus) {
        hasToolBarFocus = hasFocus;
    }
}
