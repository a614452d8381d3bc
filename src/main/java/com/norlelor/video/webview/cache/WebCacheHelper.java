/*
 * Static helpers decide which intercepted URLs the cache handles and derive cache keys and file
 * names. isValidCommonResType combines the authority and suffix checks. generateUniqueParams
 * builds a JSON string of whitelisted query and cookie values that WebCache uses as the HTML key,
 * and generateHtmlCacheName hashes the path plus that key into a file path. Font injection opens
 * an asset named after a marker in the URL.
 */
package com.norlelor.video.webview.cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.webview.utils.ListUtil;
import com.norlelor.video.webview.utils.MD5Util;
import com.norlelor.video.webview.utils.WebLog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class WebCacheHelper {
    private final static String TAG = "WebCacheHelper";
    /**
     * Only these query parameters distinguish HTML variants; URLs that differ in any other
     * parameter share one cache entry.
     */
    private static final List<String> urlParamsWhiteList = Arrays.asList(
            "buy_from","vipKind","ageMode","isSsr","amount","rmsId","couponMode","couponExpire","isCount","fv", "fc"
    );
    /**
     * Only these cookie keys from the merged cookie map enter the HTML cache key.
     */
    private static final List<String> cookieParamsWhiteList = Arrays.asList(
            "uid","p2","low_config","authorization", "authid", "apikey","deviceId","platform","enter_type","mod","hwver","cookie","user_name","agenttype","incomesrc","uuid","mac","from","version","user_account","domain","chip","memory","androidVerison","tv_height","tv_width","lang","ptid","ip_address", "secret_key", "domain_prefix", "manId", "user_type"
    );

    /**
     * 判断是否为静态资源
     */
    public static boolean isValidCommonResType(String url) {
        AppMethodBeat.i(14695);
        Uri uri = Uri.parse(url);
        // Both checks must pass; for example, a .js file on an accepted authority is valid, but
        // the same file with "?v=2" appended is not, because the suffix test runs on the whole
        // URL.
        boolean ret = isResourceAuthority(uri) && isCommonResSuffix(url);
        AppMethodBeat.o(14695);
        return ret;
    }

    /**
     * 指定资源域名
     */
    public static boolean isResourceAuthority(Uri uri) {
        AppMethodBeat.i(14701);
        if (uri == null) {
            AppMethodBeat.o(14701);
            return false;
        }
        // The authority includes any port, so a URL with an explicit port never matches the bare
        // host names.
        String domain = uri.getAuthority();
        boolean res = WebCacheConstants.RESOURCE_AUTHORITY_STATIC.equals(domain) || WebCacheConstants.RESOURCE_AUTHORITY_CMS.equals(domain);
        AppMethodBeat.o(14701);
        return res;
    }

    /**
     * 过滤一些特殊的资源后缀
     */
    public static boolean isCommonResSuffix(String url) {
        AppMethodBeat.i(14709);
        if (TextUtils.isEmpty(url)) {
            AppMethodBeat.o(14709);
            return false;
        }
        boolean res = url.endsWith(WebCacheConstants.RESOURCE_SUFFIX_CSS) ||
                url.endsWith(WebCacheConstants.RESOURCE_SUFFIX_JS) ||
                url.endsWith(WebCacheConstants.RESOURCE_SUFFIX_PNG) ||
                url.endsWith(WebCacheConstants.RESOURCE_SUFFIX_TTF);
        AppMethodBeat.o(14709);
        return res;
    }

    /**
     * 注入ttf，从assets中读取字体文件
     */
    public static WebResourceResponse getInjectTtfResponse(Context context, String url) {
        AppMethodBeat.i(14717);
        WebLog.i(TAG, "getInjectTtfResponse:" + url);
        String injectPath = "#injection-ttf#/";
        // The asset name is everything after the marker, so ".../#injection-ttf#/fonts/a.ttf"
        // opens "fonts/a.ttf"; callers must first confirm the marker with isInjectTtfRequest.
        String fileName = url.substring(url.indexOf(injectPath) + injectPath.length());
        WebResourceResponse response = null;
        try {
            response = new WebResourceResponse(
                    WebCacheConstants.RESOURCE_MIME_TYPE_TTF,
                    WebCacheConstants.RESOURCE_DEFAULT_ENCODING,
                    context.getApplicationContext().getAssets().open(fileName));
        } catch (IOException e) {
            WebLog.e(TAG, "getInjectTtfResponse failed:" + url);
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(14717);
        return response;
    }

    /**
     * 是否为ttf请求
     */
    public static boolean isInjectTtfRequest(String url) {
        AppMethodBeat.i(14724);
        boolean ret = url != null && url.contains("#injection-ttf#/");
        AppMethodBeat.o(14724);
        return ret;
    }

    /**
     * 是否为ico类型请求
     */
    public static boolean isIcoRequest(String url, String fileExtension) {
        AppMethodBeat.i(14732);
        // The decision rests only on fileExtension; url is used just for the log line.
        if (TextUtils.equals(fileExtension, WebCacheConstants.RESOURCE_FILE_EXTENSION_ICO)) {
            WebLog.i(TAG, "fileExtension is ico: " + url + ", return image/ico response");
            AppMethodBeat.o(14732);
            return true;
        }
        AppMethodBeat.o(14732);
        return false;
    }

    public static boolean isHtmlMime(String url) {
        AppMethodBeat.i(14736);
        if (TextUtils.isEmpty(url)) {
            AppMethodBeat.o(14736);
            return false;
        }
        // Only the parsed path is tested, so "/a/index.html?x=1" counts as HTML even though
        // isCommonResSuffix would reject a similar query.
        String urlPath = Uri.parse(url).getPath();
        if (urlPath == null) {
            AppMethodBeat.o(14736);
            return false;
        }
        boolean isHtml = urlPath != null &&
                urlPath.endsWith(WebCacheConstants.RESOURCE_SUFFIX_HTML);
        AppMethodBeat.o(14736);
        return isHtml;
    }

    /**
     * 生成唯一标识
     * @param uri uri
     * @param cookieMap cookieMap
     * @return uniqueParams
     */
    public static String generateUniqueParams(Uri uri, Map<String, String> cookieMap){
        AppMethodBeat.i(14744);
        String uniqueParams = generateUniqueParams(uri, urlParamsWhiteList, cookieParamsWhiteList, cookieMap);
        AppMethodBeat.o(14744);
        return uniqueParams;
    }

    /**
     * This overload takes its whitelists as parameters and returns "" when the uri is null or
     * either list is empty.
     */
    static String generateUniqueParams(Uri uri, List<String> urlParamsWhiteList, List<String> cookieParamsWhiteList, Map<String, String> cookieMap){
        AppMethodBeat.i(14751);
        String uniqueParams;
        if(uri == null){
            WebLog.w(TAG, "generateUniqueParams failed, uri is null");
            AppMethodBeat.o(14751);
            return "";
        }
        if (ListUtil.isEmpty(urlParamsWhiteList)) {
            WebLog.w(TAG, "generateUniqueParams failed, urlParamsWhiteList is empty");
            AppMethodBeat.o(14751);
            return "";
        }
        if (ListUtil.isEmpty(cookieParamsWhiteList)) {
            WebLog.w(TAG, "generateUniqueParams failed, cookieParamsWhiteList is empty");
            AppMethodBeat.o(14751);
            return "";
        }
        JSONObject uniqueParamsJson = new JSONObject();
        for (String key : urlParamsWhiteList) {
            try {
                // getQueryParameter throws on opaque URIs, so each key is tried separately and a
                // failure skips only that key.
                String value = uri.getQueryParameter(key);
                // Empty values are skipped, so "vipKind=" gives the same key as leaving the
                // parameter out.
                if (!TextUtils.isEmpty(value)){
                    uniqueParamsJson.put(key, value);
                }
            }catch (Exception e){
                WebLog.e(TAG, "generateUniqueParams failed key=",key,e.toString());
            }
        }
        // With no cookies, the key holds only URL values.
        if(!ListUtil.isEmpty(cookieParamsWhiteList) && !ListUtil.isEmpty(cookieMap)) {
            for (String key : cookieParamsWhiteList) {
                try {
                    String value = cookieMap.get(key);
                    if (!TextUtils.isEmpty(value)){
                        uniqueParamsJson.put(key, value);
                    }
                }catch (Exception e){
                    WebLog.e(TAG, "generateUniqueParams failed key=",key,e.toString());
                }
            }
        }
        // For example, query vipKind=1 with cookie uid=42 gives a JSON object holding exactly
        // those two pairs; no matches give "{}".
        uniqueParams = uniqueParamsJson.toString();
        // 结果含有鉴权信息，只记录键名
        WebLog.i(TAG, "generateUniqueParams result keys=", uniqueParamsJson.keySet().toString());
        AppMethodBeat.o(14751);
        return uniqueParams;
    }

    /**
     * 生成H5缓存文件名
     * @param uri uri
     * @param uniqueParams uniqueParams
     * @param baseHtmlCacheFilePath baseHtmlCacheFilePath
     * @return absoluteFile
     */
    public static String generateHtmlCacheName(Uri uri, String uniqueParams, String baseHtmlCacheFilePath) {
        AppMethodBeat.i(14759);
        // A null return signals that no cache file name can be formed.
        if (uri == null || TextUtils.isEmpty(uniqueParams) || TextUtils.isEmpty(baseHtmlCacheFilePath)) {
            AppMethodBeat.o(14759);
            return null;
        }
        String htmlName = uri.getLastPathSegment();
        WebLog.i(TAG, "generateHtmlCacheName: htmlName=", htmlName);
        // The last segment must end in .html, so a path such as "/tv/" or "/tv/page" is rejected.
        if(TextUtils.isEmpty(htmlName) || !htmlName.endsWith(WebCacheConstants.RESOURCE_SUFFIX_HTML)){
            WebLog.w(TAG, "generateHtmlCacheName failed: invalid htmlName=",htmlName);
            AppMethodBeat.o(14759);
            return null;
        }
        String[] splits = htmlName.split("\\.");
        // The short name is the text before the first dot, so "home.v2.html" becomes "home".
        String shortName = splits[0];
        // Hashing the full path plus the key separates same-named pages in different directories
        // and per-user variants of one page.
        String md5 = MD5Util.MD5(uri.getPath() + uniqueParams);
        if(!baseHtmlCacheFilePath.endsWith(File.separator)){
            baseHtmlCacheFilePath = baseHtmlCacheFilePath + File.separator;
        }
        // Example: path "/tv/home.html" with base "/data/localhtmls" gives "/data/localhtmls/home"
        // + MD5(path + uniqueParams) + ".html".
        String filePath = baseHtmlCacheFilePath + shortName + md5 + WebCacheConstants.RESOURCE_SUFFIX_HTML;
        WebLog.i(TAG, "generateHtmlCacheName: filePath=", filePath);
        AppMethodBeat.o(14759);
        return filePath;
    }
}
