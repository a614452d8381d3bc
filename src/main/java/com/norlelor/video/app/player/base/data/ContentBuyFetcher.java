/*
 * Two static calls each send one asynchronous request and pass the answer's data to a listener.
 * Each request carries the user's auth cookie and the video's album and tv ids. A null response
 * and a failed request both reach the listener as null, so callers must handle null and cannot
 * tell the two cases apart. The cookie is read again on every call, and the class keeps no state
 * between requests.
 */
package com.norlelor.video.app.player.base.data;

import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.detail.data.response.ContentAuthInfo;
import com.norlelor.video.lib.share.detail.data.response.ContentbuyInfo;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Asks the purchase services about one video for the player's pre-sale tip: the user's right to it
 * (content auth) and what can be bought for it (content buy). A failed request answers null.
 */
public class ContentBuyFetcher {
    private static final String TAG = "Player/ContentBuyFetcher";

    public interface OnContentAuthListener {
        void onGetContentAuth(ContentAuthInfo.ContentAuth contentAuth);
    }

    public interface OnContentBuyListener {
        void onGetContentBuy(ContentbuyInfo.DataBean data);
    }

    public static void fetchContentAuth(IVideo video, final OnContentAuthListener listener) {
        // The content-auth request is built here on the reward base url. A null album or tv id is
        // sent as an empty string, so neither parameter is ever given a null value.
        HttpFactory.get(BaseUrlHelper.getRewardAdvanceBaseUrl() + "contentAuth.action")
                .requestName("playerContentAuth")
                .param("P00001", userCookie())
                .param("aid", video.getAlbumId() == null ? "" : video.getAlbumId())
                .param("tvid", video.getTvId() == null ? "" : video.getTvId())
                .param("messageId", AlbumUtils2.getMessageId())
                .async(true)
                .execute(new HttpCallBack<ContentAuthInfo>() {
                    @Override
                    public void onResponse(ContentAuthInfo response) {
                        // A null response is turned into a null result instead of being
                        // dereferenced, so the listener is still called on this path.
                        listener.onGetContentAuth(response == null ? null : response.getData());
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        LogUtils.w(TAG, "fetchContentAuth failed ", exception);
                        // The exception is only logged; the listener gets null, just as it does
                        // for a null response.
                        listener.onGetContentAuth(null);
                    }
                });
    }

    public static void fetchContentBuy(IVideo video, final OnContentBuyListener listener) {
        // Unlike the auth request, this request is built by AlbumUtils2, and the album and tv ids
        // are passed as they are, without the empty-string substitution.
        AlbumUtils2.queryContentBuy(userCookie(), video.getAlbumId(), video.getTvId(), new HttpCallBack<ContentbuyInfo>() {
            @Override
            public void onResponse(ContentbuyInfo response) {
                listener.onGetContentBuy(response == null ? null : response.getData());
            }

            @Override
            public void onFailure(ApiException exception) {
                LogUtils.w(TAG, "fetchContentBuy failed ", exception);
                listener.onGetContentBuy(null);
            }
        });
    }

    private static String userCookie() {
        String cookie = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
        // A null cookie becomes an empty string, so the cookie parameter is always set.
        return cookie == null ? "" : cookie;
    }
}
