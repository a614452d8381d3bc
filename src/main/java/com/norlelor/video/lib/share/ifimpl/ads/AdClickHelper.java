package com.norlelor.video.lib.share.ifimpl.ads;

import android.content.Context;

import com.norlelor.video.core.uicomponent.toast.IQToast;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.pingback.HomeAdPingbackModel;
import com.gitvvideo.letv.R;

/**
 * What a click on an ad does. The ad SDK names the page an ad opens; an ad that names none (and
 * every ad the SDK does not know) can't be opened, and the user is told so.
 */
public class AdClickHelper {
    private static final String TAG = "AdClickHelper";
    private static final AdClickHelper INSTANCE = new AdClickHelper();

    public static AdClickHelper getInstance() {
        return INSTANCE;
    }

    /** A click on an ad that opens nothing. */
    public void onClickForNotOpenAdData(Context context) {
        IQToast.showText(context.getString(R.string.ad_click_not_open), 3000);
    }

    /**
     * A click on an ad that may open its page, with the pingback sources for that page. The ad
     * client's ads carry no page here, so the click ends as one on an ad that opens nothing.
     */
    public void onClickAd(Context context, Object adModel, HomeAdPingbackModel pingbackModel, Object extra) {
        LogUtils.i(TAG, "onClickAd ", adModel, ", from ", pingbackModel == null ? "" : pingbackModel.getH5From());
        onClickForNotOpenAdData(context);
    }
}
