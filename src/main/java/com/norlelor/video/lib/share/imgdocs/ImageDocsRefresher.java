package com.norlelor.video.lib.share.imgdocs;

import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/**
 * Tells the screens that the image docs (texts and pictures the server configures) were loaded
 * again: a sticky "img_docs_refreshed" on the data bus, so that screens opened later see it too.
 */
public class ImageDocsRefresher {
    public static final String EVENT_IMG_DOCS_REFRESHED = "img_docs_refreshed";

    public void refresh() {
        LogUtils.i("ImageDocsRefresher", "refresh");
        ExtendDataBus.getInstance().postStickyName(EVENT_IMG_DOCS_REFRESHED);
    }
}
