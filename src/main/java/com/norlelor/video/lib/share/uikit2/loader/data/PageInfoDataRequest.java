/*
 * Loads one page of UI cards from the page render endpoint and delivers it to a PageDataListener
 * through an RxJava Observable. loadPage decides preview mode. subscribePage then gets the
 * observable from the subclass hook createPageObservableWithCallback, optionally flatMaps it
 * through the setting's page transformer, and subscribes an observer that post-processes the model
 * and calls onSuccess or onFailed. createPageObservable routes each subscription either to the ToB
 * launcher module or to requestPage, which issues the HTTP call and emits the parsed model.
 * Failures are reported as pingbacks, and AB-test buckets found in a successful page are pushed
 * into PingBack's init parameters.
 */
package com.norlelor.video.lib.share.uikit2.loader.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.http.request.BaseRequest;
import com.norlelor.tvapi.http.response.HttpResponse;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.utils.ITVApiDataProvider;
import com.norlelor.uikit.model.Base;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.privacy.PrivacyTVApi;
import com.norlelor.video.lib.framework.core.secret.SecretManager;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.uikit2.model.PageResultModel;
import com.norlelor.video.lib.share.uikit2.loader.PageDataListener;
import com.norlelor.video.lib.share.uikit2.utils.ModelHelper;
import com.norlelor.video.lib.share.data.parser.DataParser;
import com.norlelor.video.lib.share.pingback.PingbackReporter;
import com.norlelor.video.lib.share.uikit2.action.biaction.BiActionSeqManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Package-private base; subclasses only decide how the page observable is built.
 */
abstract class PageInfoDataRequest extends BaseDataRequest
{
    PageInfoDataRequest()
    {
    }

    public void loadPage(final int pageNo, final JobSetting setting, final int retryTimes, final PageDataListener listener)
    {
        // Preview mode is on only in an APK test build whose FETCH_PAGE_API secret property
        // contains "preview".
        boolean enablePreview = AppRuntimeEnv.get().isApkTest() && SecretManager.getInstance().getPropString("FETCH_PAGE_API").contains("preview");
        subscribePage(pageNo, setting, enablePreview, listener);
    }

    protected Observable<PageInfoModel> createPageObservable(final int pageNo, final JobSetting setting, final boolean enablePreview)
    {
        // Nothing runs until subscription, and each subscription issues a fresh request.
        return Observable.create(new ObservableOnSubscribe<PageInfoModel>()
        {
            @Override
            public void subscribe(ObservableEmitter<PageInfoModel> emitter) throws Exception
            {
                LogUtils.i("PageInfoDataRequest", "request page, setting=", setting);
                // The launcher app tab page is delivered by the ToB launcher module instead of the server
                if(Project.getInstance().getBuild().isHomeVersion() && ModuleManagerApiFactory.getToBLauncherApi().showLauncherAppTab() && ModuleManagerApiFactory.getToBLauncherApi().getLauncherAppTabId() != null){
                    // A matching page id hands the emitter to the launcher module, which must then
                    // emit or fail it. Any other page id on a home build still goes to the server.
                    if(setting.getPageId().equals(ModuleManagerApiFactory.getToBLauncherApi().getLauncherAppTabId())){
                        ModuleManagerApiFactory.getToBLauncherApi().callLauncherAppCardPage(emitter);
                    }else {
                        requestPage(pageNo, setting, enablePreview, emitter);
                    }
                }else {
                    requestPage(pageNo, setting, enablePreview, emitter);
                }


            }
        });
    }

