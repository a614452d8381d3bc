/*
 * Hosts an H5 page in a web view. The page's URL and parameters come from the launching intent,
 * and the page can drive a lazily created player through a JS bridge. onCreate runs a fixed
 * sequence: parse the intent into webInfo, resolve webUrl, init the web view, optionally divert to
 * login, bind the JS data (which may rewrite webUrl to its SSR form), and finally show the page.
 * The fields webView, webInfo, webUrl and playControl are shared by the lifecycle methods, the key
 * chain and the bridge callbacks. Performance timestamps and params are collected into
 * pingbackRecorder throughout and sent when the activity finishes.
 */
package com.norlelor.video.lib.share.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.app.player.api.PlayerSdkInitCallback;
import com.norlelor.video.core.uicomponent.toast.IQToast;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.UrlUtils;
import com.norlelor.video.lib.share.common.activity.QMultiScreenActivity;
import com.norlelor.video.lib.share.ifimpl.interaction.HomeIntentFactory;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.backstrategy.OpenPageBackHelper;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.customer.login.api.CustomerLoginCheck;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.customer.login.api.CustomerLoginListener;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.HtmlCacheData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.QRPushData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebInfo;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebIntentModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebViewDataImpl;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.OprConfig;
import com.norlelor.video.lib.share.pingback.PingbackContext;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.push.multiscreen.coreservice.impl.DefaultScreenControl;
import com.norlelor.video.lib.share.sdk.pingback.IPingbackContext;
import com.norlelor.video.lib.share.sdk.pingback.IPingbackValueProvider;
import com.norlelor.video.lib.share.sdk.pingback.PingbackItem;
import com.norlelor.video.lib.share.sdk.player.data.IPlayerError;
import com.norlelor.video.lib.share.utils.DataUtils;
import com.norlelor.video.lib.share.utils.PageIOUtils;
import com.norlelor.video.lib.share.utils.WebDataUtils;
import com.norlelor.video.lib.share.web.callback.JsBridge;
import com.norlelor.video.lib.share.web.callback.ScreenModeProvider;
import com.norlelor.video.lib.share.web.callback.WebPageListener;
import com.norlelor.video.lib.share.web.storage.WebDataEncoder;
import com.norlelor.video.lib.share.web.data.H5PingBackParam;
import com.norlelor.video.lib.share.web.interceptor.UrlInterceptor;
import com.norlelor.video.lib.share.web.interceptor.WebCommonUrlInterceptor;
import com.norlelor.video.lib.share.web.performance.WebLoadHelper;
import com.norlelor.video.lib.share.web.performance.WebLoadHelperImpl;
import com.norlelor.video.lib.share.web.performance.WebPerformancePingBack;
import com.norlelor.video.lib.share.web.subject.api.IApi;
import com.norlelor.video.lib.share.web.subject.api.VipLiveApi;
import com.norlelor.video.lib.share.web.subject.play.PlayControl;
import com.norlelor.video.lib.share.web.subject.play.PlayControlFactory;
import com.norlelor.video.lib.share.web.widget.IGaLaWebView;
import com.gitvvideo.letv.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registered under the ARouter path "/web/common". The IPingbackContext methods delegate to
 * playerPingbackContext. screenControl and isLoaderWEBActivity are assigned here but declared in a
 * superclass.
 */
@Route(path = "/web/common")
public class WebCommonActivity extends QMultiScreenActivity implements CustomerLoginListener, IPingbackContext {
    private static final String TAG = "EPG/WebCommonActivity";

    /**
     * Looked up from the layout by initWebView and set to null by destroyWebView, so callbacks
     * that can run after finishing check it for null before use.
     */
    private IGaLaWebView webView;
    /**
     * Created only by checkLoginRequired when a login is needed, and released in onDestroy.
     */
    private CustomerLoginCheck loginCallback;
    /**
     * Filled by initDataFromIntent and cleared in onDestroy. Every URL and data builder reads from
     * it.
     */
    private WebInfo webInfo;
    /**
     * First set by resolveInitialUrl, then replaced in bindJsAndLoadPage by the URL carried in the
     * SSR cache data. isVipPage, checkLoginRequired and the load-end listener all read the current
     * value.
     */
    private String webUrl;
    /**
     * Brackets web view init, show and load end with timing records. onDestroy clears it, which is
     * why the load-end listener checks for null.
     */
    private WebLoadHelper webLoadHelper;
    /**
     * Starts as an empty holder and is replaced on each bindJsAndLoadPage; only its URL is read
     * here.
     */
    private HtmlCacheData htmlCache = new HtmlCacheData();
    /**
     * Null until a player-related bridge call goes through executePlayFunctions.
     * releasePlayController sets it back to null on a page change, and onDestroy does the same.
     */
    private PlayControl playControl;

    // 为true时允许暂停/恢复WebView
    private boolean paused;
    /**
     * pauseTime and stopTime exist only to log the gaps onPause→onStop and onStop→onDestroy.
     */
    private long pauseTime;
    private long stopTime;

    /**
     * Built in the constructor so onCreate can record its first timestamp before super.onCreate
     * runs. Collects diy_* values across the whole lifecycle until onPause sends them.
     */
    private final WebPerformancePingBack pingbackRecorder;
    /**
     * Registered in onCreate and unregistered in onDestroy. Forwards H5 pingback params posted on
     * the data bus into pingbackRecorder.
     */
    private final PingbackParamObserver dataBusObserver;
    /**
     * Applied as the last step of resolveInitialUrl, after the player or common URL has been
     * chosen.
     */
    private final UrlInterceptor webUrlBuilder;

