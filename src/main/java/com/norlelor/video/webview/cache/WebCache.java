/*
 * Serves WebView resource requests from a local offline cache. The shared instance comes from
 * getsInstance, is bound to an application context by init, and is switched on per cache type with
 * enableWebCache. A hit needs both the enable flag and a finished init; otherwise every lookup
 * returns null. getCommonResponse handles static files and getHtmlResponse handles pages: each
 * asks WebCacheManager for an InputStream and wraps a hit in a 200 response with permissive CORS
 * headers. HTML lookups are also keyed by whitelisted query and cookie values, and the update
 * tasks are started separately and delegated to the same manager.
 */
package com.norlelor.video.webview.cache;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.webview.cache.common.ICommonCacheUpdater;
import com.norlelor.video.webview.cache.html.IHtmlCacheUpdater;
import com.norlelor.video.webview.global.IUrlInterceptor;
import com.norlelor.video.webview.utils.CookieUtil;
import com.norlelor.video.webview.utils.WebLog;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 基于H5离线化技术的缓存方案的框架入口
 */

public class WebCache {
    private static final String TAG = "WebCache";
    // 资源验证地址
    private static final String DEFAULT_CHECK_URL = "http://files.example/tv/nocache/baseline-ssr-offline.json";
    /**
     * Created lazily and guarded by the synchronized getsInstance, so concurrent first calls share
     * one object.
     */
    private static WebCache sInstance;
    private Context mContext;
    /**
     * Replaced or set to null when init finds the database invalid; the unsynchronized response
     * getters copy it into a local before use.
     */
    private WebCacheManager mWebCacheManager;
    /**
     * These flags are volatile because getCommonResponse and getHtmlResponse read them without
     * holding the lock that the synchronized setters use.
     */
    private volatile boolean mCommonCacheEnabled = false;
    private volatile boolean mHtmlCacheEnabled = false;
    private volatile boolean mInitiated = false;
    private String mCheckUrl;
    /**
     * Rewrites the default check URL and is handed to each new WebCacheManager, so it must be set
     * before init to have any effect.
     */
    private IUrlInterceptor mIUrlInterceptor;

    private WebCache() {}

    /**
     * The method is synchronized, so two threads calling it before the first instance exists still
     * end up with a single WebCache.
     */
    public static synchronized WebCache getsInstance(){
        AppMethodBeat.i(14567);
        if(sInstance == null) {
            sInstance = new WebCache();
        }
        AppMethodBeat.o(14567);
        return sInstance;
    }

    /**
     * 使用默认地址，初始化缓存框架
     * @param context context
     */
    public synchronized void init(Context context) {
        AppMethodBeat.i(14575);
        // The interceptor rewrites only the default URL; a caller of init(Context, String) passes
        // its URL through unchanged.
        init(context, (mIUrlInterceptor == null) ? DEFAULT_CHECK_URL : mIUrlInterceptor.reUrl(DEFAULT_CHECK_URL));
        AppMethodBeat.o(14575);
    }

    /**
     * 默认关闭静态资源和html资源的缓存功能，初始化缓存框架
     * @param context context
     */
    public synchronized void init(Context context, String checkUrl) {
        AppMethodBeat.i(14583);
        WebLog.i(TAG, "WebCache init");
        // A repeat init keeps the existing manager while its database still validates, ignoring
        // the new context and checkUrl; only a failed check closes the DB and rebuilds.
        if(mInitiated) {
            if(mWebCacheManager.checkDatabaseValidation()) {
                AppMethodBeat.o(14583);
                return;
            }else{
                mWebCacheManager.closeDB();
                mWebCacheManager = null;
                mInitiated = false;
            }
        }
        // Storing the application context keeps this long-lived singleton from holding a
        // shorter-lived Activity.
        mContext = context.getApplicationContext();
        mCheckUrl = checkUrl;
        mWebCacheManager = new WebCacheManager(mContext, mCheckUrl,mIUrlInterceptor);
        mInitiated = true;
        AppMethodBeat.o(14583);
    }

    public synchronized boolean isInitiated() {
        return mInitiated;
    }

    /**
     * 开/关对应的功能
     */
    public synchronized void enableWebCache(boolean enabled, CacheType cacheType) {
        AppMethodBeat.i(14595);
        // The flags are independent of init, so a cache can be enabled before init and becomes
        // usable once init completes; a null cacheType throws from the switch.
        switch (cacheType) {
            case COMMON:
                mCommonCacheEnabled = enabled;
                break;
            case HTML:
                mHtmlCacheEnabled = enabled;
                break;
            default:
                WebLog.w(TAG, "wrong cache type");
                break;
        }
        AppMethodBeat.o(14595);
    }

