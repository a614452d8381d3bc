package com.norlelor.video.lib.share.common.widget.topbar.control;

/**
 * The brand logo of a top bar: shown or hidden on the page's wish, and whether it shows the VIP
 * brand.
 */
public interface IBrandLogoControl {
    void showBrandView();

    void hideBrandView();

    boolean isBrandShowing();

    void setShowBrand(boolean showBrand, boolean showVipBrand);

    void updateBrand();
}
