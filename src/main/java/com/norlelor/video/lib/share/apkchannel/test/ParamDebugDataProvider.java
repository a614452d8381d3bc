package com.norlelor.video.lib.share.apkchannel.test;

import com.alibaba.fastjson.TypeReference;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.cache2.utils.TypeUtils;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.data.OptimItemDefaultValue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The values changed on the param debug page of test builds: build parameters by name (for
 * example "APK_REDUCED_MODE") and optimisation items (disk cache "pd_optim_item_list"), kept in
 * the disk cache so that they apply from the next start. ToB switches (paramType "tob") are kept
 * apart, under "param_debug_tob_list", which ToBBuildInit reads. While the page is open the
 * edits are held here until savePDModifiedList.
 */
public class ParamDebugDataProvider {
    private static final String TAG = "ParamDebugDataProvider";
    public static final String KEY_MODIFIED_PARAMS = "pd_modified_list";
    public static final String KEY_OPTIM_ITEMS = "pd_optim_item_list";
    public static final String KEY_TOB_PARAMS = "param_debug_tob_list";
    public static final String TYPE_TOB = "tob";

    private final Map<String, PDBaseModel> modifiedParams = new LinkedHashMap<>();
    private final Map<String, PDOptimItemModel> modifiedOptimItems = new LinkedHashMap<>();
    private final List<PDOptimItemModel> optimItemData = new ArrayList<>();
    private boolean nowModified;
    private String pressBtn;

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

    private Map<String, PDBaseModel> loadToBParams() {
        try {
            return CacheHelper.getDiskCache().get(KEY_TOB_PARAMS, new TypeReference<Map<String, PDBaseModel>>() {
            }, TypeUtils.newMapClass());
        } catch (RuntimeException e) {
            LogUtils.w(TAG, "read tob params failed: ", e);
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

    /** Loads what earlier visits saved, as the starting point of this visit's edits. */
    public synchronized void fetchModifiedList() {
        clear();
        Map<String, PDBaseModel> params = loadModifiedParams();
        if (params != null) {
            modifiedParams.putAll(params);
        }
        Map<String, PDBaseModel> tobParams = loadToBParams();
        if (tobParams != null) {
            modifiedParams.putAll(tobParams);
        }
        Map<String, PDOptimItemModel> items = loadOptimItems();
        if (items != null) {
            modifiedOptimItems.putAll(items);
        }
    }

    /** The models to show, in the given order, each with the value edited for it if there is one. */
    public synchronized List<PDBaseModel> buildData(Map<String, PDBaseModel> allParamDebugModels) {
        List<PDBaseModel> list = new ArrayList<>();
        if (allParamDebugModels == null) {
            return list;
        }
        for (PDBaseModel model : allParamDebugModels.values()) {
            PDBaseModel modified = model == null ? null : modifiedParams.get(model.getParamName());
            if (modified != null && modified.getParamResult() != null) {
                model.setParamResult(modified.getParamResult());
            }
            list.add(model);
        }
        return list;
    }

    public synchronized void updateParamDebugModel(PDBaseModel model) {
        if (model == null || model.getParamName() == null) {
            return;
        }
        LogUtils.d(TAG, "updateParamDebugModel ", model);
        modifiedParams.put(model.getParamName(), model);
        nowModified = true;
    }

    /** Whether this visit changed something that is not saved yet. */
    public synchronized boolean nowHasModified() {
        return nowModified;
    }

    public synchronized void setPressBtn(String paramName) {
        pressBtn = paramName;
    }

    public synchronized String getPressBtn() {
        return pressBtn;
    }

    /** Drops this visit's state (not what is saved). */
    public synchronized void clear() {
        modifiedParams.clear();
        modifiedOptimItems.clear();
        optimItemData.clear();
        nowModified = false;
        pressBtn = null;
    }

    /** Saves the edits: ToB switches under KEY_TOB_PARAMS, the other parameters and the items under theirs. */
    public synchronized void savePDModifiedList() {
        Map<String, PDBaseModel> params = new LinkedHashMap<>();
        Map<String, PDBaseModel> tobParams = new LinkedHashMap<>();
        for (Map.Entry<String, PDBaseModel> entry : modifiedParams.entrySet()) {
            if (TYPE_TOB.equals(entry.getValue().getParamType())) {
                tobParams.put(entry.getKey(), entry.getValue());
            } else {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        CacheHelper.getDiskCache().put(KEY_MODIFIED_PARAMS, params);
        CacheHelper.getDiskCache().put(KEY_TOB_PARAMS, tobParams);
        CacheHelper.getDiskCache().put(KEY_OPTIM_ITEMS, new LinkedHashMap<>(modifiedOptimItems));
        LogUtils.i(TAG, "savePDModifiedList params=", params.size(), " tob=", tobParams.size(), " items=", modifiedOptimItems.size());
        nowModified = false;
    }

    /** Removes every saved edit, so the next start runs on the build's own values. */
    public synchronized void clearParamDebugModify() {
        CacheHelper.getDiskCache().remove(KEY_MODIFIED_PARAMS);
        CacheHelper.getDiskCache().remove(KEY_TOB_PARAMS);
        CacheHelper.getDiskCache().remove(KEY_OPTIM_ITEMS);
        clear();
    }

    public synchronized void addToModifiedList(PDOptimItemModel item, boolean modified) {
        if (item == null || item.getOptimName() == null) {
            return;
        }
        modifiedOptimItems.put(item.getOptimName(), item);
        if (modified) {
            nowModified = true;
        }
    }

    /**
     * Builds the optimisation items (each on or off, its edited value or else its current one) and
     * tells the dialog through the "pd_optim_item_data" event.
     */
    public void prepareOptimItemData() {
        synchronized (this) {
            optimItemData.clear();
            for (Map.Entry<String, String> entry : OptimItemDefaultValue.getoptimValueMap().entrySet()) {
                PDOptimItemModel modified = modifiedOptimItems.get(entry.getKey());
                String result = modified != null ? modified.getParamResult() : entry.getValue();
                optimItemData.add(new PDOptimItemModel(entry.getKey(), entry.getKey(), new String[]{"true", "false"}, result));
            }
        }
        ExtendDataBus.getInstance().postName("pd_optim_item_data");
    }

    public synchronized List<PDOptimItemModel> getOptimItemData() {
        return new ArrayList<>(optimItemData);
    }
}
