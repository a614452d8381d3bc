package com.norlelor.video.app.player.api;

import android.content.Context;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.app.player.interfaces.preload.PreloadParameter;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerLifecycleListener;
import com.norlelor.video.lib.share.sdk.player.IAdPlayerBuilder;
import com.norlelor.video.lib.share.sdk.player.IPlayer;
import com.norlelor.video.lib.share.sdk.player.ISimplePlayerBuilder;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.GalaVideoPlayerBuilder;

/**
 * Module API for the player SDK, looked up through ModuleManager by
 * PlayerInterfaceProvider.getPlayerSdk. The id attribute is the key for this module.
 */
@ModuleApi(id = 1140850688, name = "PlayerSdk")
public interface IPlayerSdk{
    /**
     * Takes a PreloadParameter, which can be built from the factory returned by
     * IPlayerUtil.createPreloadParameterBuilder.
     */
    void preload(PreloadParameter preloadParameter);

    /**
     * SDK初始化方法
     */
    void initialize(Context context, PlayerSdkInitCallback callback, boolean v2mode);

    /**
     * Check the player SDK is initialized.
     * @return true if initialized, otherwise false.
     */
    boolean isInitialized();

    /**
     * Check the capability is supported.
     * @param capability
     * @return true if supported, otherwise false.
     */
    boolean isCapabilitySupported(String capability);

    /**
     * 注册自定义的播放生命周期回调
     * @param playerClass 播放器类型, 用于定位生命周期的归属
     * @param listener 播放生命周期回调
     */
    <T extends IPlayer>void registerPlayerLifecycleCallback(Class<T> playerClass, PlayerLifecycleListener<T> listener);

    /**
     * 注销自定义的播放生命周期回调
     * @param playerClass 播放器类型
     * @param listener 播放生命周期回调
     */
    <T extends IPlayer>void unregisterPlayerLifecycleCallback(Class<T> playerClass, PlayerLifecycleListener<T> listener);

    /**
     * SDK获取GalaVideoPlayerBuilder实例方法
     * @param sourceType 播放器类型
     * @return GalaVideoPlayerBuilder
     */
    GalaVideoPlayerBuilder getGalaVideoPlayerBuilder(SourceType sourceType);

    /**
     * 获取SimplePlayer播放器Builder
     * @param factoryType SimplePlayer类型
     * @return SimplePlayerBuilder
     */
    ISimplePlayerBuilder getSimplePlayerBuilder(int factoryType);

    IAdPlayerBuilder getAdPlayerBuilder();

    /**
     * SDK判断是否支持时移
     *
     * @return boolean
     */
    boolean isSupportTimeShift();
}
