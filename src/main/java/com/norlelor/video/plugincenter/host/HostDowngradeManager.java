/*
 * Tracks a persisted downgrade score for each plugin configuration and uses it to stop loading
 * configurations that keep failing. onLoadError adds a step to the plugin's stored score, reports
 * the sum through a pingback, and clears the plugin config once the score reaches the stored
 * threshold. onLoadSuccess wipes the crash info, but only if no load error has been seen in this
 * process. filterPlugins removes every configuration whose score has reached the threshold and
 * drops plugins left with none.
 */
package com.norlelor.video.plugincenter.host;

import android.content.Context;

import com.norlelor.basecore.utils.PluginDebugLog;
import com.norlelor.basecore.utils.PluginEnv;
import com.norlelor.video.module.plugincenter.bean.CertainPlugin;
import com.norlelor.video.module.plugincenter.bean.IPluginInfo;
import com.norlelor.video.module.plugincenter.bean.PluginConfigurationInstance;
import com.norlelor.video.plugincenter.PluginPersistenceManager;
import com.norlelor.video.plugincenter.pingback.PluginPingbackSender;
import com.norlelor.video.plugincenter.start.HostPluginStarter;

import java.util.List;

/**
 * Host降级管理器
 */
public class HostDowngradeManager {
    private static final String TAG = "HostDowngrade";

    /**
     * 默认降级阈值
     */
    public static final int DEFAULT_DOWNGRADE_THRESHOLD = 100;

    /**
     * 默认步长
     */
    private static final int DEFAULT_STEP = 15;

    /**
     * 已知错误的步长
     */
    private static final int KNOWN_ERROR_STEP = 15;

    /**
     * 已知错误并上次也发生连续加分场景下的步长
     */
    private static final int KNOWN_CONTINUOUS_ERROR_STEP = 35;

    /**
     * 已知错误的关键词
     */
    private static final String KNOWN_MESSAGE_KEYWORD1 = "optimizedDirectory not readable/writable";

    /**
     * 加载异常标志
     */
    private static volatile boolean hasLoadError = false;

    /**
     * 处理加载异常
     *
     * @param pluginInfo 插件信息
     * @param message    异常信息
     */
    public static void onLoadError(IPluginInfo pluginInfo, String message) {
        // Set before the null check, so a failure without plugin info still blocks onLoadSuccess.
        hasLoadError = true;
        if (pluginInfo == null) {
            return;
        }

        // Normalized so that isKnownError can call contains without a null check.
        if (message == null) {
            message = "";
        }

        Context context = PluginEnv.getApplicationContext();
        PluginDebugLog.runtimeFormatLog(TAG, "onLoadError: %s~%s, %s", pluginInfo.getPackageName(), pluginInfo.getPluginVersion(), message);

        // 更新分数
        int threshold = PluginPersistenceManager.getDowngradeScoreThreshold(context, DEFAULT_DOWNGRADE_THRESHOLD);
        int oldScore = PluginPersistenceManager.getDowngradeScore(context, pluginInfo, 0);
        int step = calculateScoreStep(pluginInfo, message);
        // Example: old score 90 plus step 15 gives 105, which reaches a threshold of 100 and
        // triggers the clear below.
        int newScore = oldScore + step;
        PluginDebugLog.runtimeFormatLog(TAG, "onLoadError: score: %d + %d = %d, threshold=%d", oldScore, step, newScore, threshold);
        PluginPersistenceManager.setDowngradeScore(context, pluginInfo, newScore, true);

        // 上报日志
        String pingbackMsg = "Downgrade:" + oldScore + "+" + step + "=" + newScore + "/" + threshold;
        PluginDebugLog.runtimeLog(TAG, "onLoadError: send pingback: " + pingbackMsg);
        PluginPingbackSender.pluginHostStateSender("host_downgrade", pingbackMsg);

        // 是否需要因此清空配置
        if (newScore >= threshold) {
            PluginDebugLog.runtimeFormatLog(TAG, "clear plugin config, final score: " + newScore);
            // Reaching the threshold exactly is enough, e.g. 85 + 15 = 100 clears the config.
            HostPluginStarter.clearPluginConfig(context);
        }
    }

    /**
     * 处理加载成功
     */
    public static void onLoadSuccess() {
        // A success after any earlier error in this process leaves the scores in place, so they
        // keep accumulating.
        if (hasLoadError) {
            return;
        }
        Context context = PluginEnv.getApplicationContext();

        // 清除降级计数
        PluginPersistenceManager.clearDowngradeCrashInfo(context);
    }

