/*
 * Fetches the cover picture address of a paused video from its programme information on the
 * content server. It hands the result back as a handler message, so callers wait for message 2000
 * rather than for a return value. fromMessage reads the address out of that message on the
 * handler's side.
 */
package com.norlelor.video.player.ads.pause;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.tv3.result.EpgInfoResult;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;

/**
 * Finds the cover picture of the paused video (from its programme information on the content
 * server) and posts its address to the handler as message 2000; null when there is none.
 */
public class CoverImageFetcher {
    private static final String TAG = "Player/ads/CoverImageFetcher";
    /**
     * The message's obj is the cover address, or null when no cover was found.
     */
    public static final int MSG_COVER = 2000;
    private final Handler handler;

    public CoverImageFetcher(Handler handler) {
        this.handler = handler;
    }

    public void fetch(String tvId) {
        // With no id nothing is requested, and null is posted at once so the handler still gets
        // its message.
        if (TextUtils.isEmpty(tvId)) {
            post(null);
            return;
        }
        HttpFactory.get(BaseUrlHelper.baseUrl() + "api/epgInfo/" + tvId).requestName("pauseAdCover")
                .execute(new HttpCallBack<EpgInfoResult>() {
                    @Override
                    public void onResponse(EpgInfoResult result) {
                        if (result == null || result.data == null) {
                            post(null);
                            return;
                        }
                        Album album = result.data.toAlbum();
                        // Prefers tvPic, then pic, else null; for example, an empty tvPic and a
                        // pic of "a.jpg" posts "a.jpg".
                        post(!TextUtils.isEmpty(album.tvPic) ? album.tvPic : TextUtils.isEmpty(album.pic) ? null : album.pic);
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        LogUtils.d(TAG, "fetch failed: " + exception);
                        // A failed request is answered like a missing cover, with null.
                        post(null);
                    }
                });
    }

    /** The cover address a message of this fetcher carries. */
    public String fromMessage(Message msg) {
        // A null message or a non-string obj, including a null address, gives null.
        return msg != null && msg.obj instanceof String ? (String) msg.obj : null;
    }

    private void post(String url) {
        // Message.obtain targets this handler, so the result is delivered on the handler's thread
        // whichever thread the HTTP callback ran on.
        handler.sendMessage(Message.obtain(handler, MSG_COVER, url));
    }
}
