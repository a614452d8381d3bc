package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/**
 * What the banner and feed ad requests need from the home: the device's network for the ad
 * request's "nw" parameter.
 */
public interface IBannerAdProvider extends IInterfaceWrapper {
    String getAdNetworkInfo();

    abstract class Wrapper implements IBannerAdProvider {
        public static IBannerAdProvider asInterface(Object object) {
            if (object instanceof IBannerAdProvider) {
                return (IBannerAdProvider) object;
            }
            return null;
        }

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
