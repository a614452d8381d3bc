package com.norlelor.video.lib.share.apkchannel.test;

import com.alibaba.fastjson.TypeReference;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.cache2.utils.TypeUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.Map;

/**
 * The values changed on the param debug page of test builds: build parameters by name (for
 * example "APK_REDUCED_MODE") and optimisation items (disk cache "pd_optim_item_list"), kept in
 * the disk cache so that they apply from the next start.
 */
public class ParamDebugDataProvider {
    private static final String TAG = "ParamDebugDataProvider";
    public static final String KEY_MODIFIED_PARAMS = "pd_modified_list";
    public static final String KEY_OPTIM_ITEMS = "pd_optim_item_list";

    private static final ParamDebugDataProvider sInstance = new ParamDebugDataProvider();

    public static ParamDebugDataProvider get() {
        return sInstance;
    }

    private Map<String, PDBaseModel> loadModifiedParams() {
        try {
            return CacheHelper.getDiskCache().get(KEY_MODIFIED_PARAMS, new TypeReference<Map<String, PDBaseModel>>() {
            }, TypeUtils.newMapClass());
        } catch (RuntimeException e) {
            LogUtils.w(TAG, "read modified params failed: ", e);
            return null;
        }
    }

    private Map<String, PDOptimItemModel> loadOptimItems() {
        try {
            return CacheHelper.getDiskCache().get(KEY_OPTIM_ITEMS, new TypeReference<Map<String, PDOptimItemModel>>() {
            }, TypeUtils.newMapClass());
        } catch (RuntimeException e) {
            LogUtils.w(TAG, "read optim items failed: ", e);
            return null;
        }
    }

    /**
     * Whether the debug page changed any build parameter or optimisation item.
     */
    public boolean hasModifiedDebugParam() {
        Map<String, PDBaseModel> params = loadModifiedParams();
        Map<String, PDOptimItemModel> items = loadOptimItems();
        return (params != null && !params.isEmpty()) || (items != null && !items.isEmpty());
    }

    /**
     * The value the debug page set for the build parameter, "" when it set none.
     */
    public String getPDModifiedString(String paramName) {
        Map<String, PDBaseModel> params = loadModifiedParams();
        PDBaseModel model = params == null ? null : params.get(paramName);
        String result = model == null ? null : model.getParamResult();
        return result == null ? "" : result;
    }
}
