/*
 * Reads the optimisation items for the common mode through one lazily built, shared instance.
 * getCommonMode creates that instance and loads the level defaults when none exists, then takes
 * the current configuration if the helper reports the device is in the common list. Every
 * interface getter maps to one key and goes through getValue, which calls the configuration's
 * matching getter by reflection and falls back to the default. isOn and getNumber turn that text
 * into a switch or a number, and clear drops both shared fields so the next call starts over.
 */
package com.norlelor.video.lib.share.functionoptim;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.data.OptimItemDefaultValue;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.data.OptimItemKeys;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.model.CustomizationModel;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.model.OptimItemModel;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.tool.ExpressionEvaluator;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.tool.FunctionModeHelper;

import java.lang.reflect.Method;

/**
 * The optimisation items of the running mode. Each item is read from the matched configuration
 * (configs) and, where that has none, from the defaults of the level (OptimItemDefaultValue).
 * The instance and the configuration are shared by all modes: the first mode asked for creates
 * them. This class itself is the normal mode, configured by the common list when the device is in
 * it.
 */
public class BaseFunctionMode implements FunctionModeInterface {
    /**
     * Shared with subclasses; volatile so a value written on one thread is seen by readers on
     * others.
     */
    protected static volatile BaseFunctionMode instance;
    protected static volatile CustomizationModel configs;
    protected static String logTag = "CommonOptimFuncs";

    protected BaseFunctionMode() {
    }

    public static FunctionModeInterface getCommonMode() {
        if (instance == null) {
            // Runs whenever no instance exists, on the first call or after clear, so the defaults
            // getValue falls back to are loaded first.
            OptimItemDefaultValue.initData();
            instance = new BaseFunctionMode();
            LogUtils.i(logTag, "isCommonMode");
        }
        // Checked on every call, not only on creation, so a configuration that becomes available
        // later is still picked up; once set it is kept until clear.
        if (configs == null && FunctionModeHelper.isConfigInCommon()) {
            configs = FunctionModeHelper.getCurrentModel();
        }
        return instance;
    }

    /**
     * Resets both shared fields, so the next getCommonMode builds a new instance and reloads the
     * defaults and the configuration.
     */
    static void clear() {
        instance = null;
        configs = null;
    }

    /**
     * The text of the item: the configuration's, else the default.
     */
    protected String getValue(String key) {
        // Reads the volatile field once into a local, so a concurrent clear cannot null it between
        // the check and the use.
        CustomizationModel model = configs;
        OptimItemModel config = model == null ? null : model.getConfig();
        if (config != null) {
            try {
                // The getter name is "get" plus the key with its first letter upper-cased, e.g.
                // supportMarquee becomes getSupportMarquee; an empty key throws here and lands in
                // the catch below.
                Method getter = OptimItemModel.class.getMethod("get" + key.substring(0, 1).toUpperCase() + key.substring(1));
                // A getter that does not return a String throws ClassCastException, which is also
                // caught below.
                String value = (String) getter.invoke(config);
                // An empty configured value counts as unset and falls through to the default.
                if (!StringUtils.isEmpty(value)) {
                    return value;
                }
            } catch (Exception e) {
                // Any failure is logged and the default is used instead of the error reaching the
                // caller.
                LogUtils.w(logTag, "no item ", key, ": ", e);
            }
        }
        return OptimItemDefaultValue.getOptimValue(key);
    }

    protected boolean isOn(String key) {
        // Only "true", in any case, switches an item on; null, empty or any other text reads as
        // off.
        return "true".equalsIgnoreCase(getValue(key));
    }

    /**
     * A number item, written as a number or a product such as "1024*1024*4"; 0 when it is neither.
     */
    protected int getNumber(String key) {
        String value = getValue(key);
        if (StringUtils.isEmpty(value)) {
            return 0;
        }
        try {
            ExpressionEvaluator evaluator = new ExpressionEvaluator();
            // The text is tokenised, turned into postfix order and evaluated, e.g. "1024*1024*4"
            // gives 4194304.
            Integer result = evaluator.evaluate(evaluator.toPostfix(evaluator.tokenize(value.trim())));
            return result == null ? 0 : result;
        } catch (RuntimeException e) {
            LogUtils.w(logTag, "bad number item ", key, "=", value);
            return 0;
        }
    }