    /**
     * Requests the render endpoint, or the preview endpoint in preview mode, and feeds the outcome
     * into the emitter. Page identity and paging come from the setting, along with account, device
     * and recommendation parameters. Several parameters are JSON strings built by the
     * BaseDataRequest helpers and by buildLocalParams.
     */
    private static void requestPage(int pageNo, JobSetting setting, boolean enablePreview, ObservableEmitter<PageInfoModel> emitter) {
        String api = "api/page/render";
        String requestName = "pageinfo";
        if (enablePreview)
        {
            api = "api/page/preview";
            requestName = "pageinfo_preview";
        }
        // recUid carries the auth cookie when logged in and the default user id otherwise. dataPos
        // and dataNum are fixed at 0 and 60 regardless of pageNo.
        BaseRequest request = HttpFactory.get(BaseUrlHelper.baseUrl() + api)
                .requestName(requestName)
                .async(false)
                .param("pageId", setting.getPageId())
                .param("pageNo", String.valueOf(pageNo))
                .param("pageSize", setting.getPageSize())
                .param("u", AppRuntimeEnv.get().getDefaultUserId())
                .param("pu", GetInterfaceTools.getIGalaAccountManager().getUID())
                .param("local", buildFilterParams(setting).toJSONString())
                .param("deviceId", DeviceUtils.getDeviceId())
                .param("area", "HOME_PAGE")
                .param("playPlatform", "TV_GALA")
                .param("drmEnabled", String.valueOf(ITVApiDataProvider.getInstance().getDrmEnableFlag()))
                .param("cardRelationId", String.valueOf(setting.getCardRelationId()))
                .param("dataPos", "0")
                .param("dataNum", "60")
                .param("recSrc", Project.getInstance().getBuild().getPlatformCode())
                .param("recEntitySource", "ppc")
                .param("recPayType", "7")
                .param("recCid", setting.getChannelId())
                .param("recUid", GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext()) ? GetInterfaceTools.getIGalaAccountManager().getAuthCookie() : AppRuntimeEnv.get().getDefaultUserId())
                .param("recPpuid", GetInterfaceTools.getIGalaAccountManager().getUID())
                .param("recLocationMode", "cn")
                .param("recZebraQipuId", setting.getRecZebraQipuId())
                .param("recBeeQipuId", setting.getRecBeeQipuId())
                .param("personQipuId", setting.getPersonQipuId())
                .param("episodeQipuId", setting.getEpisodeQipuId())
                .param("collectionQipuId", setting.getCollectionQipuId())
                .param("ipRecommend", setting.getIpRecommend())
                .param("cubeRecommend", setting.getCubeRecommend())
                .param("sessionId", setting.getSessionId())
                .param("vipType", getVipFlag())
                .param("tclp", setting.getTclp())
                .param("episodeList", setting.getEpisodeList())
                .param("biVideoRelatedRecommend", setting.getBiVideoRelatedRecommend())
                .param("recTrailerAlbumId", setting.getRecTrailerAlbumId())
                .param("starRecommend", setting.getStarRecommend())
                .param("membershipBenefits", setting.getMembershipBenefits())
                .param("tabType", String.valueOf(setting.getTabType()))
                .param("passportRecordRecommend", getPassportParams())
                .param("episodeVideo", setting.getEpisodeVideo())
                .param("biUnifiedRecommend", buildLocalParams(setting, pageNo))
                .param("releaseCalendar", getReleaseCalendarParams())
                .param("channelLiveWatchBack", getEmptyParams())
                .param("channelGuessLike", getGuessLikeParams())
                .param("suikeFeed", setting.getSuikeFeed())
                .param("suikeStream", setting.getSuikeStream())
                .param("authcookie", GetInterfaceTools.getIGalaAccountManager().getAuthCookie())
                .param("playlistFeed", setting.getPlaylistFeed())
                .param("derivateAlbums", setting.getDerivateAlbums())
                .param("resForQipuId", setting.getResForQipuId())
                .param("feedAd", setting.getFeedAd())
                .param("recall", setting.getRecall())
                .param("haoUploaded", setting.getHaoUploaded())
                .param("dpTvId",setting.getDpTvId())
                .param("dpAlbumId",setting.getDpAlbumId())
                .param("benefitList", setting.getBenefitList());

        // Preview requests add client identity and the pageinfo_branchId secret property on top of
        // the normal parameters.
        if (enablePreview)
        {
            request.param("ip", PrivacyTVApi.Companion.getInstance().getWiredAddress(true))
                    .param("clientVersion", Project.getInstance().getBuild().getVersionString())
                    .param("uuid", Project.getInstance().getBuild().getVrsUUID())
                    .param("modId", String.valueOf(ITVApiDataProvider.getInstance().getSubManId()))
                    .param("siteId", "5")
                    .param("branchId", SecretManager.getInstance().getPropString("pageinfo_branchId"));
        }

