package com.norlelor.video.performance.interfaces;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.IMMApi;

/**
 * 对外的性能配置接口
 */
@ModuleApi(id = 1128267776, name = "PerformanceConfiguration")
public interface IPerformanceConfiguration extends IMMApi {
    /**
     * 获取性能等级，1：低性能 2: 中性能 3:高性能
     */
    int getPerformanceLevel();

    /**
     * 获取设备性能等级
     * @param defLevel: int, 传入期望默认性能等级
     * @return 性能等级
     */
    int getPerformanceLevelWithDefault(int defLevel);

    /**
     * 是否开启封面动画
     */
    boolean isSupportAnimation();

    /**
     * 是否开启大封面
     */
    boolean isSupportBigBitmap();

    /**
     * 是否开启TV小窗dev
     */
    boolean isSupportSmallWindowDev();

    /**
     * 是否开启TV小窗perf
     */
    boolean isSupportSmallWindowPerf();

    /**
     * 是否支持频道小窗
     */
    boolean isSupportCloudSmallWindow();
    boolean isSupportCloudListSmallWindow();

    /**
     * 是否使用Ashmem共享图片
     * @return true - 使用Ashmem， false - 不使用Ashmem
     */
    boolean enableAshmem();

    /**
     * 是否低配模式
     * @return true if low perf mode
     */
    boolean isLowPerformanceMode();

    /**
     * 是否高配模式
     * @return true if high perf mode
     */
    boolean isHighPerformanceMode();

    /**
     * These flags sit beside the small-window switches above; each returns only true or false,
     * with no level involved.
     */
    boolean isSupportVIPMarketSubScreenWindow();
    boolean isSupportDetailFloatSmallWindow();
    boolean isEnableClearPlayerEventOnStop();
    boolean isEnablePlayerCreateSerial();
    /**
     * 设备性能等级低端：高端
     */
    int DEVICE_PERF_LEVEL_LOW = 1;
    /**
     * Levels rise with capability: low is 1, mid is 2, high is 3, matching the values described
     * for getPerformanceLevel.
     */
    int DEVICE_PERF_LEVEL_MID = 2;
    int DEVICE_PERF_LEVEL_HIGH = 3;
}
