package com.norlelor.video.lib.share.ifmanager.bussnessIF.ads;

/**
 * Ad constants: what clicking an ad opens (its "adClickType" value in card data).
 */
public class AdsConstants {
    public enum AdClickType {
        NONE("none"),
        DEFAULT("default"),
        H5("h5"),
        IMAGE("image"),
        PLAY_LIST("play_list"),
        VIDEO("video"),
        VIDEO_ILLEGAL("video_illegal"),
        CAROUSEL("carousel"),
        CAROUSEL_ILLEGAL("carousel_illegal"),
        LIVE("live");

        private final String value;

        AdClickType(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }
}