        request.execute(new HttpCallBack<HttpResponse>()
        {
            @Override
            public void onResponse(HttpResponse response)
            {
                // An empty body counts as failure: it is logged and reported, then errors the
                // stream without emitting a model.
                String url = response.getUrl();
                LogUtils.i("PageInfoDataRequest", "Fetch page data success, pageNo=", pageNo, " ,pageId=", setting.getPageId());
                String content = response.getContent();
                if (!StringUtils.isEmpty(content)) {
                    String errorMsg = "";
                    PageInfoModel model = null;
                    try {
                        JSONObject data = JSON.parseObject(content);

                        // Only a success status from DataParser yields a model. Otherwise the
                        // status is reported and model stays null, so the null check below also
                        // reports "page is null" and errors the stream; one bad status therefore
                        // produces two pingbacks.
                        DataParser.ResultStatus result = DataParser.parse(data);
                        if (DataParser.isSuccess(result)) {
                            PageResultModel pageResultModel = data.toJavaObject(PageResultModel.class);
                            if (pageResultModel != null) {
                                model = pageResultModel.getData();
                            }
                            // Each card keeps its raw JSON (CardInfoModel.getSourceData), for what the card
                            // model has no field of its own for, e.g. a PUGC card's "epg" list.
                            com.alibaba.fastjson.JSONArray rawCards = data.getJSONObject("data") == null ? null
                                    : data.getJSONObject("data").getJSONArray("cards");
                            // Pairs raw cards with parsed cards by index, up to the shorter list.
                            // With 5 raw cards and 4 parsed cards, cards 0 to 3 get source data
                            // and the fifth raw card is dropped.
                            for (int i = 0; model != null && model.getCards() != null && rawCards != null
                                    && i < Math.min(rawCards.size(), model.getCards().size()); i++) {
                                model.getCards().get(i).setSourceData(rawCards.getJSONObject(i));
                            }
                        } else {
                            PingbackReporter.report("201", new ApiException(200, result.code, url, new Exception(result.msg)));
                        }
                        LogUtils.i("PageInfoDataRequest", "parse java object success.");
                        if (model == null) {
                            errorMsg = "page is null";
                            emitter.onError(new Throwable());
                        } else {
                            // A page with no cards is still emitted as a success; the empty list
                            // is only logged and reported.
                            if (ListUtils.isEmpty(model.getCards())) {
                                errorMsg = "cardlist is null";
                                LogUtils.e("PageInfoDataRequest", "card size is 0");
                            }
                            emitter.onNext(model);
                            emitter.onComplete();
                        }
                        // Reports once, with "page is null" or "cardlist is null", after the
                        // stream has already been signalled.
                        if (!StringUtils.isEmpty(errorMsg)) {
                            PingbackReporter.report("201", errorMsg, new ApiException(200, result.code, url, new Exception(errorMsg)));
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is reported here with the parse exception itself. The
                        // observer's onError skips JSONException, so this case is reported once.
                        // The onComplete after onError has no effect, because an RxJava 2 create
                        // emitter is disposed by onError.
                        PingbackReporter.report("201", "", new ApiException(200, "", url, e));
                        emitter.onError(e);
                        emitter.onComplete();
                    }
                } else {
                    String errorMsg = "Fetch page data failed, pageNo=" + pageNo;
                    LogUtils.e("PageInfoDataRequest", errorMsg);
                    PingbackReporter.report("201", errorMsg, new ApiException(200, "", url, new Exception(errorMsg)));
                    emitter.onError(new Throwable());
                }
            }

            @Override
            public void onFailure(com.norlelor.tvapi.api.ApiException e) {
                // Transport failures are always reported, but forwarded only while the subscriber
                // is still attached. When the ApiException carries no cause, a Throwable built
                // from its string form is emitted instead.
                super.onFailure(e);
                PingbackReporter.report("201", e);
                if (!emitter.isDisposed()) {
                    Throwable throwable = e.getThrowable();
                    if (throwable == null) {
                        throwable = new Throwable(e.toString());
                    }
                    emitter.onError(throwable);
                }
            }
        });
    }

    /**
     * Picks the biUnifiedRecommend JSON in priority order: the primary local params, but only for
     * page 1; then the secondary local params; then the star-recommend string; then an empty
     * object. For pageNo 2 with both primary and secondary set, the secondary wins. channel_id is
     * filled from the setting only when missing, and action_seq is always overwritten with the
     * current BI action sequence.
     */
    private static String buildLocalParams(JobSetting setting, int pageNo) {
        JSONObject localParams = null;
        if (pageNo == 1 && !TextUtils.isEmpty(setting.getLocalParamsPrimary())) {
            localParams = JSON.parseObject(setting.getLocalParamsPrimary());
        }
        if (localParams == null && !TextUtils.isEmpty(setting.getLocalParamsSecondary())) {
            localParams = JSON.parseObject(setting.getLocalParamsSecondary());
        }
        if (localParams == null) {
            localParams = JSON.parseObject(setting.getStarRecommend());
        }
        if (localParams == null) {
            localParams = new JSONObject();
        }
        if (StringUtils.isEmpty(localParams.getString("channel_id"))) {
            localParams.put("channel_id", setting.getChannelId());
        }
        localParams.put("action_seq", BiActionSeqManager.getInstance().getActionSeq());
        return localParams.toJSONString();
    }

