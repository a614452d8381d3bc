/*
 * Checks and changes whether the current video's album is in the logged-in user's collection,
 * using three HTTP endpoints. Each public call clones the current video from the OverlayContext,
 * derives subType and subKey with updateFavData, and issues a GET whose callback runs on the main
 * thread. The callbacks report a status to the single CollectChangeListener. It is 1 after a
 * successful check or subscribe, and 0 after an unsuccessful check or a successful unsubscribe. It
 * is -1 when the check request itself fails. Subscribe and unsubscribe results also send a result
 * pingback, an optional bottom tip, a watch-track update and a ToB pingback.
 */
package com.norlelor.video.app.player.base.data.task;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.rxjava2.CallbackThread;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.type.CollectType;
import com.norlelor.video.app.player.business.tip.BottomTipSendHelper;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.utils.ApiResultChecker;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.pingback.babel.BabelPingback;
import com.norlelor.video.player.pingback.babel.BabelPingbackCoreDefinition;
import com.norlelor.video.player.pingback.babel.BabelPingbackService;
import com.gitvvideo.letv.R;

public class FetchCollectDataTask {
    /**
     * Set by updateFavData before each request and sent as query parameters; public, so callers
     * can read the last derived values.
     */
    public String subKey;
    public String subType;
    /**
     * May be null; callbacks then log and skip notifying.
     */
    private CollectChangeListener listener;
    private final OverlayContext overlayContext;

    /**
     * Reports only the listener status: 1 when ApiResultChecker accepts the result, 0 for any
     * other reply, and -1 on request failure.
     */
    class CheckCollectCallback extends HttpCallBack<ApiResult> {
        CheckCollectCallback() {
        }

        @Override
        public void onResponse(ApiResult response) {
            AppMethodBeat.i(71431);
            handleCollectStatus(response);
            AppMethodBeat.o(71431);
        }

        public void handleCollectStatus(ApiResult result) {
            AppMethodBeat.i(71429);
            // Without a listener there is nothing to report, so the result is dropped after
            // logging.
            if (FetchCollectDataTask.this.listener == null) {
                LogUtils.e("Player/Lib/Data/FetchCollectDataTask", "CollectChangeResultListener is null");
                AppMethodBeat.o(71429);
                return;
            }
            if (ApiResultChecker.isSuccess(result)) {
                LogUtils.i("Player/Lib/Data/FetchCollectDataTask", "request Success");
                FetchCollectDataTask.this.listener.changeSuccess(1);
            } else {
                LogUtils.i("Player/Lib/Data/FetchCollectDataTask", "request fail.");
                FetchCollectDataTask.this.listener.changeSuccess(0);
            }
            AppMethodBeat.o(71429);
        }

        @Override
        public void onFailure(ApiException t) {
            AppMethodBeat.i(71430);
            super.onFailure(t);
            LogUtils.e("Player/Lib/Data/FetchCollectDataTask", "request error. " + t);
            if (FetchCollectDataTask.this.listener == null) {
                LogUtils.e("Player/Lib/Data/FetchCollectDataTask", "CollectChangeResultListener is null");
                AppMethodBeat.o(71430);
                return;
            }
            // -1 separates a failed request from a reply that merely was not successful.
            FetchCollectDataTask.this.listener.changeSuccess(-1);
            AppMethodBeat.o(71430);
        }
    }

    /**
     * Keeps the cloned video from request time, so the watch-track and ToB updates use the album
     * that was actually subscribed even if playback has moved on.
     */
    class SubscribeCallback extends HttpCallBack<ApiResult> {
        final boolean needToast;
        final IVideo video;

        SubscribeCallback(boolean needToast, IVideo video) {
            this.needToast = needToast;
            this.video = video;
        }

        @Override
        public void onResponse(ApiResult response) {
            AppMethodBeat.i(30110);
            handleSubscribeResult(response);
            AppMethodBeat.o(30110);
        }

