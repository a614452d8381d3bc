/*
 * Fetches the full album for the detail page with one HTTP GET and hands a DetailData or an
 * ApiException to the listener. execute picks the id, builds the URL and sends the request with
 * the from parameter. On either callback it wraps the outcome in a Runnable posted to a
 * main-looper handler, so the listener runs on the main thread whatever thread the HTTP callback
 * uses. post drops the answer when the activity is finishing. setFrom takes effect only if called
 * before execute.
 */
package com.norlelor.video.app.detail.model;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.EpgInfoResult;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.app.detail.kernel.model.IResponseModel;
import com.norlelor.video.app.detail.kernel.model.base.BaseTaskModel;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.data.detail.DetailData;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;

/**
 * Completes an incoming album from the content server (api/epgInfo by its episode or album id).
 * The answer keeps the incoming album's play position and reaches the listener on the main thread.
 */
public class DetailInfoModel extends BaseTaskModel<DetailData, DetailInfoModel> {
    private final Activity mActivity;
    private final Album mAlbum;
    /**
     * Optional source label sent as the from parameter; null is sent as an empty string.
     */
    private String mFrom;

    public DetailInfoModel(Activity activity, Album album) {
        super(LogUtils2.buildTag("DetailInfoModel", DetailInfoModel.class));
        this.mActivity = activity;
        this.mAlbum = album;
    }

    public void setFrom(String from) {
        this.mFrom = from;
    }

    @Override
    public void execute(final IResponseModel<DetailData> listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        // tvQid wins when present; an empty or null tvQid falls back to qpId.
        final String id = StringUtils.isEmpty(mAlbum.tvQid) ? mAlbum.qpId : mAlbum.tvQid;
        final String url = BaseUrlHelper.baseUrl() + "api/epgInfo/" + id;
        LogUtils2.info(TAG, "complete album ", id, " from ", mFrom);
        HttpFactory.get(url).requestName("detailInfo").param("from", mFrom == null ? "" : mFrom).execute(new HttpCallBack<EpgInfoResult>() {
            @Override
            public void onResponse(EpgInfoResult result) {
                // A null result, a failed status or a missing data body all count as failure; a
                // null result gives the message "no answer" and an empty code.
                if (result == null || !result.isSuccess() || result.data == null) {
                    // On this path the HTTP code is fixed at "200", and the server's own msg and
                    // code travel as message and code.
                    final ApiException e = new ApiException(result == null ? "no answer" : result.msg, result == null ? "" : result.code, "200", url, null);
                    post(main, new Runnable() {
                        @Override
                        public void run() {
                            responseFail(listener, e);
                        }
                    });
                    return;
                }
                final Album album = result.data.toAlbum();
                // A fetched album without a positive play position takes the incoming album's:
                // playTime 0 from the server and 120 incoming gives 120, while a positive server
                // value is kept.
                if (album.playTime <= 0) {
                    album.playTime = mAlbum.playTime;
                }
                post(main, new Runnable() {
                    @Override
                    public void run() {
                        responseSuccess(listener, new DetailData(album));
                    }
                });
            }

            @Override
            public void onFailure(com.norlelor.tvapi.api.ApiException exception) {
                // Converts the library's exception to the app's own ApiException: error text,
                // numeric codes as strings, the URL, and the original as cause.
                final ApiException e = new ApiException(exception.getError(), String.valueOf(exception.getErrorCode()),
                        String.valueOf(exception.getHttpCode()), url, exception);
                post(main, new Runnable() {
                    @Override
                    public void run() {
                        responseFail(listener, e);
                    }
                });
            }
        });
    }

    /**
     * Nothing is posted for a finishing activity, so the listener then never hears back; with a
     * null activity the answer is always posted.
     */
    private void post(Handler main, Runnable runnable) {
        if (mActivity != null && mActivity.isFinishing()) {
            return;
        }
        main.post(runnable);
    }
}
