package com.norlelor.video.lib.share.common.configs;

/**
 * Constants of the shared album views.
 */
public class ViewConstant {
    /** The layouts of an AlbumView, each drawn by a tile style (by name). */
    public enum AlbumViewType {
        VERTICAL("vertical_img_text"),
        SEARCH_RESULT_VERTICAL("vertical_img_text");

        private final String styleName;

        AlbumViewType(String styleName) {
            this.styleName = styleName;
        }

        public String getStyleName() {
            return styleName;
        }
    }
}
