/*
 * Shows the home top-bar logo in an ImageView, choosing between a cloud-loaded image and a bundled
 * default by VIP style and build settings. initItemView lays out the image and registers a
 * one-shot data-bus observer for dynamic resource downloads; that observer, a successful cloud
 * response and onDetach each unregister it. updateLogoImage is the single path that sets the
 * image. It hides it for the no-logo UI, otherwise asks DynamicResManager with a default shown
 * before the request and on failure, or else shows the default alone. isVip comes from setTabInfo
 * and drives updateItemView and onStart, while the network presenter follows the item's start and
 * stop.
 */
package com.norlelor.video.lib.share.common.widget.topbar.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norlelor.video.app.iptv.IPTVInterface_share;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.actionbar.widget.SkinTransformUtils;
import com.norlelor.video.lib.share.common.widget.topbar.control.IHomeLogoControl;
import com.norlelor.video.lib.share.common.widget.topbar.item.base.BaseTopBarItem;
import com.norlelor.video.lib.share.ifimpl.dynamic.DynamicResManager;
import com.norlelor.video.lib.share.ifimpl.dynamic.ILoadCallback;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.network.NetworkStatePresenter;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

/**
 * <p>
 * description: 逻辑处理：
 * 1,从云端加载logo，VIP tab 与普通 tab 使用不同的资源key
 * {@link TopBarHomeLogoItem#updateLogoImage(boolean)} <br/>
 * 2,云端请求前或加载失败时，使用默认logo资源 <br/>
 * 3,无Logo的UI配置下不显示logo
 */
public class TopBarHomeLogoItem extends BaseTopBarItem implements IHomeLogoControl {
    private static final String TAG = "BaseTopBarItem/TopBarHomeLogoItem";
    /**
     * Returned by getItemHeight and equal to the layout height set in initLogImage.
     */
    private int itemViewHeight = ResourceUtil.getDimen(R.dimen.dimen_28dp);
    private ImageView imageView;
    private NetworkStatePresenter mNetworkIconController;
    /**
     * Set only by setTabInfo; changeLogVipType does not store its style, so a later onStart or
     * updateItemView goes back to this tab value.
     */
    private boolean isVip;

    public TopBarHomeLogoItem(Context context, ViewGroup container) {
        super(context, container);
        isVip = false;
        logoResDownloaded = false;
    }

    @Override
    public void initItemView() {
        imageView = new ImageView(context);
        initLogImage();
        // A shared presenter from getInstance, set up with null arguments and started and stopped
        // together with this item.
        mNetworkIconController = NetworkStatePresenter.getInstance();
        mNetworkIconController.init(context, null, null);
    }