    /**
     * The three final helpers are created here so they exist before any lifecycle callback uses
     * them.
     */
    public WebCommonActivity() {
        pingbackRecorder = new WebPerformancePingBack();
        dataBusObserver = new PingbackParamObserver();
        webUrlBuilder = new WebCommonUrlInterceptor();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.i(TAG, "onCreate start ", this.toString());

        // Recorded before super.onCreate so the measured span includes the base activity's own
        // creation work.
        pingbackRecorder.putTimestamp("diy_basiccreate");

        super.onCreate(savedInstanceState);

        // The theme is set before setContentView so that the inflated layout picks it up.
        if (Project.getInstance().getBuild().isHomeVersion()) {
            setTheme(R.style.AppTheme);
        }

        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.epg_activity_webview);

        // Registration happens before the null-intent early return, so the unRegister in onDestroy
        // always has a matching register.
        ExtendDataBus.getInstance().register(dataBusObserver);

        LogUtils.i(TAG, "After super.onCreate ", this.toString());

        // Calls the image provider's stopAllTasks, passing a tag that identifies this caller.
        stopImageTasks();

        Intent intent = getIntent();
        // Without an intent nothing else is prepared: webView, webInfo and webUrl stay null, and
        // later methods rely on their null checks.
        if (intent == null) {
            return;
        }

        // Runs before isFirstWebViewLoad below, which compares the runtime's web activity start
        // value with 1.
        AppRuntimeEnv.get().notifyWebActivityStart();

        pingbackRecorder.putParam("diy_isfirstpage", String.valueOf(isFirstWebViewLoad()));

        // Start point for reportWebViewInitTime. The span it measures covers intent parsing, URL
        // resolution, web view init, JS binding and the start of loading.
        long onCreateTimeStamp = System.currentTimeMillis();

        // get data from intent
        initDataFromIntent(intent);
        LogUtils.i(TAG, "After initDataFromIntent ", this.toString());

        // get all the url
        webUrl = resolveInitialUrl();

        // init web view
        initWebView();
        LogUtils.i(TAG, "After initWebView ", this.toString());

        // Set before checkLoginRequired, which clears it again on OPR builds.
        paused = true;

        // check login
        if (checkLoginRequired()) {
            return;
        }

        // bind data
        bindJsAndLoadPage();

        // load urls
        showWithLoading(webUrl);

        reportWebViewInitTime(onCreateTimeStamp);