    protected void subscribePage(final int pageNo, final JobSetting setting, boolean enablePreview, final PageDataListener listener)
    {
        // The setting's transformers act at two points: the page transformer reshapes the stream
        // before subscription, and the fetched transformer rewrites each emitted model inside
        // handleModel.
        Observable<PageInfoModel> observable = createPageObservableWithCallback(pageNo, setting, enablePreview, listener);
        if (setting.getPageTransformer() != null)
            observable = observable.flatMap(setting.getPageTransformer());
        observable.subscribe(new Observer<PageInfoModel>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {
                LogUtils.i("PageInfoDataRequest", "onSubscribe()");
            }

            // Success needs a non-null model with a non-null base after processing and
            // transformation; anything else calls onFailed. If the fetched transformer throws, the
            // error is logged and the untransformed model carries on.
            private void handleModel(PageInfoModel model)
            {
                LogUtils.i("PageInfoDataRequest", "onNext()");
                ModelHelper.process(model);
                if (model != null && setting.getFetchedTransformer() != null)
                {
                    try
                    {
                        LogUtils.i("PageInfoDataRequest", "onNext(), apply RxTransformerOnFetched");
                        // The transformer receives the setting and the page number as extra
                        // arguments, in that order.
                        model = setting.getFetchedTransformer().apply(model, new Object[] {setting, Integer.valueOf(pageNo)});
                    }
                    catch (Exception e)
                    {
                        LogUtils.w("PageInfoDataRequest", "onNext(), transform failed", e);
                    }
                }
                if (model != null && model.getBase() != null)
                {
                    // Unless the setting asks to keep the theme, the theme and style suffix are
                    // blanked before the listener sees the model.
                    if (!setting.isKeepTheme())
                    {
                        model.getBase().setTheme("");
                        model.getBase().setStyle_suffix("");
                    }
                    listener.onSuccess(model);
                    // AB reporting runs after onSuccess, first over six named strategy fields and
                    // then over every entry in resABTestResult. Null strategies are skipped inside
                    // reportAbTest.
                    reportAbTest(model.getBase().recStrategy, pageNo);
                    reportAbTest(model.getBase().biFeedStrategy, pageNo);
                    reportAbTest(model.getBase().biPosterStrategy, pageNo);
                    reportAbTest(model.getBase().biTab6TplStrategy, pageNo);
                    reportAbTest(model.getBase().biRecBeeStrategy, pageNo);
                    reportAbTest(model.getBase().pageInfinity, pageNo);
                    if (!ListUtils.isEmpty(model.getBase().resABTestResult)) {
                        for (Base.RecStrategy recStrategy : model.getBase().resABTestResult) {
                            reportAbTest(recStrategy, pageNo);
                        }
                    }
                }
                else
                    listener.onFailed();
            }

            @Override
            public void onNext(PageInfoModel model)
            {
                handleModel(model);
            }

            @Override
            public void onError(Throwable e)
            {
                LogUtils.e("PageInfoDataRequest", "onError()", e);
                ThrowableExtension.printStackTrace(e);
                // Only Exceptions other than JSONException are reported here. The plain Throwables
                // that requestPage emits are not Exceptions, so they are not reported again. Every
                // error ends in onFailed.
                if (e instanceof Exception && !(e instanceof JSONException)) {
                    PingbackReporter.report("201", "", new ApiException(200, "", "", (Exception) e));
                }
                listener.onFailed();
            }

            @Override
            public void onComplete()
            {
                LogUtils.i("PageInfoDataRequest", "onComplete()");
            }
        });
    }

    /**
     * Records one AB-test bucket under its type in PingBack's init parameters, then reinitializes
     * PingBack with them. A later strategy with the same type replaces the earlier bucket, and
     * strategies lacking a bucket or a type are ignored. pageid receives the page number and is
     * only logged.
     */
    private void reportAbTest(Base.RecStrategy abModel, int pageid) {
        if (abModel == null) {
            return;
        }
        if (!StringUtils.isEmpty(abModel.bucket) && !StringUtils.isEmpty(abModel.type)) {
            LogUtils.i("PageInfoDataRequest", "formatAbtest, pageid = " + pageid + ", bucket = " + abModel.bucket + ", type = " + abModel.type);
            PingBack.PingBackInitParams params = PingBack.getInstance().getPingbackInitParams();
            params.sAbtest.put(abModel.type, abModel.bucket);
            PingBack.getInstance().initialize(AppRuntimeEnv.get().getApplicationContext(), params);
        }
    }

    /**
     * Subclass hook that supplies the page observable. It may wrap createPageObservable and make
     * use of the listener; DefaultPageDataRequest returns the plain observable.
     */
    protected abstract Observable<PageInfoModel> createPageObservableWithCallback(int pageNo, JobSetting setting, boolean enablePreview, PageDataListener listener);
}