    /**
     * 是否是已知错误
     *
     * @param message 异常信息
     * @return 是否是已知错误
     */
    private static boolean isKnownError(String message) {
        // Plain case-sensitive substring match on the exception message.
        return message.contains(KNOWN_MESSAGE_KEYWORD1);
    }

    /**
     * 计算加分步长
     *
     * @param pluginInfo 插件信息
     * @param message    异常信息
     * @return 加分步长
     */
    private static int calculateScoreStep(IPluginInfo pluginInfo, String message) {
        // The larger step applies only when the message matches and the stored state says the
        // previous load also crashed; every other case, including unknown messages, adds 15.
        if (isKnownError(message)
                && PluginPersistenceManager.isCrashedLastLoadForDowngrade(PluginEnv.getApplicationContext(), pluginInfo)) {
            return KNOWN_CONTINUOUS_ERROR_STEP;
        } else {
            return KNOWN_ERROR_STEP;
        }
    }

    /**
     * 过滤插件列表
     *
     * @param certainPlugins 插件列表
     */
    public static void filterPlugins(List<CertainPlugin> certainPlugins) {
        PluginDebugLog.runtimeLog(TAG, "filterPlugins: start");

        if (certainPlugins == null || certainPlugins.isEmpty()) {
            PluginDebugLog.runtimeLog(TAG, "filterPlugins: certainPlugins is null or empty");
            return;
        }

        int threshold = PluginPersistenceManager.getDowngradeScoreThreshold(PluginEnv.getApplicationContext(), DEFAULT_DOWNGRADE_THRESHOLD);
        StringBuilder pingbackMsg = new StringBuilder();
        PluginDebugLog.runtimeLog(TAG, "filterPlugins: certainPlugins.size()=" + certainPlugins.size());

        // 下标从大到小遍历, 方便原地移除当前考虑的插件配置
        for (int i = certainPlugins.size() - 1; i >= 0; i--) {
            // Walking from the end means remove(i) shifts only entries that were already visited,
            // so no index is skipped.
            String logPrefix = "filterPlugins: certainPlugins " + i;

            CertainPlugin certainPlugin = certainPlugins.get(i);
            // Null entries are dropped outright rather than passed to the per-configuration
            // filter.
            if (certainPlugin == null) {
                certainPlugins.remove(i);
                PluginDebugLog.runtimeLog(TAG, logPrefix + " is removed");
                continue;
            } else {
                PluginDebugLog.runtimeLog(TAG, logPrefix + " is not null");
            }

            // Removes configurations from the plugin's own pciInstances list in place and appends
            // each removed one to pingbackMsg.
            filterPluginConfigurationInstance(certainPlugin.pciInstances, pingbackMsg, threshold);

            // 没有剩余的插件配置, 移除当前
            if (certainPlugin.pciInstances == null || certainPlugin.pciInstances.isEmpty()) {
                certainPlugins.remove(i);
                PluginDebugLog.runtimeLog(TAG, logPrefix + " is removed");
            }
        }
        PluginDebugLog.runtimeLog(TAG, "filterPlugins: end, certainPlugins.size()=" + certainPlugins.size());

        // A pingback goes out only when at least one configuration was filtered, e.g.
        // "Filter:pkgA~1.0;pkgB~2.0".
        if (pingbackMsg.length() > 0) {
            // 上报被过滤的插件包信息
            String filterMsg = pingbackMsg.toString();
            PluginDebugLog.runtimeLog(TAG, "filterPlugins: send pingback: " + filterMsg);
            PluginPingbackSender.pluginHostStateSender("host_downgrade", filterMsg);
        }
    }

    /**
     * 过滤插件配置列表
     *
     * @param instances  插件配置列表
     * @param msgBuilder 上报消息
     * @param threshold  阈值
     */
    private static void filterPluginConfigurationInstance(List<PluginConfigurationInstance> instances,
                                                         StringBuilder msgBuilder, int threshold) {
        // A null list is left untouched; the caller then removes the plugin because its
        // pciInstances is null.
        if (instances == null) {
            return;
        }

        for (int i = instances.size() - 1; i >= 0; i--) {
            IPluginInfo configurationInstance = instances.get(i);

            int score = PluginPersistenceManager.getDowngradeScore(PluginEnv.getApplicationContext(), configurationInstance, 0);
            if (score >= threshold) {
                // The builder is shared across all plugins in one filterPlugins call, so "Filter:"
                // is written only before the first entry and later entries are separated by
                // semicolons.
                msgBuilder.append(msgBuilder.length() == 0 ? "Filter:" : ";")
                        .append(configurationInstance.getPackageName()).append("~").append(configurationInstance.getPluginVersion());

                // 符合条件, 移除当前
                instances.remove(i);
            }
        }
    }
}
