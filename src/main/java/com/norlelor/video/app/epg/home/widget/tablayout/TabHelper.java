/*
 * Static helpers for the tab bar. They shorten titles by tab type, test whether a tab has all
 * three state images, and start an image load through the image provider.
 */
package com.norlelor.video.app.epg.home.widget.tablayout;

import android.app.Activity;
import android.content.Context;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.helper.GalaContextCompatHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.HomeTabConstants;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.pingback.ImagePingBackProvider;
import com.norlelor.video.lib.share.utils.TextLengthUtils;

class TabHelper {
    TabHelper() {
    }

    /**
     * BI tabs are checked first, so a tab that is both BI and biz gets the 6 limit; biz tabs get
     * 8, and all other titles are returned unchanged.
     */
    static String getDisplayTitle(TabModel tabModel) {
        if (isBiTab(tabModel)) {
            return TextLengthUtils.limit(tabModel.getTitle(), 6);
        } else if (isBizTab(tabModel)) {
            return TextLengthUtils.limit(tabModel.getTitle(), 8);
        } else {
            return tabModel.getTitle();
        }
    }

    static void loadBitmap(Context context, String url, IImageCallbackV2 callback) {
        LogUtils.d("TabLayout-TabHelper", "loadBitmap");
        ImageRequest request = new ImageRequest(url);
        // The ping-back provider is built from the request's URL, so image load reporting is tied
        // to that address.
        ImagePingBackProvider pingBackProvider = new ImagePingBackProvider(request.getUrl());
        request.setPingBackProvider(pingBackProvider);
        request.setShouldBeKilled(false);
        // The Context is turned into an Activity because loadImage takes an Activity along with
        // the request and callback.
        Activity activity = GalaContextCompatHelper.toActivity(context);
        ImageProviderApi.getImageProvider().loadImage(request, activity, callback);
    }

    /**
     * True only when the default, select and focus image strings are all non-empty.
     */
    static boolean hasImages(TabModel model) {
        return !StringUtils.hasEmpty(model.getDefaultImage(), model.getSelectImage(), model.getFocusImage());
    }

    /**
     * A biz-type value of 1 marks a biz tab; any other value does not.
     */
    static boolean isBizTab(TabModel model) {
        return model.getTabBizType() == 1;
    }

    static boolean isBiTab(TabModel model) {
        return HomeTabConstants.isBiTab(model.getTabFunType());
    }
}
