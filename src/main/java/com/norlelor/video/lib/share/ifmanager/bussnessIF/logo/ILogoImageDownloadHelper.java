package com.norlelor.video.lib.share.ifmanager.bussnessIF.logo;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/**
 * Whether the top bar shows the brand logo, and the VIP logo for VIP users.
 */
public interface ILogoImageDownloadHelper extends IInterfaceWrapper {
    boolean isSupportLogo();

    boolean isSupportVipLogo();

    abstract class Wrapper implements ILogoImageDownloadHelper {
        public static ILogoImageDownloadHelper asInterface(Object object) {
            if (object instanceof ILogoImageDownloadHelper) {
                return (ILogoImageDownloadHelper) object;
            }
            return null;
        }

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
