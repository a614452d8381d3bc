package com.norlelor.video.lib.share.ifimpl.logo;

import com.norlelor.video.lib.share.ifimpl.dynamic.DynamicResManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.logo.ILogoImageDownloadHelper;
import com.norlelor.video.lib.share.project.Project;

/**
 * The brand logo shows unless the build has no logo; the VIP logo besides needs the server's VIP
 * logo picture ("logo_vip_home_img_url" of the image docs).
 */
public class LogoImageDownloadHelper extends ILogoImageDownloadHelper.Wrapper {
    static final String KEY_VIP_LOGO = "logo_vip_home_img_url";

    @Override
    public boolean isSupportLogo() {
        return !Project.getInstance().getBuild().isNoLogoUI();
    }

    @Override
    public boolean isSupportVipLogo() {
        return isSupportLogo() && DynamicResManager.get().getImageUrl(KEY_VIP_LOGO) != null;
    }
}
