package com.norlelor.video.lib.share.web.subject.api;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

/**
 * Whether a live album's buy button shows: 1 when the live needs VIP and the user is not VIP,
 * else 0.
 */
public class VipLiveApi implements IApi {
    private static final String TAG = "EPG/web/VipLiveApi";

    public void query(Album album, IStatusCallback callback) {
        boolean needBuy = album != null && album.isVipForAccount()
                && !GetInterfaceTools.getIGalaAccountManager().isVip();
        LogUtils.i(TAG, "query needBuy=", needBuy);
        if (callback != null) {
            callback.onStatus(needBuy ? 1 : 0);
        }
    }
}
