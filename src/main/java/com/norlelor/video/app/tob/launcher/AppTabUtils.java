/*
 * Builds the page model for an app tab by reading JSON from one data source, chosen by feature
 * switches in the ToB feature center, and parsing it with fastjson into a PageResultModel whose
 * data is returned. Sources are a file exposed by a content provider, rows from two other content
 * providers, or JSON files bundled in the assets. Every provider-backed path falls back to an
 * asset file when the read, the parse or the extracted data comes back empty. fetchLchAppCardPage
 * wraps the selection in an RxJava emitter and runs the loading on a JM background job, so callers
 * get at most one model or an error.
 */
package com.norlelor.video.app.tob.launcher;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.job.JM;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.NetworkUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.uikit2.model.PageResultModel;
import com.norlelor.video.lib.share.utils.AssetUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.ObservableEmitter;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 应用tab工具类
 */
public class AppTabUtils {

    private static final String TAG = "AppTabUtils";

    /**
     * Emits exactly one outcome: a model through onNext or a bare Throwable through onError, each
     * followed by onComplete. Only the sharp switch is checked for network here, because the other
     * sources do their own network checks inside the loaders.
     */
    public static void fetchLchAppCardPage(ObservableEmitter<PageInfoModel> emitter) {
        AppMethodBeat.i(16753);
        LogUtils.i(TAG, "callLCHAppCardPage");
        // 开关打开但网络不可用时不请求
        if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("sharp_LCH_app_tab")
                && !(GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("sharp_LCH_app_tab")
                    && NetworkUtils.isNetworkAvaliable())) {
            // The Throwable carries no message, so subscribers can tell that loading failed but
            // not why.
            emitter.onError(new Throwable());
            emitter.onComplete();
            AppMethodBeat.o(16753);
            return;
        }
        // The load is posted so this method returns at once, and the emitter is later called from
        // the JM worker thread, not the caller's thread.
        JM.postAsync(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(16204);
                PageInfoModel pageInfoModel = getLchAppCardPage();

                // Null here covers both cases: no switch matched, or every source including the
                // asset fallback failed.
                if (pageInfoModel == null) {
                    emitter.onError(new Throwable());
                    emitter.onComplete();
                } else {
                    emitter.onNext(pageInfoModel);
                    emitter.onComplete();
                }
                AppMethodBeat.o(16204);
            }
        });
        AppMethodBeat.o(16753);
    }

    // 按定制开关选择应用tab的数据来源
    public static PageInfoModel getLchAppCardPage() {
        AppMethodBeat.i(16760);
        // The switches are tested in a fixed order and the first enabled one wins. For example,
        // with both sharp and xunma enabled, only the sharp file provider is used.
        if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("sharp_LCH_app_tab")) {
            PageInfoModel pageInfoModel = getLchAppCardPageFromFileUri("content://com.sharp.fxc.provider.appstore/AppHomePage");
            AppMethodBeat.o(16760);
            return pageInfoModel;
        } else if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("lmix_LCH_app_tab")) {
            PageInfoModel pageInfoModel = getThemeLchAppCardPage();
            AppMethodBeat.o(16760);
            return pageInfoModel;
        } else if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("xunma_LCH_app_tab")) {
            PageInfoModel pageInfoModel = getMarketLchAppCardPage();
            AppMethodBeat.o(16760);
            return pageInfoModel;
        } else if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("hongtianpao_LCH_app_tab")) {
            PageInfoModel pageInfoModel = getDefaultLchAppCardPage();
            AppMethodBeat.o(16760);
            return pageInfoModel;
        } else {
            AppMethodBeat.o(16760);
            return null;
        }
    }
    /**
    * 通过FileProvider读取json
    */
    public static PageInfoModel getLchAppCardPageFromFileUri(String path) {
    	AppMethodBeat.i(16769);
        LogUtils.i(TAG, "getLCHAppCardPageFromFileUri=", path);
        String jsonData = null;
        PageInfoModel module = null;
        try{
            Uri PATH_URI = Uri.parse(path);
            ContentResolver resolver = AppRuntimeEnv.get().getApplicationContext().getContentResolver();
            // The descriptor is opened read-only, and a missing provider or file throws here
            // before jsonData is set.
            ParcelFileDescriptor pfd =resolver.openFileDescriptor(PATH_URI, "r");
            FileReader reader = new FileReader(pfd.getFileDescriptor());
            BufferedReader bufferedReader = new BufferedReader(reader);
            String temp = null;
            StringBuilder sb = new StringBuilder();
            // readLine strips the line breaks, so the lines are joined with no separator. JSON
            // cannot hold raw line breaks inside strings, so the parsed content is unchanged.
            while ((temp = bufferedReader.readLine()) != null){
                sb.append(temp);
            }
            bufferedReader.close();
            pfd.close();

            LogUtils.d(TAG, "get jsonDataFrom FileProvider");
            jsonData = sb.toString();
            // Only the data part of the parsed result is kept; a null result leaves module null,
            // which triggers the fallback below.
            PageResultModel pageResultModel = JSON.parseObject(jsonData).toJavaObject(PageResultModel.class);
            if (pageResultModel != null) {
                module = pageResultModel.getData();
            }
        }catch(Exception e){
        	ThrowableExtension.printStackTrace(e);
        }

        // The fallback runs when the read never finished, so jsonData is still null, or when
        // parsing produced no data.
        if (jsonData == null || module == null) {
            try {
                LogUtils.i(TAG, "get defaultJson");
                jsonData = AssetUtils.readAssetString(AppRuntimeEnv.get().getApplicationContext(), "AppHomePage.json");
                PageResultModel pageResultModel = JSON.parseObject(jsonData).toJavaObject(PageResultModel.class);
                if (pageResultModel != null) {
                    module = pageResultModel.getData();
                }
            } catch (Exception e) {
            	ThrowableExtension.printStackTrace(e);
            }
        }
        AppMethodBeat.o(16769);
        return module;
    }
    /**
    * 通过主题ContentProvider读取json
    */
    public static PageInfoModel getThemeLchAppCardPage() {
    	AppMethodBeat.i(16775);
        LogUtils.i(TAG, "getThemeLCHAppCardPage");
        String jsonData = null;
        PageInfoModel module = null;
        if (NetworkUtils.isNetworkAvaliable()) {
            try {
                Uri CONTENT_URI = Uri.parse("content://com.android.aqiyidatabase.contentprovider.MyProvider/theme");
                ContentResolver resolver = AppRuntimeEnv.get().getApplicationContext().getContentResolver();
                // Only rows whose name column equals THEME_VALUE are asked for, and the columns
                // are then read by position 0, 1 and 2.
                Cursor cursor = resolver.query(CONTENT_URI, null, "name = 'THEME_VALUE'", null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    // Each row overwrites jsonData, so with several matching rows the value of the
                    // last one is parsed.
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(0);
                        String name = cursor.getString(1);
                        jsonData = cursor.getString(2);
                        LogUtils.d(TAG, "记录号:" + id + " name：" + name + " ，value：" + jsonData);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                PageResultModel pageResultModel = JSON.parseObject(jsonData).toJavaObject(PageResultModel.class);
                if (pageResultModel != null) {
                    module = pageResultModel.getData();
                }
            } catch (Exception e) {
            	ThrowableExtension.printStackTrace(e);
            }
        }
        // An empty cursor leaves jsonData null, so this fallback also covers a provider that
        // returned no rows.
        if (jsonData == null || module == null) {
            try {
                LogUtils.i(TAG, "get defaultJson");
                String defaultJsonName = "lmix_app_tab_5.0.json";
                // The asset file follows SDK_INT. For example, 28 (P) picks the 9.0 file, 24 or 25
                // (N, N_MR1) picks the 7.0 file, and any other level, such as 26, keeps the 5.0
                // default.
                switch(android.os.Build.VERSION.SDK_INT) {
                    case android.os.Build.VERSION_CODES.P:
                        defaultJsonName = "lmix_app_tab_9.0.json";
                        break;
                    case android.os.Build.VERSION_CODES.N:
                    case android.os.Build.VERSION_CODES.N_MR1:
                        defaultJsonName = "lmix_app_tab_7.0.json";
                        break;
                    default:
                        break;
                }
                jsonData = AssetUtils.readAssetString(AppRuntimeEnv.get().getApplicationContext(),
                        defaultJsonName);
                PageResultModel pageResultModel = JSON.parseObject(jsonData).toJavaObject(PageResultModel.class);
                if (pageResultModel != null) {
                    module = pageResultModel.getData();
                }
            } catch (Exception e) {
            	ThrowableExtension.printStackTrace(e);
            }
        }
        AppMethodBeat.o(16775);
        return module;
    }
    /**
    * 通过AppJsonProvider读取json
    */
    public static PageInfoModel getMarketLchAppCardPage() {
    	AppMethodBeat.i(16784);
        LogUtils.i(TAG, "getMarketLCHAppCardPage");
        String jsonData = null;
        PageInfoModel module = null;
        if (NetworkUtils.isNetworkAvaliable()) {
            try {
                Uri CONTENT_URI = Uri.parse("content://com.vsoontech.mos.market.AppJsonProvider");
                ContentResolver resolver = AppRuntimeEnv.get().getApplicationContext().getContentResolver();
                Cursor cursor = resolver.query(CONTENT_URI, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        jsonData = cursor.getString(0);
                        LogUtils.d(TAG, "value：" + jsonData);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                PageResultModel pageResultModel = JSON.parseObject(jsonData).toJavaObject(PageResultModel.class);
                if (pageResultModel != null) {
                    module = pageResultModel.getData();
                }
            } catch (Exception e) {
            	ThrowableExtension.printStackTrace(e);
            }
        }
        if (jsonData == null || module == null) {
            try {
                LogUtils.i(TAG, "get defaultJson");
                jsonData = AssetUtils.readAssetString(AppRuntimeEnv.get().getApplicationContext(),
                        "AppHomePage.json");
                PageResultModel pageResultModel = JSON.parseObject(jsonData).toJavaObject(PageResultModel.class);
                if (pageResultModel != null) {
                    module = pageResultModel.getData();
                }
            } catch (Exception e) {
            	ThrowableExtension.printStackTrace(e);
            }
        }
        AppMethodBeat.o(16784);
        return module;
    }

    /**
     * Reads only bundled assets, with no provider and no network check, so there is no second
     * fallback. If the asset is missing or does not parse, the result is null.
     */
    public static PageInfoModel getDefaultLchAppCardPage() {
    	AppMethodBeat.i(16794);
        LogUtils.i(TAG, "getMarketLCHAppCardPage");
        String jsonData = null;
        PageInfoModel module = null;

        try {
            Log.i(TAG, "get defaultJson");
            LogUtils.i(TAG, "ro.product.type=" + System.getProperty("ro.product.type"));
            String filename = "AppHomePage_MStar.json";
            // The file is picked from the ro.product.type property. For example, a value
            // containing "hisi" selects AppHomePage.json, while a null value or any other value
            // keeps the MStar file.
            if (System.getProperty("ro.product.type") != null && System.getProperty("ro.product.type")
                .contains("hisi")) {
                filename = "AppHomePage.json";
            }
            jsonData = AssetUtils.readAssetString(AppRuntimeEnv.get().getApplicationContext(), filename);
            PageResultModel pageResultModel = JSON.parseObject(jsonData).toJavaObject(PageResultModel.class);
            if (pageResultModel != null) {
                module = pageResultModel.getData();
            }
        } catch (Exception e) {
        	ThrowableExtension.printStackTrace(e);
        }

        AppMethodBeat.o(16794);
        return module;
    }
}