        LogUtils.i(TAG, "onCreate end ", this.toString());
    }

    /*
       * calculate how long the webview init time
       */
    private void reportWebViewInitTime(final long onCreateTimeStamp) {
        long time = System.currentTimeMillis() - onCreateTimeStamp;
        if (isFirstWebViewLoad()) {
            LogUtils.i(TAG, "onCreate, first load of webview, time cost is ", time);

            if (webView != null) {
                WebViewDataImpl webViewData = webView.getWebViewData();
                if (webViewData != null) {
                    webViewData.put("webviewInitTime", time);
                    webView.updateWebViewData(webViewData);
                }
            }
        } else {
            LogUtils.i(TAG, "onCreate, not first load of webview, time cost is ", time);
        }

    }

    /**
     * @return true if this is the first start of a web activity, else false
     */
    private boolean isFirstWebViewLoad() {
        // Only an exact value of 1 counts as the first load; any other value, including 0, is
        // treated as a later start.
        return AppRuntimeEnv.get().getWebActivityStartTime() == 1;
    }


    /**
     * stop all image loading tasks
     */
    private void stopImageTasks() {
        ImageProviderApi.getImageProvider().stopAllTasks("WebCommonActivity#stopImageTasks");
    }

    // parse from intent
    private void initDataFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        if (intent.getSerializableExtra("intent_model") != null) {
            WebIntentModel intentModel = (WebIntentModel)intent.getSerializableExtra("intent_model");

            int resultCode = intentModel.getResultCode();
            // The caller's result code is set up front, so it is returned even if the user leaves
            // without any other result being set.
            setResult(resultCode);
            LogUtils.i(TAG, "resultCode from intentModel is ", resultCode);
            webInfo =  new WebInfo(intentModel);
            LogUtils.i(TAG, "initDataFromIntent: mWebInfo = ", webInfo);
            return;
        }

        webInfo = new WebInfo();

        String id = intent.getStringExtra("id");
        String name = intent.getStringExtra("name");
        String from = intent.getStringExtra("from");
        String buySource = intent.getStringExtra("buySource");

        String eventId = intent.getStringExtra("eventId");
        String state = intent.getStringExtra("state");
        String pageUrl = intent.getStringExtra("pageUrl");
        String buyFrom = intent.getStringExtra("buyFrom");
        String resGroupId = intent.getStringExtra("resGroupId");

        String vipKind = intent.getStringExtra("vipKind");
        // Missing or empty vipKind becomes "0".
        if(StringUtils.isEmpty(vipKind)){
            vipKind = "0";
        }

        String incomeSrc = intent.getStringExtra("incomeSrc");
        String tabSrc = intent.getStringExtra("tabSrc");
        String couponActivityCode = intent.getStringExtra("couponActivityCode");
        String couponSignKey = intent.getStringExtra("couponSignKey");
        String extendPageParams = intent.getStringExtra("extendPageParams");
        String ipRecommendInfo = intent.getStringExtra("ipRecommendInfo");
        String isTopic = intent.getStringExtra("is_topic");
        String topicName = intent.getStringExtra("topic_name");
        String businessParams = intent.getStringExtra("businessParams");
        String albumJson = intent.getStringExtra("albumJson");
        String albumListJson = intent.getStringExtra("albumListJson");
        String flowerListJson = intent.getStringExtra("flowerListJson");
        String scnDataJson = intent.getStringExtra("scnDataJson");
        String dvbChnName = intent.getStringExtra("dvbChnName");

        String playPosition = intent.getStringExtra("playPosition");
        String userClickTm = intent.getStringExtra("userClickTm");

        int pageType = intent.getIntExtra("pageType", 0);
        int enterType = intent.getIntExtra("enterType", 0);
        int buyVip = intent.getIntExtra("buyVip", 0);
        int resultCode = intent.getIntExtra("resultCode", 0);

        // currentPageType defaults to -1 and enter_timestamp to -1 when absent; entry defaults to
        // 1 and needCommonParams to true.
        int currentPageType = intent.getIntExtra("currentPageType", -1);
        int playType = intent.getIntExtra("play_type", 0);
        long enterTimestamp = intent.getLongExtra("enter_timestamp", -1);

        boolean isVipAuthorized = intent.getBooleanExtra("isVipAuthorized", false);
        boolean isAlbumSinglePay = intent.getBooleanExtra("isAlbumSinglePay", false);
        boolean isCoupon = intent.getBooleanExtra("isCoupon", false);

        int entry = intent.getIntExtra("entry", 1);
        int zoneCode = intent.getIntExtra("zoneCode", 0);

        boolean needPlayFunc = intent.getBooleanExtra("needPlayFunc", false);
        boolean isFromOutside = intent.getBooleanExtra("isFromOutside", false);
        boolean isFromOpenApk = intent.getBooleanExtra("isFromOpenApk", false);
        boolean disableExitAnim = intent.getBooleanExtra("disableExitAnim", false);

        boolean needCommonParams =
                intent.getBooleanExtra("needCommonParams", true);

        // diy_userclick is recorded only when the caller supplied a click time.
        if (!StringUtils.isEmpty(userClickTm)) {
            pingbackRecorder.putParam("diy_userclick", userClickTm);
        }

        Album album = (Album)intent.getSerializableExtra("album");
        ArrayList flowerList = (ArrayList)intent.getSerializableExtra("flowerList");

        QRPushData qrPushData = (QRPushData)intent.getSerializableExtra("qrPushData");

        String relatshortvd = intent.getStringExtra("relatshortvd");
        String qipuId = intent.getStringExtra("qipuId");
        String fc = intent.getStringExtra("fc");

        webInfo.setId(id);
        webInfo.setName(name);
        webInfo.setFrom(from);
        webInfo.setBuySource(buySource);
        webInfo.setEventId(eventId);
        webInfo.setState(state);
        webInfo.setPageUrl(pageUrl);
        webInfo.setBuyFrom(buyFrom);
        webInfo.setResGroupId(resGroupId);
        webInfo.setVipKind(vipKind);
        webInfo.setIncomeSrc(incomeSrc);
        webInfo.setTabSrc(tabSrc);
        webInfo.setCouponActivityCode(couponActivityCode);
        webInfo.setCouponSignKey(couponSignKey);
        webInfo.setExtendPageParams(extendPageParams);
        webInfo.setIpRecommendInfo(ipRecommendInfo);
        webInfo.setIs_topic(isTopic);
        webInfo.setTopic_name(topicName);
        webInfo.setType(playType);
        webInfo.setBusinessParams(businessParams);
        webInfo.setAlbumJson(albumJson);
        webInfo.setAlbumListJson(albumListJson);
        webInfo.setFlowerListJson(flowerListJson);

        webInfo.setPlayPosition(playPosition);

        webInfo.setPageType(pageType);
        webInfo.setEnterType(enterType);
        webInfo.setBuyVip(buyVip);

        webInfo.setVipAuthorized(isVipAuthorized);
        webInfo.setAlbumSinglePay(isAlbumSinglePay);
        webInfo.setCoupon(isCoupon);

        webInfo.setResultCode(resultCode);
        webInfo.setCurrentPageType(currentPageType);

        webInfo.setEnterTimeStamp(enterTimestamp);

        webInfo.setPlayPage(needPlayFunc);
        webInfo.setFromOutside(isFromOutside);
        webInfo.setFromOpenApk(isFromOpenApk);

        webInfo.setAlbum(album);
        webInfo.setFlowerList(flowerList);

        webInfo.setqRPushData(qrPushData);
        webInfo.setEntryType(entry);

        webInfo.setScnDataJson(scnDataJson);

        webInfo.setZoneCode(zoneCode);

        webInfo.setDvbChnName(dvbChnName);

        webInfo.setRelatshortvd(relatshortvd);

        webInfo.setDisableExitAnim(disableExitAnim);
        webInfo.setNeedCommonParams(needCommonParams);
        webInfo.setQpid(qipuId);
        webInfo.setFc(fc);

        LogUtils.i(TAG, "initDataFromIntent: mWebInfo = ", webInfo);

        // Same result-code handling as the model path, this time using the plain "resultCode"
        // extra (default 0).
        setResult(resultCode);
        LogUtils.i(TAG, "resultCode is ", resultCode);

        LogUtils.i(TAG, "isPlayPage = ", needPlayFunc);
        // Both "eventid" and "eventId" are written, so a reader of either key finds the event id.
        // "from" and "state" are rewritten with the values already parsed.
        if (needPlayFunc) {
            // 播放器初始化时从getIntent()中拿相关信息
            intent.putExtra("from", webInfo.getFrom());
            intent.putExtra("buy_source", webInfo.getBuySource());
            intent.putExtra("eventid", webInfo.getEventId());
            intent.putExtra("state", webInfo.getState());
            intent.putExtra("eventId", webInfo.getEventId());
        }
    }

    // init all the urls
    private String resolveInitialUrl() {
        if (webInfo == null) {
            return "";
        }

        String url = webInfo.isPlayPage() ? getPlayerUrl() : getCommonUrl();
        String result = webUrlBuilder.intercept(url, webInfo);

        return result;
    }

    // parse url
    private String getCommonUrl() {
        if (webInfo == null) {
            return "";
        }

        String pageUrl;

        if (Project.getInstance().getBuild().isOprProject() && (webInfo.getCurrentPageType() == 1
                || webInfo.getCurrentPageType() == 17)) {
            pageUrl = WebDataUtils.getOprPurchaseWebUrl(webInfo.isVipAuthorized(),
                    webInfo.isAlbumSinglePay(), webInfo.isCoupon(), webInfo.getCurrentPageType());
        } else {
            pageUrl = webInfo.getPageUrl();
            if (StringUtils.isEmpty(pageUrl)) {
                pageUrl = WebDataUtils.getCommonWebUrl(webInfo.getCurrentPageType());
            }
        }

        if (Project.getInstance().getBuild().isOprProject()) {
            pageUrl = WebDataUtils.changeOprUrlPartner(pageUrl);
        }

        if (Project.getInstance().getBuild().isOperatorVersion()) {
            pageUrl = WebDataUtils.getOpenApkOprUrl(pageUrl);
        }

        LogUtils.i(TAG, "getCommonUrl() pageUrl = ", pageUrl);
        return pageUrl;
    }

    /**
     * Precedence is the fixed test page on test builds, then the explicit pageUrl, then the
     * page-type default, and finally "subject2/index.html". The chosen path goes through
     * parseWebUrl. webInfo is not null-checked here; the only caller has already checked it.
     */
    private String getPlayerUrl() {
        String pageUrl;

        if (Project.getInstance().getBuild().isTestErrorCodeAndUpgrade()) {
            pageUrl = "subject/test.html";
        } else {
            pageUrl = webInfo.getPageUrl();
            if (StringUtils.isEmpty(pageUrl)) {
                pageUrl = WebDataUtils.getPlayWebUrl(webInfo.getCurrentPageType());
            }
        }

        if (StringUtils.isEmpty(pageUrl)) {
            pageUrl = "subject2/index.html";
        }

        LogUtils.d(TAG, "getPlayerUrl() pageUrl= ", pageUrl);
        String webUrl = WebDataUtils.parseWebUrl(pageUrl);

        return webUrl;
    }

    /**
     * Timing order matters: recordInitStart and recordInitEnd bracket webView.init. init receives
     * the URL before any SSR rewrite. The load-end listener reads the webUrl field when it fires,
     * so it records whatever URL is current at that moment.
     */
    private void initWebView() {
        pingbackRecorder.putTimestamp("diy_webviewinit");

        // Only works after setContentView in onCreate has inflated the layout.
        webView = (IGaLaWebView) findViewById(R.id.epg_webview);

        // init web loading helper
        webLoadHelper = new WebLoadHelperImpl();
        webLoadHelper.recordInitStart();

        webView.init(webUrl);

        webLoadHelper.recordInitEnd();

        // 页面切换时的监听回调
        webView.setIWebPageStatusListener(new PageStatusListener());

        // 页面加载结束|取消的监听回调
        webView.setLoadStateListener(new WebLoadHelper.LoadStateListener() {
            @Override
            public void onLoadEnd() {
                if (webLoadHelper != null) {
                    webLoadHelper.recordLoadEnd(webUrl);
                }

                pingbackRecorder.putTimestamp("diy_loadover_tm");
            }
        });

        // 全屏窗口播放状态的监听回调
        webView.setPlayerStatusCallback(new PlayerScreenModeCallback());

        // Read after init, since the event type comes from the initialized web view.
        webLoadHelper.setEventType(webView.getEventType());
    }

    /**
     * Builds fresh page data from webInfo, then binds the common JS functions with it and the
     * player bridge. It then derives SSR HTML data from that data and the current webUrl and
     * adopts its URL. Runs from onCreate and again from reloadPage.
     */
    private void bindJsAndLoadPage() {
        WebViewDataImpl webViewData = buildWebViewData();

        webView.bindCommonJsFunction(webViewData);
        webView.bindPlayerJsFunction(new JsPlayerBridge());

        htmlCache = WebDataUtils.generateSsrHtmlData(webViewData, webUrl);
        webUrl = htmlCache.getUrl();

        pingbackRecorder.putParam("diy_isssr", String.valueOf(isSsrUrl(webUrl)));
    }

    private boolean isSsrUrl(String url) {
        return url != null && url.contains("isSsr=1");
    }

    /*
       * init the data
       */
    private WebViewDataImpl buildWebViewData() {
        WebViewDataImpl webViewData = GetInterfaceTools.getWebJsonParmsProvider().getDefaultDataImpl();
        return webInfo.isPlayPage() ? WebDataUtils.generatePlayerWebData(webViewData,webInfo) : WebDataUtils
                .generateCommonWebData(webViewData,webInfo);
    }

    // init play control
    private void initPlayController(Intent intent) {
        LogUtils.i(TAG, "initPlayController start");

        if (playControl != null) {
            LogUtils.w(TAG, "already init, do nothing");
            return;
        }

        if (webView != null) {
            // The controller is created, then initialized with the page's basic event and the
            // intent, and only then given the player container.
            playControl = PlayControlFactory.create(webInfo);

            playControl.init(this, webView.getBasicEvent(), intent);
            playControl.setPlayerContainer(webView.getPlayerContainer());

            screenControl = new PlayerScreenControl(new DefaultScreenControl(), playControl);
        }

        LogUtils.i(TAG, "initPlayController end");
    }

    /*
       * release player resource
       */
    private synchronized void releasePlayController() {
        if (playControl != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.i(TAG, "start release player:");

                    playControl.release();
                    playControl = null;

                    // replace PlayerScreenControl with DefaultScreenControl
                    if (screenControl instanceof PlayerScreenControl) {
                        screenControl = new DefaultScreenControl();
                    }
                    LogUtils.i(TAG, "Player for Web has been released");
                }
            });
        }
    }

    /**
     * recordShow is logged right after the web view is asked to show the URL.
     */
    private void showWebPage(String webUrl) {
        webView.show(webUrl);

        webLoadHelper.recordShow();
    }

    private String stripQuery(String webUrl) {
        if (!TextUtils.isEmpty(webUrl) && webUrl.contains("?")) {
            String striped = webUrl.split("\\?")[0];
            if (!TextUtils.isEmpty(striped)) {
                return striped;
            }
        }

        return webUrl;
    }

    /*
       * show web page
       */
    private void showWithLoading(String webUrl) {
        LogUtils.d(TAG, "showWithLoading() webUrl= ", webUrl);

        pingbackRecorder.putParam("diy_page", stripQuery(webUrl));
        pingbackRecorder.putTimestamp("diy_loadtime");

        webView.startLoading();
        showWebPage(webUrl);
    }

    /**
     * paused is set after super.finish, so later pause and resume checks treat the web view as
     * pausable. Disabling the exit animation here, right after finish, removes the transition.
     */
    @Override
    public void finish() {
        super.finish();

        paused = true;

        if (OprConfig.isSccnFusion()) {
            WebIntentHelper.onActivityFinish(getIntent());
        }

        if (webInfo != null && webInfo.isDisableExitAnim()) {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * From an open APK, strategy "1" goes to the home activity and any other value just finishes.
     * From outside, the normal-mode entry activity is started first. All other cases simply
     * finish.
     */
    private void handleBack() {
        if (webInfo != null) {
            if (webInfo.isFromOpenApk()) {
                if ("1".equals(OpenPageBackHelper.getH5BackKeyStrategy())) {
                    LogUtils.i(TAG, "isFromOpenApk, back to HomeActivity");
                    backToHomeActivity();
                } else {
                    LogUtils.i(TAG, "isFromOpenApk, back to Launcher");
                    finish();
                }
                return;
            } else if (webInfo.isFromOutside()) {
                LogUtils.i(TAG, "isFromOpenApk, back to Launcher");
                backToLauncher();
                return;
            }
        }

        finish();
    }

    private void backToLauncher() {
        CreateInterfaceTools.createEpgEntry().startNormalModeActivity(this);

        finish();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing home instance forward and clears the activities
     * above it. The extras tell the home page how it was entered.
     */
    private void backToHomeActivity() {
        Intent intent = HomeIntentFactory.createIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("disable_start_preview", true);
        intent.putExtra("openapk_H5", 1);

        PageIOUtils.activityIn(this, intent);

        // 关闭自身
        finish();
    }

    /**
     * Order of handling: a finishing activity swallows every key. Key-up events and repeated
     * center presses go to the base class. Otherwise the player gets the key first; a fullscreen
     * player leaves it to the base class; then the web view gets it; an unconsumed back press
     * triggers handleBack; anything left goes to the base class.
     */
    @Override
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        if (isFinishing()) {
            LogUtils.w(TAG, "isFinishing, KeyEvent : ", keyEvent);
            return true;
        }

        // For example, a held DPAD_CENTER with repeat count 1 goes straight to the base class,
        // bypassing both the player and the web view.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP ||
                (keyEvent.getRepeatCount() > 0 && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) {
            return super.handleKeyEvent(keyEvent);
        }

        // Reading the field once means the null check and the call use the same controller.
        PlayControl playControl = this.playControl;

        if (playControl != null && playControl.handleKeyEvent(keyEvent)) {
            LogUtils.i(TAG, "playControl handled key, KeyEvent : ", keyEvent);
            return true;
        }

        // if player is fullscreen, let the base activity handle the event
        if (this.playControl != null && this.playControl.isFullScreen()) {
            LogUtils.i(TAG, "isPlay fullscreen, return super, keyEvent: ", keyEvent);
            return super.handleKeyEvent(keyEvent);
        }

        IGaLaWebView webView = this.webView;

        // web view 处理按键消息
        if (webView != null && webView.dispatchKeyEvent(keyEvent)) {
            LogUtils.i(TAG, "webview handled key, keyEvent: ", keyEvent);
            return true;
        }

        // Reached only when neither the player nor the web view consumed the back key-down.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            LogUtils.i(TAG, "webview handled key back, keyEvent: ", keyEvent);
            handleBack();
            return true;
        }

        LogUtils.i(TAG, "No one handle the key, keyEvent: ", keyEvent);
        return super.handleKeyEvent(keyEvent);
    }

    /**
     * The inherited isLoaderWEBActivity flag is true between onStart and onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();

        isLoaderWEBActivity = true;

        if (webView != null) {
            webView.onLifecycleStart();
        }
    }

    @Override
    protected void onResume() {
        LogUtils.i(TAG, "onResume start ", this.toString());

        super.onResume();

        // The VIP background check uses webUrl as it stands now, including any SSR rewrite.
        changeBackgroundIfVip();

        resumeWebView();

        if (playControl != null) {
            playControl.onResume();
        }

        if (webView != null) {
            webView.onLifecycleResume();
        }

        // Recorded again on every resume, not only the first one.
        pingbackRecorder.putTimestamp("diy_webviewend");

        LogUtils.i(TAG, "onResume end ", this.toString());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtils.i(TAG, "onWindowFocusChanged start, hasFocus: ", hasFocus);

        super.onWindowFocusChanged(hasFocus);

        LogUtils.i(TAG, "onWindowFocusChanged end, hasFocus: ", hasFocus);
    }

    /*
       * if is vip page , change the background
       */
    private void changeBackgroundIfVip() {
        if (isVipPage()) {
            LogUtils.i(TAG, "change background to vip background");

            GetInterfaceTools.getIBackgroundManager().setBackground(this,
                    GetInterfaceTools.getIBackgroundManager().getVipGradientDrawable());
        }
    }

    /*
     * whether the current url is a vip page
     */
    private boolean isVipPage() {
        return webUrl != null && (webUrl.contains("/common/tv/account/welfare-club.html") ||
                webUrl.contains("/common/tv/account/auto-renew-manage.html") ||
                webUrl.contains("/common/tv/vip/"));
    }

    /**
     * When finishing, the web view is destroyed here rather than in onDestroy, after the player
     * and the web view have received their pause calls. A finishing activity that never recorded
     * an interaction time marks diy_breaktm and sends the pingback at this point.
     */
    @Override
    protected void onPause() {
        LogUtils.i(TAG, "onPause start ", this.toString());
        super.onPause();

        pauseWebView();

        if (playControl != null) {
            playControl.onPause(isFinishing());
        }

        if (webView != null) {
            webView.onLifecyclePause(isFinishing());
        }

        // Must follow onLifecyclePause above, because destroyWebView sets the field to null.
        if (isFinishing()) {
            destroyWebView();
        }

        LogUtils.i(TAG, "onPause end ", this.toString());

        pauseTime = System.currentTimeMillis();

        if (isFinishing() && !pingbackRecorder.hasInteractTime()) {
            pingbackRecorder.putTimestamp("diy_breaktm");
            pingbackRecorder.sendPingBack();
        }
    }

    /**
     * For example, pauseTime 5000 and stopTime 5120 log a 120 ms gap.
     */
    @Override
    protected void onStop() {
        stopTime = System.currentTimeMillis();
        LogUtils.i(TAG,
                "Time between onStop with onPause: ",
                (stopTime - pauseTime));

        LogUtils.i(TAG, "onStop start ", this.toString());
        super.onStop();

        isLoaderWEBActivity = false;

        if (playControl != null) {
            playControl.onStop(isFinishing());
        }

        if (webView != null) {
            webView.onLifecycleStop(isFinishing());
        }

        LogUtils.i(TAG, "onStop end ", this.toString());
    }

    /**
     * Clears the parsed state, releases the login check, web view and player, and unregisters the
     * data bus observer that onCreate registered.
     */
    @Override
    protected void onDestroy() {
        long destroyTime = System.currentTimeMillis();
        LogUtils.i(TAG, "Time between onDestroy with onStop: ", (destroyTime - stopTime));

        LogUtils.i(TAG, "onDestroy start ", this.toString());
        super.onDestroy();

        webInfo = null;
        webLoadHelper = null;

        if (loginCallback != null) {
            loginCallback.release();
        }

        // Returns immediately when onPause has already destroyed the web view during finishing.
        destroyWebView();

        if (playControl != null) {
            playControl.release();
            playControl = null;
        }

        WebIntentHelper.onActivityDestroy(getIntent());
        ExtendDataBus.getInstance().unRegister(dataBusObserver);

        LogUtils.i(TAG, "onDestroy end ", this.toString());
    }

    /**
     * Calls onDestroy on the web view, then detaches it from its parent, then clears the field so
     * later null checks skip it.
     */
    private void destroyWebView() {
        LogUtils.i(TAG, "destroyWebView  mGaLaWebView = " + this.webView);
        if (this.webView != null) {
            this.webView.onDestroy();
            ViewParent parent = this.webView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this.webView);
            }
            this.webView = null;
        }
    }

    /**
     * With a player present, the result is handed to it, "open_pay" is reset to false in the
     * intent, and the login handling below is skipped. For request 256, which startLoginActivity
     * uses: a logged-in non-VIP user gets the page reloaded and stays; a logged-in VIP gets result
     * 1 with an empty "result" and the activity finishes; a user who is still logged out also
     * finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i(TAG, "onActivityResult resultCode:", resultCode);
        if (playControl != null) {
            playControl.onActivityResult(requestCode, resultCode, data);
            getIntent().putExtra("open_pay", false);
            return;
        }

        // 256: returned from the login page
        if (requestCode == 256) {
            if (GetInterfaceTools.getIGalaAccountManager().isLogin(this)) {
                if (!GetInterfaceTools.getIGalaAccountManager().isVip()) {
                    reloadPage((String)null);
                    return;
                }

                setResult(1, new Intent().putExtra("result", ""));
            }

            finish();
        }
    }

    /**
     * With a player, its voice actions are collected into a fresh list; without one, the base
     * class list is returned.
     */
    @Override
    public List<AbsVoiceAction> getSupportedVoices() {
        if (playControl != null) {
            return playControl.getSupportedVoices(new ArrayList<AbsVoiceAction>());
        }
        return super.getSupportedVoices();
    }

    /**
     * Created with the activity and never reassigned in this class. The three IPingbackContext
     * methods below delegate to it.
     */
    private IPingbackContext playerPingbackContext = new PingbackContext();

    /**
     * Returns the stored item for the key, or null and an error log if the context is absent.
     */
    @Override
    public PingbackItem getItem(String s) {
        LogUtils.i(TAG, "getItem");
        if (playerPingbackContext != null) {
            return playerPingbackContext.getItem(s);
        } else {
            LogUtils.e(TAG, "getItem mPlayerPingbackContext == null");
            return null;
        }
    }

    @Override
    public void setItem(String s, PingbackItem pingbackItem) {
        if (playerPingbackContext != null) {
            playerPingbackContext.setItem(s, pingbackItem);
        }
    }

    @Override
    public void setPingbackValueProvider(IPingbackValueProvider pingbackValueProvider) {
        if (playerPingbackContext != null) {
            playerPingbackContext.setPingbackValueProvider(pingbackValueProvider);
        }
    }

    /**
     * Deferred player action, run by executePlayFunctions once setup has been attempted.
     */
    interface PlayFunctionCallback {
        void execute();
    }

    /**
     * With no controller, the player SDK is initialized and the callback runs only from onSuccess:
     * it first hops to the UI thread, creates the controller from the intent, then runs the
     * callback. With a controller, the callback runs at once on the calling thread. If two calls
     * arrive before setup ends, both start initialization, but initPlayController keeps the first
     * controller.
     */
    private void executePlayFunctions(final PlayFunctionCallback callback) {
        if (playControl == null) {
            LogUtils.i(TAG, "executePlayFunctions, mPlayControl is null, init ");
            PlayerInterfaceProvider.getPlayerSdk().initialize(this, new PlayerSdkInitCallback() {
                @Override
                public void onSuccess() {
                    LogUtils.i(TAG, "player initialize success ");
                    WebCommonActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initPlayController(getIntent());
                            callback.execute();
                        }
                    });
                }
            }, false);
        } else {
            callback.execute();
        }
    }

    /**
     * Navigating to a new page or going back releases the player, so each page starts without a
     * controller.
     */
    private class PageStatusListener implements WebPageListener {
        @Override
        public void onNewPage() {
            LogUtils.i(TAG, "onNewPage");
            releasePlayController();
        }

        @Override
        public void onGoBack() {
            LogUtils.i(TAG, "onGoBack");
            releasePlayController();
        }
    }

    /**
     * Reports WINDOWED whenever no player exists.
     */
    private class PlayerScreenModeCallback implements ScreenModeProvider {
        @Override
        public ScreenMode getScreenMode() {
            if (playControl == null) {
                return ScreenMode.WINDOWED;
            }

            return playControl.isFullScreen() ? ScreenMode.FULLSCREEN : ScreenMode.WINDOWED;
        }
    }

    /**
     * Called from page JS. Methods that start or change playback go through executePlayFunctions
     * and so may create the player. getPlayerParams, releasePlayer, pausePlayer, resumePlayer and
     * clearPlayerListener act only on an existing controller; getPlayerParams returns "" when
     * there is none.
     */
    private class JsPlayerBridge implements JsBridge {

        /**
         * Player setup happens even for a blank name, but then nothing is called. For example, a
         * name "onReady" loads "javascript:onReady()" on the UI thread.
         */
        @Override
        public void invokeJsCallback(final String callbackName) {
            executePlayFunctions(new PlayFunctionCallback() {
                @Override
                public void execute() {
                    if (StringUtils.isTrimEmpty(callbackName)) {
                        return;
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (webView != null && webView.getBasicEvent() != null) {
                                webView.getBasicEvent().loadJsMethod(String.format("javascript:%s()", callbackName));
                            }
                        }
                    });

                }
            });
        }

        @Override
        public String getPlayerParams(String s) {
            LogUtils.i(TAG, "getPlayerParams mPlayControl = ", playControl);
            return playControl != null ? playControl.getPlayerParams(s) : "";
        }

        @Override
        public void onAlbumSelected(final String s) {
            LogUtils.i(TAG, "onAlbumSelected, mPlayControl = ", playControl);
            executePlayFunctions(new PlayFunctionCallback() {
                @Override
                public void execute() {
                    if (playControl != null) {
                        playControl.onAlbumSelected(s);
                    } else {
                        LogUtils.e(TAG, "onAlbumSelected(), mPlayControl is null!!");
                    }
                }
            });
        }

        /**
         * The JSON params are parsed and the album JSON inside them is read into an Album for the
         * VIP live query. The resulting status is passed to the page's onBuyIsVisible as a quoted
         * string; for example, status 1 gives "javascript:onBuyIsVisible('1')". Null params stop
         * early, and only JSONException is caught.
         */
        @Override
        public void checkLiveInfo(final String s) {
            LogUtils.i(TAG, "checkLiveInfo, params = ", s);
            try {
                JSONObject dataObj = DataUtils.parseToJsonObject(s);
                if (dataObj == null) {
                    LogUtils.e(TAG, "checkLiveInfo, params is null");
                    return;
                }
                String albumJson = WebDataEncoder.getAlbumJson(dataObj);
                Album album = JSON.parseObject(albumJson, Album.class);
                new VipLiveApi().query(album, new IApi.IStatusCallback() {
                    @Override
                    public void onStatus(final int s) {
                       // The web view is touched only on the UI thread, so the JS call is posted
                       // there whichever thread delivers the status.
                       runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               if (webView != null && webView.getBasicEvent() != null) {
                                   webView.getBasicEvent().loadJsMethod(String.format("javascript:onBuyIsVisible('%d')", s));
                               }
                           }
                       });
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.e(TAG, "checkLiveInfo data error : ", e.toString());
            }
        }

        @Override
        public void startWindowPlay(final String data) {
            LogUtils.i(TAG, "startWindowPlay, mPlayControl = ", playControl);
            executePlayFunctions(new PlayFunctionCallback() {
                @Override
                public void execute() {
                    if (playControl != null) {
                        playControl.startWindowPlay(data);
                    } else {
                        LogUtils.e(TAG, "startWindowPlay(), mPlayControl is null!!");
                    }
                }
            });
        }

        @Override
        public void switchScreenMode(final String mode) {
            LogUtils.i(TAG, "switchScreenMode, mPlayControl = ", playControl);
            executePlayFunctions(new PlayFunctionCallback() {
                @Override
                public void execute() {
                    if (playControl != null) {
                        playControl.switchScreenMode(mode);
                    } else {
                        LogUtils.e(TAG, "switchScreenMode(), mPlayControl is null!!");
                    }
                }
            });
        }

        @Override
        public void switchPlay(final String param) {
            LogUtils.i(TAG, "switchPlay, mPlayControl = ", playControl);
            executePlayFunctions(new PlayFunctionCallback() {
                @Override
                public void execute() {
                    if (playControl != null) {
                        playControl.switchPlay(param);
                    } else {
                        LogUtils.e(TAG, "switchPlay(), mPlayControl is null!!");
                    }
                }
            });
        }

        /**
         * Has no effect when no controller exists yet.
         */
        @Override
        public void releasePlayer(String param) {
            LogUtils.i(TAG, "releasePlayer: ", param);
            if (playControl != null) {
                playControl.releasePlayer(param);
            }
        }

        @Override
        public void pausePlayer(String param) {
            LogUtils.i(TAG, "pausePlayer: ", param);
            if (playControl != null) {
                playControl.pausePlayer(param);
            }
        }

        @Override
        public void resumePlayer(String param) {
            LogUtils.i(TAG, "resumePlayer: ", param);
            if (playControl != null) {
                playControl.resumePlayer(param);
            }
        }

        /**
         * A blank callback is rejected before any player setup. After setup, the notifier is bound
         * to the current web view and ON_READY is sent right away, so the page hears it
         * immediately after registering.
         */
        @Override
        public void registerPlayerListener(final String callback) {
            if (StringUtils.isTrimEmpty(callback)) {
                LogUtils.e(TAG, "registerPlayerListener(), callback is null");
                return;
            }

            LogUtils.i(TAG, "registerPlayerListener(), callback = ", callback);
            executePlayFunctions(new PlayFunctionCallback() {
                @Override
                public void execute() {
                    if (playControl != null) {
                        PlayerStatusNotifier notifier = new PlayerStatusNotifier(webView, callback);
                        playControl.setPlayerEventListener(notifier);
                        notifier.onReady();
                    } else {
                        LogUtils.e(TAG, "registerPlayerListener(), mPlayControl is null!!");
                    }
                }
            });
        }

        /**
         * Detaches the JS notifier without touching the player itself.
         */
        @Override
        public void clearPlayerListener() {
            if (playControl != null) {
                playControl.setPlayerEventListener(null);
            }
        }
    }

    /**
     * Holds the web view weakly, so a listener kept by the player does not keep the view
     * reachable. Each event becomes a call to the page function with the event name and a string
     * value.
     */
    private static class PlayerStatusNotifier implements PlayControl.PlayerEventListener {
        private final WeakReference<IGaLaWebView> viewRef;
        private final String callbackName;

        public PlayerStatusNotifier(IGaLaWebView view, String callbackName) {
            viewRef = new WeakReference<IGaLaWebView>(view);
            this.callbackName = callbackName;
        }

        public void onReady() {
            dispatchJsEvent("ON_READY", null);
        }

        @Override
        public void onError(IPlayerError error) {
            // The error's code and module become a JSON string, which is passed as the second
            // argument of the page call.
            JSONObject jo = new JSONObject();
            jo.put("code", error.getCode());
            jo.put("module", error.getModule());

            dispatchJsEvent("ON_ERROR", jo.toJSONString());
        }

        /**
         * For example, callbackName "cb" with ON_READY and a null value produces
         * "javascript:cb('ON_READY', '')". Nothing is sent once the web view has been collected.
         */
        private void dispatchJsEvent(String eventName, String value) {
            if (viewRef != null && viewRef.get() != null) {
                String url = String.format("javascript:%s('%s', '%s')", callbackName, eventName,
                        value == null ? "" : value);
                viewRef.get().getBasicEvent().loadJsMethod(url);
            }
        }
    }

    /**
     * Casts every bus object to H5PingBackParam; null params are ignored.
     */
    private class PingbackParamObserver implements IDataBus.Observer {
        @Override
        public void update(Object object) {
            handlePingbackParam((H5PingBackParam)object);
        }

        public void handlePingbackParam(final H5PingBackParam param) {
            LogUtils.i(TAG, "H5PingBackParam = ", param);
            if (param == null) {
                return;
            }

            pingbackRecorder.collectParams(param);
        }
    }

    /**
     * Rebuilds and rebinds the page data from webInfo and the current webUrl, then shows the page
     * with the loading indicator. onActivityResult uses it to load the page after a login.
     */
    public void reloadPage(String s) {
        bindJsAndLoadPage();
        showWithLoading(webUrl);
    }

    /**
     * A non-null tip is shown as a toast for 3500 ms. The login route is started with request code
     * 256, which onActivityResult checks, and passes webInfo's "from" value or "" when webInfo is
     * null.
     */
    public void startLoginActivity(String tipsText) {
        if (tipsText != null) {
            IQToast.showText(tipsText, 3500);
        }

        String from = (webInfo == null) ? "" : webInfo.getFrom();
        ARouter.getInstance().build("/login/key")
                .withString("from_s1", from)
                .withInt("succ_to", 0)
                .navigation(this, 256);
    }

    /**
     * Pauses only when shouldPauseWebView allows it and the web view still exists.
     */
    public void pauseWebView() {
        if (shouldPauseWebView() && webView != null) {
            LogUtils.i(TAG, "pauseWebView");
            webView.onPause();
        }
    }

    public void resumeWebView() {
        if (shouldResumeWebView() && webView != null) {
            LogUtils.i(TAG, "resumeWebView");
            webView.onResume();
        }
    }

    /**
     * True while finishing or while the paused flag is set.
     */
    public boolean shouldPauseWebView() {
        return isFinishing() || paused;
    }

    /**
     * Uses exactly the same condition as shouldPauseWebView.
     */
    public boolean shouldResumeWebView() {
        return shouldPauseWebView();
    }

    /**
     * Non-OPR builds return false at once and leave paused as true. On OPR builds, page types 1,
     * 17 and 5 always need login. Other pages need it only when the URL query says so: for
     * example, "p.html?requireLogin=TRUE" matches because the comparison ignores case. Without a
     * login check object, a logged-in user proceeds and anyone else is sent to login. Otherwise
     * the check's result decides, and a failed check also opens login. Returning true stops
     * onCreate before binding and loading.
     */
    protected boolean checkLoginRequired() {
        if (!Project.getInstance().getBuild().isOprProject()) {
            return false;
        }

        paused = false;

        if (webInfo == null) {
            return false;
        }

        int type = webInfo.getCurrentPageType();
        boolean needLogin = false;
        if (type == 1 || type == 17 || type == 5) {
            needLogin = true;
        } else {
            // any "requireLogin=true" query parameter forces login
            Iterator<String> values = UrlUtils.queryParameterValues(
                    UrlUtils.queryStringToNamesAndValues(UrlUtils.encodedQuery(webUrl)), "requireLogin").iterator();
            while (values.hasNext()) {
                if ("true".equalsIgnoreCase(values.next())) {
                    needLogin = true;
                    break;
                }
            }
        }

        if (!needLogin) {
            return false;
        }

        loginCallback = GetInterfaceTools.getCustomerLoginProvider().createLoginCheck(this, null);
        if (loginCallback == null) {
            if (GetInterfaceTools.getIGalaAccountManager().isLogin(this)) {
                return false;
            }
            startLoginActivity(null);
            return true;
        }

        loginCallback.init();
        if (loginCallback.checkLogin(0L)) {
            return true;
        }

        startLoginActivity(null);

        return true;
    }
}
