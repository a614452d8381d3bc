/*
 * Shows a brand logo image in the top bar, fetched asynchronously by resource key. The constructor
 * fixes three switches from the build and the logo helper: enabled, logo supported and VIP logo
 * supported. The VIP-wanted flag starts false and only setShowBrand changes it. updateItemView
 * runs from onStart, updateBrand and setShowBrand. It hides the view, or picks the VIP or normal
 * key and loads it through JM.postAsync and DynamicResManager.loadByCloud, whose callback sets the
 * bitmap. initItemView must run before the view helpers, because showBrandView, hideBrandView,
 * getBrandImageWidth and setBrandUpdateListener use brandImageView without a null check.
 */
package com.norlelor.video.lib.share.common.widget.topbar.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.job.JM;
import com.norlelor.video.lib.share.common.drawable.BrandImageView;
import com.norlelor.video.lib.share.common.widget.topbar.control.IBrandLogoControl;
import com.norlelor.video.lib.share.common.widget.topbar.item.base.BaseTopBarItem;
import com.norlelor.video.lib.share.ifimpl.dynamic.DynamicResManager;
import com.norlelor.video.lib.share.ifimpl.dynamic.ILoadCallback;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class TopBarBrandLogoItem extends BaseTopBarItem implements IBrandLogoControl {
    private static final String TAG = "BaseTopBarItem/TopBarPresent";
    protected BrandImageView brandImageView;
    /**
     * Fixed logo height from ResourceUtil.getPx(42), used for the layout params and returned by
     * getItemHeight.
     */
    private int itemViewHeight;
    /**
     * False on operator IPTV builds; then initItemView skips layout setup and updateItemView
     * always hides the view.
     */
    private boolean mBrandEnabled;
    private boolean mIsShowBrand;
    /**
     * A VIP logo loads only when this and mIsVipOpenBrand are both true.
     */
    private boolean mIsShowVipBrand;
    private boolean mIsVipOpenBrand;
    /**
     * Keys handed to loadByCloud; setBrandLogoResKey changes them for later loads only.
     */
    protected String normalLogo;
    protected String VIPLogo;

    public TopBarBrandLogoItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
        AppMethodBeat.i(68415);
        // These starting values are overwritten below by the build and logo-helper queries.
        this.mBrandEnabled = true;
        this.mIsShowBrand = false;
        this.mIsShowVipBrand = false;
        this.mIsVipOpenBrand = false;
        this.itemViewHeight = ResourceUtil.getPx(42);
        this.normalLogo = "logo_img_url";
        this.VIPLogo = "logo_vip_img_url";
        this.mBrandEnabled = !Project.getInstance().getBuild().isOperatorIPTV();
        this.mIsShowBrand = GetInterfaceTools.getLogoImageDownloadHelper().isSupportLogo();
        this.mIsShowVipBrand = false;
        this.mIsVipOpenBrand = GetInterfaceTools.getLogoImageDownloadHelper().isSupportVipLogo();
        AppMethodBeat.o(68415);
    }

    @Override
    public void initItemView() {
        AppMethodBeat.i(68417);
        // Created before the enabled check so hide and show calls have a view even when branding
        // is disabled, though no layout params are set then.
        this.brandImageView = new BrandImageView(this.context);
        if (!this.mBrandEnabled) {
            AppMethodBeat.o(68417);
            return;
        }
        this.brandImageView.setVisibility(View.VISIBLE);
        this.brandImageView.setFocusable(false);
        this.brandImageView.setAdjustViewBounds(true);
        // The height is fixed at itemViewHeight.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, this.itemViewHeight);
        // Top margin and top gravity are set through LinearLayout params, so they take effect when
        // the parent is a LinearLayout.
        layoutParams.topMargin = ResourceUtil.getPx(30);
        layoutParams.gravity = Gravity.TOP;
        this.brandImageView.setLayoutParams(layoutParams);
        AppMethodBeat.o(68417);
    }

    @Override
    public void updateItemView() {
        AppMethodBeat.i(68420);
        // If either switch is off the view goes GONE. This path never makes the view visible
        // again; setShowBrand does that through showBrandView.
        if (!this.mIsShowBrand || !this.mBrandEnabled) {
            hideBrandView();
        } else {
            setBrandImage();
        }
        AppMethodBeat.o(68420);
    }

    public View getItemView() {
        return this.brandImageView;
    }

    public int getItemHeight() {
        return this.itemViewHeight;
    }

    @Override
    public void onStart() {
        AppMethodBeat.i(68427);
        super.onStart();
        // Each start triggers a fresh load, so a logo updated remotely appears on return to the
        // screen.
        updateItemView();
        AppMethodBeat.o(68427);
    }

    @Override
    public void onStop() {
        AppMethodBeat.i(68428);
        super.onStop();
        AppMethodBeat.o(68428);
    }

    private void setBrandImage() {
        AppMethodBeat.i(68431);
        // Falls back to the normal logo unless both VIP switches are on. For example, showVipBrand
        // true without VIP support loads normalLogo.
        if (!this.mIsShowVipBrand || !this.mIsVipOpenBrand) {
            loadBrandImage();
        } else {
            loadVIPBrandImage();
        }
        AppMethodBeat.o(68431);
    }

    public void setShowBrand(boolean showBrand, boolean showVipBrand) {
        AppMethodBeat.i(68433);
        this.mIsShowBrand = showBrand;
        this.mIsShowVipBrand = showVipBrand;
        // A brand hidden by an earlier setShowBrand(false) is shown again; updateBrand() hides it
        // when either switch is off.
        if (showBrand) {
            showBrandView();
        }
        updateBrand();
        AppMethodBeat.o(68433);
    }

    protected void loadBrandImage() {
        AppMethodBeat.i(68437);
        // The key is captured on the calling thread, so a later setBrandLogoResKey does not change
        // a load already posted.
        final String logoKey = this.normalLogo;
        JM.postAsync(() -> {
            AppMethodBeat.i(68472);
            DynamicResManager.get().loadByCloud(logoKey, new ILoadCallback() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    AppMethodBeat.i(71551);
                    // Both loaders write the same view; the isVip argument is not used by
                    // setBrandImgBitmap, so whichever response arrives last is shown.
                    TopBarBrandLogoItem.this.setBrandImgBitmap(false, bitmap);
                    AppMethodBeat.o(71551);
                }
            });
            AppMethodBeat.o(68472);
        });
        AppMethodBeat.o(68437);
    }

    protected void loadVIPBrandImage() {
        AppMethodBeat.i(68441);
        final String logoKey = this.VIPLogo;
        JM.postAsync(() -> {
            AppMethodBeat.i(68468);
            DynamicResManager.get().loadByCloud(logoKey, new ILoadCallback() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    AppMethodBeat.i(53709);
                    TopBarBrandLogoItem.this.setBrandImgBitmap(true, bitmap);
                    AppMethodBeat.o(53709);
                }
            });
            AppMethodBeat.o(68468);
        });
        AppMethodBeat.o(68441);
    }

    public void setBrandImgBitmap(boolean isVip, Bitmap bitmap) {
        AppMethodBeat.i(68445);
        // Guards a response that arrives before initItemView has created the view.
        if (this.brandImageView == null) {
            AppMethodBeat.o(68445);
            return;
        }
        // A null bitmap leaves the previous image in place.
        if (bitmap != null) {
            this.brandImageView.setImageBitmap(bitmap);
        }
        AppMethodBeat.o(68445);
    }

    public void showBrandView() {
        AppMethodBeat.i(68449);
        this.brandImageView.setVisibility(View.VISIBLE);
        AppMethodBeat.o(68449);
    }

    public void hideBrandView() {
        AppMethodBeat.i(68452);
        this.brandImageView.setVisibility(View.GONE);
        AppMethodBeat.o(68452);
    }

    public boolean isBrandShowing() {
        AppMethodBeat.i(68455);
        BrandImageView view = this.brandImageView;
        boolean showing = false;
        // INVISIBLE, GONE or no view at all each count as not showing.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            showing = true;
        }
        AppMethodBeat.o(68455);
        return showing;
    }

    public int getBrandImageWidth() {
        AppMethodBeat.i(68458);
        // Android reports 0 until the view has been laid out.
        int width = this.brandImageView.getWidth();
        AppMethodBeat.o(68458);
        return width;
    }

    public void updateBrand() {
        AppMethodBeat.i(68462);
        updateItemView();
        AppMethodBeat.o(68462);
    }

    /**
     * Does not reload by itself; call updateBrand to fetch with the new keys.
     */
    public void setBrandLogoResKey(String normalLogo, String vipLogo) {
        this.normalLogo = normalLogo;
        this.VIPLogo = vipLogo;
    }

    public void setBrandUpdateListener(BrandImageView.UpdateListener listener) {
        AppMethodBeat.i(68466);
        // Fails if called before initItemView, since brandImageView is not null-checked here.
        this.brandImageView.setUpdateListener(listener);
        AppMethodBeat.o(68466);
    }
}