    /**
     * 获取对应功能的开/关状态
     */
    public synchronized boolean isWebCacheEnabled(CacheType cacheType) {
        AppMethodBeat.i(14606);
        switch (cacheType) {
            case COMMON:
                AppMethodBeat.o(14606);
                return mCommonCacheEnabled;
            case HTML:
                AppMethodBeat.o(14606);
                return mHtmlCacheEnabled;
            default:
                WebLog.w(TAG, "wrong cache type");
                break;
        }
        AppMethodBeat.o(14606);
        return false;
    }

    /**
     * 开启检测动态资源更新任务
     * @param delayMillis 延迟多长时间触发
     * @param commonCacheUpdater 外部传入处理逻辑
     */
    public synchronized void startUpdateCommonCacheTask(long delayMillis, ICommonCacheUpdater commonCacheUpdater){
        AppMethodBeat.i(14613);
        WebLog.i(TAG, "startCheckAndUpdateDelayed, Check url = " + mCheckUrl, ", delayMillis = ", delayMillis);
        // Common updates also need a non-empty check URL, while the HTML task below only checks
        // that the cache is available.
        if(!isCommonCacheAvailable() || TextUtils.isEmpty(mCheckUrl)) {
            AppMethodBeat.o(14613);
            return;
        }
        mWebCacheManager.startUpdateCommonCacheTask(delayMillis, commonCacheUpdater);
        AppMethodBeat.o(14613);
    }

    public synchronized void startUpdateHtmlCacheTask(long delayMillis, IHtmlCacheUpdater htmlCacheUpdater){
        AppMethodBeat.i(14623);
        WebLog.i(TAG, "startUpdateHtmlCacheTask, delayMillis = ", delayMillis);
        if(!isHtmlCacheAvailable()) {
            AppMethodBeat.o(14623);
            return;
        }
        mWebCacheManager.startUpdateHtmlCacheTask(delayMillis, htmlCacheUpdater);
        AppMethodBeat.o(14623);
    }

    /**
     * 获取静态资源文件
     */
    public WebResourceResponse getCommonResponse(String urlStr) {
        AppMethodBeat.i(14628);
        // setResponseHeaders and setStatusCodeAndReasonPhrase exist only from API 21, so older
        // devices always get null, which the caller treats as a miss.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            WebLog.w(TAG, "getCommonResponse failed : sdk version =", Build.VERSION.SDK_INT);
            AppMethodBeat.o(14628);
            return null;
        }
        if(!isCommonCacheAvailable()){
            AppMethodBeat.o(14628);
            return null;
        }
        if(TextUtils.isEmpty(urlStr)) {
            WebLog.w(TAG, "getCommonResponse failed : urlStr is empty!");
            AppMethodBeat.o(14628);
            return null;
        }
        WebLog.i(TAG, "getCommonResponse ,url=", urlStr);
        // The local copy keeps the null check and the call on the same object even if a concurrent
        // init clears the field in between.
        WebCacheManager webCacheManager = mWebCacheManager;
        if (webCacheManager == null) {
            AppMethodBeat.o(14628);
            return null;
        }
        InputStream inputStream = webCacheManager.tryGetInputStream(urlStr, CacheType.COMMON, null);
        WebResourceResponse webResourceResponse = null;
        if (inputStream != null) {
            // The MIME type is derived from the URL extension, so a URL ending in app.css yields
            // "css" and its mapped type; an unknown extension leaves mimeType null.
            String extension = MimeTypeMap.getFileExtensionFromUrl(urlStr);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            // Every hit is labelled UTF-8 regardless of type, images included.
            webResourceResponse = new WebResourceResponse(mimeType, "UTF-8", inputStream);

            // These headers let any origin read the cached body and expose Content-Length to
            // scripts.
            Map<String, String> header = new HashMap<>();
            header.put("Access-Control-Allow-Origin", "*");
            header.put("access-control-allow-headers", "*");
            header.put("access-control-expose-headers", "Content-Length");
            webResourceResponse.setResponseHeaders(header);
            webResourceResponse.setStatusCodeAndReasonPhrase(200, "OK");
            WebLog.i(TAG, "getCommonResponse, hit common cache");
        }