    private void initLogImage() {
        // set tv logo image height and alignment
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // A newly created ImageView has no layout params yet, so new ones are made; the following
        // lines set every field either way.
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ResourceUtil.getDimen(R.dimen.dimen_28dp));
        }
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = ResourceUtil.getDimen(R.dimen.dimen_28dp);
        lp.topMargin = ResourceUtil.getDimen(R.dimen.dimen_20dp);
        lp.leftMargin = ResourceUtil.getDimen(R.dimen.dimen_4dp);
        lp.gravity = Gravity.TOP;
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(lp);
        // Starts blank, so nothing shows until a default or cloud logo is set.
        imageView.setImageResource(0);
        // Runs the top-right logo setup only when the custom flag reports it is supported.
        configTopRightLogo(imageView);
        // Registered once here, not in onStart, so the listener survives stop/start. It is removed
        // when a cloud logo arrives, on the first download event or on detach.
        ExtendDataBus.getInstance().register("dynamic_res_downloaded", mResDownloadObserver);
    }

    @Override
    public void updateItemView() {
        updateLogoImage(isVip);
    }

    @Override
    public View getItemView() {
        return imageView;
    }

    @Override
    public int getItemHeight() {
        return itemViewHeight;
    }

    @Override
    public void onTopBarFocusChanged(boolean focused) {
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.d(TAG, "onStart, reload image");
        // The VIP key is used only when the tab is VIP and the download helper supports a VIP
        // logo; otherwise a VIP tab gets the normal logo.
        if (isVip && GetInterfaceTools.getLogoImageDownloadHelper().isSupportVipLogo()) {
            updateLogoImage(true);
        } else {
            updateLogoImage(false);
        }
        mNetworkIconController.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mNetworkIconController.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ExtendDataBus.getInstance().unRegister("dynamic_res_downloaded", mResDownloadObserver);
    }

    @Override
    public void setTabInfo(TabModel tab) {
        // A null tab counts as not VIP.
        isVip = tab != null && tab.isVipTab();
    }

    @Override
    public void changeLogVipType(boolean isVipStyle) {
        // Home-version and operator builds ignore VIP style switches and keep the current logo.
        if (!Project.getInstance().getBuild().isHomeVersion() && !Project.getInstance().getBuild().isOprProject()) {
            LogUtils.d(TAG, "changeTabVipType, to reload image");
            updateLogoImage(isVipStyle);
        }
    }

    /**
     * 0 means no default logo, and callers then set nothing because they check for a value above
     * 0.
     */
    private int getDefaultLogoResourceId(boolean isVipStyle) {
        if (IPTVInterface_share.custom_getDefaultLogoResourceId()) {
            return IPTVInterface_share.getDefaultLogoResourceId(isVipStyle);
        }
        return 0;
    }

    /**
     * The cloud logo is used unless the custom hook is supported and returns false.
     */
    private boolean isCloudLogoEnabled() {
        if (IPTVInterface_share.custom_isCloudLogoEnabled()) {
            return IPTVInterface_share.isCloudLogoEnabled();
        }
        return true;
    }

    private void configTopRightLogo(ImageView imageView) {
        if (IPTVInterface_share.custom_configTopRightLogo()) {
            IPTVInterface_share.configTopRightLogo(imageView);
        }
    }

    private boolean logoResDownloaded = false;

    public void updateLogoImage(boolean isVipStyle) {
        if (Project.getInstance().getBuild().isNoLogoUI()) {
            // 无Logo的UI配置，Logo不显示
            imageView.setVisibility(View.INVISIBLE);
        } else if (isCloudLogoEnabled()) {
            // Picks the cloud resource key: logo_vip_home_img_url for VIP style, logo_img_home_url
            // otherwise.
            String resUrl = isVipStyle ? "logo_vip_home_img_url" : "logo_img_home_url";
            final int defaultResId = getDefaultLogoResourceId(isVipStyle);
            // setDefaultUIPreRequest shows the default while the request is pending, and
            // onResponse then replaces or keeps it.
            DynamicResManager.get().loadByCloud(resUrl, new ILoadCallback() {
                @Override
                public void setDefaultUIPreRequest() {
                    if (defaultResId > 0) {
                        setLogo(ResourceUtil.getDrawable(defaultResId));
                    }
                }

                @Override
                public void onResponse(Bitmap response) {
                    // A null bitmap means the load failed; the default stays, and the observer
                    // stays registered so a later download event retries.
                    if (response != null) {
                        setLogo(new BitmapDrawable(response));
                        logoResDownloaded = true;
                        // Once a cloud image is shown, download events no longer need to reload
                        // the logo.
                        ExtendDataBus.getInstance().unRegister("dynamic_res_downloaded", mResDownloadObserver);
                    } else if (defaultResId > 0) {
                        setLogo(ResourceUtil.getDrawable(defaultResId));
                    }
                }
            });
        } else {
            int defaultResId = getDefaultLogoResourceId(isVipStyle);
            if (defaultResId > 0) {
                setLogo(ResourceUtil.getDrawable(defaultResId));
            }
        }
    }

    /**
     * A null drawable blanks the image; a non-null one is passed through SkinTransformUtils before
     * it is shown.
     */
    private void setLogo(Drawable drawable) {
        if (drawable == null) {
            imageView.setImageResource(0);//图片未加载出来时设置为空白，而不是之前显示的logo
            return;
        }
        drawable = SkinTransformUtils.getInstance().transformDrawable(drawable);
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * Any payload makes it reload with the current isVip, and it then unregisters itself, so it
     * acts once.
     */
    private class ResDownloadObserver implements IDataBus.Observer<Object> {
        @Override
        public void update(Object data) {
            logoResDownloaded = true;
            updateItemView();
            ExtendDataBus.getInstance().unRegister("dynamic_res_downloaded", this);
        }
    }

    /**
     * Created with the instance, before initItemView registers it, so that registration and every
     * later unregister use this same object.
     */
    private ResDownloadObserver mResDownloadObserver = new ResDownloadObserver();
}