    @Override
    public int getCacheBitmappoolSize() {
        // Each number getter reads one key through getNumber, so an item that is unset or not a
        // number yields 0.
        return getNumber(OptimItemKeys.cacheBitmappoolSize);
    }

    @Override
    public int getCacheImgSize() {
        return getNumber(OptimItemKeys.cacheImgSize);
    }

    @Override
    public int getCacheLogRecordSize() {
        return getNumber(OptimItemKeys.cacheLogRecordSize);
    }

    @Override
    public int getDownloadPoolSize() {
        return getNumber(OptimItemKeys.downloadPoolSize);
    }

    @Override
    public int getFeedCardMaxSize() {
        return getNumber(OptimItemKeys.feedCardMaxSize);
    }

    @Override
    public int getIntevalTabChange() {
        return getNumber(OptimItemKeys.intevalTabChange);
    }

    @Override
    public int getMaxShowTabNum() {
        // Reads the key showTabNum, not one named after this method.
        return getNumber(OptimItemKeys.showTabNum);
    }

    @Override
    public boolean isSupportAIRecommend() {
        // Each switch getter reads one key through isOn, so an item whose value is not "true" is
        // off.
        return isOn(OptimItemKeys.supportAIRecommend);
    }

    @Override
    public boolean isSupportAnimation() {
        return isOn(OptimItemKeys.supportAnimation);
    }

    @Override
    public boolean isSupportAsyncTask() {
        return isOn(OptimItemKeys.supportAsyncTask);
    }

    @Override
    public boolean isSupportChildMode() {
        // The key is given as literal text; it resolves like the others, to getSupportChildMode or
        // the default of that name.
        return isOn("supportChildMode");
    }

    @Override
    public boolean isSupportFilterComplexCard() {
        return isOn(OptimItemKeys.supportFilterComplexCard);
    }

    @Override
    public boolean isSupportFontSetting() {
        return isOn(OptimItemKeys.supportFontSetting);
    }

    @Override
    public boolean isSupportGlobalBackground() {
        return isOn(OptimItemKeys.supportGlobalBackground);
    }

    @Override
    public boolean isSupportImageProviderMemoryCache() {
        return isOn(OptimItemKeys.supportImageProviderMemoryCache);
    }

    @Override
    public boolean isSupportJustLook() {
        return isOn(OptimItemKeys.supportJustLook);
    }

    @Override
    public boolean isSupportLazyInitVideoOnDetail() {
        return isOn(OptimItemKeys.supportLazyInitVideoOnDetail);
    }

    @Override
    public boolean isSupportLottery() {
        return isOn(OptimItemKeys.supportLottery);
    }

    @Override
    public boolean isSupportMarquee() {
        return isOn(OptimItemKeys.supportMarquee);
    }

    @Override
    public boolean isSupportMultiScreen() {
        return isOn(OptimItemKeys.supportMultiScreen);
    }

    @Override
    public boolean isSupportOriginTabNum() {
        return isOn(OptimItemKeys.supportOriginTabNum);
    }

    @Override
    public boolean isSupportPicCompress() {
        return isOn(OptimItemKeys.supportPicCompress);
    }

    @Override
    public boolean isSupportScreensaver() {
        return isOn(OptimItemKeys.supportScreensaver);
    }

    @Override
    public boolean isSupportSeekPreview() {
        return isOn(OptimItemKeys.supportSeekPreview);
    }

    @Override
    public boolean isSupportSmallWindowPlay() {
        return isOn(OptimItemKeys.supportSmallWindowPlay);
    }

    @Override
    public boolean isSupportTabPageBackground() {
        return isOn(OptimItemKeys.supportTabPageBackground);
    }

    @Override
    public boolean isSupportTitleAndSeekBarOverlay() {
        return isOn(OptimItemKeys.supportTitleAndSeekBarOverlay);
    }

    @Override
    public boolean isSupportWebCache() {
        return isOn(OptimItemKeys.supportWebCache);
    }

    @Override
    public boolean isTinyPlayMenu() {
        // Named without the isSupport prefix but read the same way, through isOn with the
        // tinyPlayMenu key.
        return isOn(OptimItemKeys.tinyPlayMenu);
    }
}
