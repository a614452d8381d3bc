/*
 * Data model that stores an overlay context and two raw maps handed in at construction. It logs
 * its creation and its onDestroy call under a tag unique to the instance.
 */
package com.norlelor.video.app.player.framework.playerpingback;

import com.norlelor.video.app.player.framework.DataModel;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import java.util.Map;

/**
 * BI recommendation pingback parameters per video, from the bundle's "itemplay_video_ext1_list" and "video_bi_recom_pingback_params_list" entries (may be null).
 */
public class BIRecomPingbackListDataModel implements DataModel {
    /**
     * The identity hash in hex tells instances apart in the log, for example
     * BIRecomPingbackListDataModel@1b2c3d.
     */
    private final String TAG = "BIRecomPingbackListDataModel@" + Integer.toHexString(hashCode());
    private OverlayContext mOverlayContext;
    private Map mExt1List;
    private Map mRecomParamsList;

    public BIRecomPingbackListDataModel(OverlayContext overlayContext, Map ext1List, Map recomParamsList) {
        this.mOverlayContext = overlayContext;
        this.mExt1List = ext1List;
        this.mRecomParamsList = recomParamsList;
        LogUtils.d(TAG, "create");
    }

    /**
     * The teardown hook of DataModel; here it only logs, and the context and maps stay referenced.
     */
    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
    }
}