        public void handleSubscribeResult(ApiResult result) {
            AppMethodBeat.i(30086);
            if (ApiResultChecker.isSuccess(result)) {
                LogUtils.i("Player/Lib/Data/FetchCollectDataTask", "changeCollectStatus Success");
                // A null listener returns early here, so the pingback, tip, watch-track update and
                // ToB pingback are all skipped too; the failure branch never consults the
                // listener.
                if (FetchCollectDataTask.this.listener == null) {
                    LogUtils.e("Player/Lib/Data/FetchCollectDataTask", "CollectChangeResultListener is null");
                    AppMethodBeat.o(30086);
                    return;
                }
                FetchCollectDataTask.this.listener.changeSuccess(1);
                FetchCollectDataTask.this.sendCollectResultPingback(true, true);
                // The bottom tip is sent only when needToast is false.
                if (!this.needToast) {
                    BottomTipSendHelper.sendCollectResultTip(ResourceUtil.getStr(R.string.collect_success));
                }
                if (ModuleConfig.isSupportWatchTrack()) {
                    ModuleManagerApiFactory.getWatchTrackApi().getPlayRecordWatchTrack().updateAlbum(this.video.getAlbum());
                }
                GetInterfaceTools.getToBFeatureCenter().sendToBPingback(this.video.getAlbum(), "add", "Video_Fav");
            } else {
                LogUtils.i("Player/Lib/Data/FetchCollectDataTask", "changeCollectStatus fail.");
                FetchCollectDataTask.this.sendCollectResultPingback(true, false);
                if (!this.needToast) {
                    BottomTipSendHelper.sendCollectResultTip(ResourceUtil.getStr(R.string.collect_fail));
                }
            }
            AppMethodBeat.o(30086);
        }

        /**
         * Unlike the status check, a failed subscribe request does not notify the listener; it
         * only sends the failure pingback and the optional tip.
         */
        @Override
        public void onFailure(ApiException e) {
            AppMethodBeat.i(30098);
            super.onFailure(e);
            LogUtils.i("Player/Lib/Data/FetchCollectDataTask", "changeCollectStatus error. " + e);
            FetchCollectDataTask.this.sendCollectResultPingback(true, false);
            if (!this.needToast) {
                BottomTipSendHelper.sendCollectResultTip(ResourceUtil.getStr(R.string.collect_fail));
            }
            AppMethodBeat.o(30098);
        }
    }

    /**
     * Mirrors SubscribeCallback for removal: success reports status 0, removes the album from the
     * watch track and sends the "rm" ToB pingback.
     */
    class UnsubscribeCallback extends HttpCallBack<ApiResult> {
        final boolean needToast;
        final IVideo video;

        UnsubscribeCallback(boolean needToast, IVideo video) {
            this.needToast = needToast;
            this.video = video;
        }

        @Override
        public void onResponse(ApiResult response) {
            AppMethodBeat.i(70185);
            handleUnsubscribeResult(response);
            AppMethodBeat.o(70185);
        }

        public void handleUnsubscribeResult(ApiResult result) {
            AppMethodBeat.i(70181);
            if (ApiResultChecker.isSuccess(result)) {
                LogUtils.i("Player/Lib/Data/FetchCollectDataTask", "changeCollectStatus Success");
                // As in subscribe, a missing listener also suppresses every side effect of a
                // successful unsubscribe.
                if (FetchCollectDataTask.this.listener == null) {
                    LogUtils.e("Player/Lib/Data/FetchCollectDataTask", "CollectChangeResultListener is null");
                    AppMethodBeat.o(70181);
                    return;
                }
                FetchCollectDataTask.this.listener.changeSuccess(0);
                FetchCollectDataTask.this.sendCollectResultPingback(false, true);
                if (!this.needToast) {
                    BottomTipSendHelper.sendCollectResultTip(ResourceUtil.getStr(R.string.cancel_collect_success));
                }
                if (ModuleConfig.isSupportWatchTrack()) {
                    ModuleManagerApiFactory.getWatchTrackApi().getPlayRecordWatchTrack().removeAlbum(this.video.getAlbum());
                }
                GetInterfaceTools.getToBFeatureCenter().sendToBPingback(this.video.getAlbum(), "rm", "Video_Fav");
            } else {
                LogUtils.i("Player/Lib/Data/FetchCollectDataTask", "changeCollectStatus fail.");
                FetchCollectDataTask.this.sendCollectResultPingback(false, false);
                if (!this.needToast) {
                    BottomTipSendHelper.sendCollectResultTip(ResourceUtil.getStr(R.string.cancel_collect_fail));
                }
            }
            AppMethodBeat.o(70181);
        }