        AppMethodBeat.o(14628);
        return webResourceResponse;
    }

    /**
     * 获取增量缓存的html资源文件
     */
    public WebResourceResponse getHtmlResponse(String urlStr) {
        AppMethodBeat.i(14638);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            WebLog.w(TAG, "getHtmlResponse failed : sdk version =", Build.VERSION.SDK_INT);
            AppMethodBeat.o(14638);
            return null;
        }
        if(!isHtmlCacheAvailable()){
            AppMethodBeat.o(14638);
            return null;
        }
        if(TextUtils.isEmpty(urlStr)) {
            WebLog.w(TAG, "getHtmlResponse failed : urlStr is empty!");
            AppMethodBeat.o(14638);
            return null;
        }
        WebLog.i(TAG, "getHtmlResponse ,url=", urlStr);
        // 生成唯一标识
        String uniqueParams = WebCacheHelper.generateUniqueParams(Uri.parse(urlStr), getCurrentCookieMap());
        // The key is empty only when generateUniqueParams fails a guard; a URL with no whitelisted
        // values still yields "{}" and continues.
        if (TextUtils.isEmpty(uniqueParams)) {
            WebLog.w(TAG, "uniqueParams is empty!");
            AppMethodBeat.o(14638);
            return  null;
        }
        // 唯一标识含有鉴权信息，只记录长度
        WebLog.i(TAG, "getHtmlResponse ,uniqueParams length=", uniqueParams.length());
        WebCacheManager webCacheManager = mWebCacheManager;
        if (webCacheManager == null) {
            AppMethodBeat.o(14638);
            return null;
        }
        InputStream inputStream = webCacheManager.tryGetInputStream(urlStr, CacheType.HTML, uniqueParams);
        WebResourceResponse webResourceResponse = null;
        if (inputStream != null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(urlStr);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            webResourceResponse = new WebResourceResponse(mimeType, "UTF-8", inputStream);

            Map<String, String> header = new HashMap<>();
            header.put("Access-Control-Allow-Origin", "*");
            header.put("access-control-allow-headers", "*");
            header.put("access-control-expose-headers", "Content-Length");
            webResourceResponse.setResponseHeaders(header);
            webResourceResponse.setStatusCodeAndReasonPhrase(200, "OK");
            WebLog.i(TAG, "getHtmlResponse, hit html cache");
        }

        AppMethodBeat.o(14638);
        return webResourceResponse;
    }

    /**
     * 获取CookieMap
     */
    private Map<String, String> getCurrentCookieMap() {
        AppMethodBeat.i(14644);
        Map<String, String> cookieMap = new HashMap<>();
        try {
            // Cookies are read for the CMS authority host, not for the requested URL, so every
            // page shares the same cookie input.
            String cookieStr = CookieManager.getInstance().getCookie(WebCacheConstants.RESOURCE_AUTHORITY_CMS);
            // cookie含有鉴权信息，不记录其内容
            WebLog.i(TAG, "cookie---> empty=", TextUtils.isEmpty(cookieStr));
            JSONObject cookieJson = CookieUtil.toJSONObject(cookieStr);
            if (cookieJson.containsKey("androidParams")) {
                cookieMap.putAll(JSON.parseObject(cookieJson.getString("androidParams"), new TypeReference<Map<String, String>>() {
                }));
            }
            // _androidParams is merged after androidParams, so on a duplicate key its value wins.
            if (cookieJson.containsKey("_androidParams")) {
                cookieMap.putAll(JSON.parseObject(cookieJson.getString("_androidParams"), new TypeReference<Map<String, String>>() {
                }));
            }
            WebLog.i(TAG, "cookieJson keys--->", cookieJson.keySet().toString());
        } catch (Exception e){
            WebLog.e(TAG, "getCookie failed :", e.toString());
        }
        AppMethodBeat.o(14644);
        return cookieMap;
    }

    /**
     * 获取静态资源文件
     */
    public WebResourceResponse getCommonResponse(WebResourceRequest request) {
        AppMethodBeat.i(14652);
        // This request overload delegates by URL string; HTML lookups have only the String form.
        WebResourceResponse response = getCommonResponse(request.getUrl().toString());
        AppMethodBeat.o(14652);
        return response;
    }

    private boolean isCommonCacheAvailable() {
        AppMethodBeat.i(14657);
        // The enable flag is checked first, so a disabled cache logs at info level without the
        // init warning.
        if(!mCommonCacheEnabled) {
           WebLog.i(TAG, "CommonCache was disabled...");
            AppMethodBeat.o(14657);
           return false;
        }

        // Both conditions are required because a failed database check clears the manager and the
        // flag together.
        if(mWebCacheManager == null ||!mInitiated){
           WebLog.w(TAG, "WebCache need init first...");
            AppMethodBeat.o(14657);
           return false;
        }
        AppMethodBeat.o(14657);
        return true;
    }

    private boolean isHtmlCacheAvailable() {
        AppMethodBeat.i(14664);
        if(!mHtmlCacheEnabled) {
            WebLog.i(TAG, "HtmlCache was disabled...");
            AppMethodBeat.o(14664);
            return false;
        }

        if(mWebCacheManager == null ||!mInitiated){
           WebLog.w(TAG, "WebCache need init first...");
            AppMethodBeat.o(14664);
           return false;
        }
        AppMethodBeat.o(14664);
        return true;
    }

    /**
     * The setter is not synchronized and only affects init calls made after it.
     */
    public void setIUrlInterceptor(IUrlInterceptor mIUrlInterceptor) {
        this.mIUrlInterceptor = mIUrlInterceptor;
    }
}