        @Override
        public void onFailure(ApiException e) {
            AppMethodBeat.i(70183);
            super.onFailure(e);
            LogUtils.i("Player/Lib/Data/FetchCollectDataTask", "changeCollectStatus error. " + e);
            FetchCollectDataTask.this.sendCollectResultPingback(false, false);
            if (!this.needToast) {
                BottomTipSendHelper.sendCollectResultTip(ResourceUtil.getStr(R.string.cancel_collect_fail));
            }
            AppMethodBeat.o(70183);
        }
    }

    public interface CollectChangeListener {
        void changeSuccess(int status);
    }

    public FetchCollectDataTask(OverlayContext overlayContext) {
        this.overlayContext = overlayContext;
    }

    public void setChangeListener(CollectChangeListener listener) {
        this.listener = listener;
    }

    public void fetchCollectStatus() {
        AppMethodBeat.i(56647);
        // Runs only for a logged-in user; otherwise no request is made and the listener is never
        // called.
        if (GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext())) {
            IVideo video = this.overlayContext.getVideoProvider().getCurrent().cloneVideo();
            // A null album sends no request and leaves the listener uncalled.
            if (video.getAlbum() == null) {
                LogUtils.e("Player/Lib/Data/FetchCollectDataTask", "fetchCollectStatus: invalid album");
                AppMethodBeat.o(56647);
                return;
            }
            // Must run before the request is built, because the parameters read subType and
            // subKey.
            updateFavData(video.getAlbum());
            // Sends the auth cookie with the query and delivers the callback on the main thread.
            HttpFactory.get(BaseUrlHelper.collectUrl() + "dingyue/api/isSubscribed.action").requestName("checkCollect_player").param("subType", this.subType).param("subKey", this.subKey).param("channelId", String.valueOf(video.getChannelId())).param("agent_type", Project.getInstance().getBuild().getAgentType()).param("authcookie", GetInterfaceTools.getIGalaAccountManager().getAuthCookie()).callbackThread(CallbackThread.MAIN).execute(new CheckCollectCallback());
            AppMethodBeat.o(56647);
        } else {
            LogUtils.d("Player/Lib/Data/FetchCollectDataTask", "user not logged in.");
            AppMethodBeat.o(56647);
        }
    }

    /**
     * Unlike fetchCollectStatus, this has no login check; it also adds antiCsrf, the MD5 of the
     * auth cookie.
     */
    public void subscribe(boolean needToast) {
        AppMethodBeat.i(56653);
        IVideo video = this.overlayContext.getVideoProvider().getCurrent().cloneVideo();
        if (video.getAlbum() == null) {
            LogUtils.e("Player/Lib/Data/FetchCollectDataTask", "subscribe: invalid album");
            AppMethodBeat.o(56653);
            return;
        }
        updateFavData(video.getAlbum());
        HttpFactory.get(BaseUrlHelper.collectUrl() + "dingyue/api/subscribe.action").requestName("changeCollectStatus").param("subType", this.subType).param("subKey", this.subKey).param("channelId", String.valueOf(video.getChannelId())).param("antiCsrf", StringUtils.md5(GetInterfaceTools.getIGalaAccountManager().getAuthCookie())).param("agent_type", Project.getInstance().getBuild().getAgentType()).param("authcookie", GetInterfaceTools.getIGalaAccountManager().getAuthCookie()).callbackThread(CallbackThread.MAIN).execute(new SubscribeCallback(needToast, video));
        AppMethodBeat.o(56653);
    }

    /**
     * Same request shape as subscribe, aimed at the unsubscribe endpoint, with its result handled
     * by UnsubscribeCallback.
     */
    public void unsubscribe(boolean needToast) {
        AppMethodBeat.i(56660);
        IVideo video = this.overlayContext.getVideoProvider().getCurrent().cloneVideo();
        if (video.getAlbum() == null) {
            LogUtils.e("Player/Lib/Data/FetchCollectDataTask", "unsubscribe: invalid album");
            AppMethodBeat.o(56660);
            return;
        }
        updateFavData(video.getAlbum());
        HttpFactory.get(BaseUrlHelper.collectUrl() + "dingyue/api/unsubscribe.action").requestName("changeCollectStatus").param("subType", this.subType).param("subKey", this.subKey).param("channelId", String.valueOf(video.getChannelId())).param("antiCsrf", StringUtils.md5(GetInterfaceTools.getIGalaAccountManager().getAuthCookie())).param("agent_type", Project.getInstance().getBuild().getAgentType()).param("authcookie", GetInterfaceTools.getIGalaAccountManager().getAuthCookie()).callbackThread(CallbackThread.MAIN).execute(new UnsubscribeCallback(needToast, video));
        AppMethodBeat.o(56660);
    }

    /**
     * A null album leaves subType and subKey from the previous call in place; callers send no
     * request in that case.
     */
    private void updateFavData(Album album) {
        AppMethodBeat.i(56667);
        if (album == null) {
            LogUtils.e("Player/Lib/Data/FetchCollectDataTask", "updateFavData: invalid album");
            AppMethodBeat.o(56667);
            return;
        }
        // Fallback when the album carries no subType or subKey. A series with an empty or "0"
        // sourceCode maps to SERIES, and a series with any other sourceCode maps to SOURCE. A
        // non-series album maps to SINGLE. For example, a series with subType 0 and sourceCode "0"
        // gets the SERIES value with subKey set to qpId.
        if (album.subType == 0 || StringUtils.isEmpty(album.subKey)) {
            if (album.isSeries()) {
                if (TextUtils.isEmpty(album.sourceCode) || album.sourceCode.equals("0")) {
                    this.subType = String.valueOf(CollectType.SERIES.getValue());
                } else {
                    this.subType = String.valueOf(CollectType.SOURCE.getValue());
                }
            } else {
                this.subType = String.valueOf(CollectType.SINGLE.getValue());
            }
            this.subKey = album.qpId;
            LogUtils.e("Player/Lib/Data/FetchCollectDataTask", "updateFavData: subType=", this.subType, ", subKey=", this.subKey);
            AppMethodBeat.o(56667);
            return;
        }
        // Otherwise the album's own subscription values are sent unchanged.
        this.subKey = album.subKey;
        this.subType = String.valueOf(album.subType);
        LogUtils.e("Player/Lib/Data/FetchCollectDataTask", "album.subType != 0 updateFavData: subType=", this.subType, ", subKey=", this.subKey);
        AppMethodBeat.o(56667);
    }

    /**
     * Takes a fresh clone of the current video at send time rather than the one held by the
     * callback.
     */
    private void sendCollectResultPingback(boolean collect, boolean success) {
        AppMethodBeat.i(56674);
        IVideo video = this.overlayContext.getVideoProvider().getCurrent().cloneVideo();
        BabelPingback pingback = BabelPingback.obtain();
        // collect selects "favorite" or "favorite_cancel", and success selects "999" or "0". C1
        // uses the current video's channel when its album id equals its tv id, and otherwise the
        // source video's channel.
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.INTERACTIVE).setTag("collectResult")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.EE.getKey(), PingBackUtils.createEE())
                .putParam(BabelPingbackCoreDefinition.PingbackParams.A.getKey(), collect ? "favorite" : "favorite_cancel")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.STAT.getKey(), success ? "999" : "0")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.C1.getKey(), String.valueOf(TextUtils.equals(video.getAlbumId(), video.getTvId()) ? video.getChannelId() : this.overlayContext.getVideoProvider().getSourceVideo().getChannelId()))
                .putParam(BabelPingbackCoreDefinition.PingbackParams.R.getKey(), video.getAlbum().qpId);
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(56674);
    }
}
