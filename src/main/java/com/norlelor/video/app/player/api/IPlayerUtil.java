/*
 * Declares the module API registered as PlayerUtil, a set of accessors that hand out player-side
 * helpers: the player the UI is currently using, video and preload builders, the bit streams and
 * adaptive stream info the device can play, page configuration, and a timeline recorder. Most
 * members return an object directly, while getInteractStoryLineRecord instead hands its list of
 * story line nodes to the given consumer. Several accessors are marked deprecated, and
 * PlayerInterfaceProvider forwards three of them through static methods.
 */
package com.norlelor.video.app.player.api;

import androidx.core.util.Consumer;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.sdk.player.ILevelAdaptiveStreamInfo;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.interact.StoryLineNode;
import com.norlelor.video.app.player.interfaces.BiMapper;
import com.norlelor.video.app.player.interfaces.ContentBuyStateProvider;
import com.norlelor.video.app.player.interfaces.preload.PreloadParameter;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.multiscreen.IMultiEventHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.AlbumEpgCallback;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IAIRecognizeManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IGalaPlayerPageProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayTimePositionChecker;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerKeyHandler;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.sdk.player.data.IVideoBuilder;

import java.util.List;

/**
 * PlayerInterfaceProvider.getPlayUtil obtains the implementation of this interface with
 * ModuleManager.getLocalModule(IPlayerUtil.class).
 */
@ModuleApi(id = 1145044992, name = "PlayerUtil")
public interface IPlayerUtil {
    /**
     * 获取当前UI使用的播放器
     */
    IGalaVideoPlayer getCurrentGalaVideoPlayer();

    /**
     * The result type T is inferred at each call site, so the object the implementation returns
     * must match the type the caller assigns it to, or the cast inserted at that call site fails
     * with ClassCastException.
     */
    @Deprecated
    <T extends IMultiEventHelper> T createMultiEventHelper();

    /**
     * 获取IAIRecognizeManager控制类
     *
     * @return IAIRecognizeManager
     */
    IAIRecognizeManager getAIRecognizeManager();

    /**
     * 创建LiveVideoBuilder
     */
    IVideoBuilder.LiveVideoBuilder createLiveBuilder();

    /**
     * 创建CommonVideoBuilder
     */
    IVideoBuilder.CommonVideoBuilder createCommonVideoBuilder();

    /**
     * 创建VodVideoBuilder
     */
    IVideoBuilder.VodVideoBuilder createVodBuilder();

    /**
     * 创建PreloadParameter.BuilderFactory
     */
    PreloadParameter.BuilderFactory createPreloadParameterBuilder();

    /**
     * 当前设备支持的码流
     *
     * @return
     */
    List<ILevelBitStream> getDeviceCanPlayBitStream();

    /**
     * 当前设备支持的自适应码率清晰度
     *
     * @return
     */
    ILevelAdaptiveStreamInfo getDeviceAdaptiveStreamInfo();

    /**
     * 获取播放器详情页相关配置提供方
     *
     * @return IGalaPlayerPageProvider instance
     */
    IGalaPlayerPageProvider getPlayerPageProvider();

    /**
     * 获取native的请求日志
     */
    String getNativeLog(int ms);

    @Deprecated
    AlbumEpgCallback getFocusVideoPrecacher();

    /**
     * 根据TvId和式样获取互动剧剧情树
     *
     * @param tvId
     * @param interactFrom
     */
    void getInteractStoryLineRecord(final String tvId, final String interactFrom,
            Consumer<List<StoryLineNode>> consumer);

    String getCrashPlayerExtendParams();

    /**
     * Reached through PlayerInterfaceProvider.getAbtestConsumer, which only forwards the call and
     * returns its result.
     */
    @Deprecated
    BiMapper<String, String, Boolean> getAbtestConsumer();

    /**
     * Forwarded unchanged by PlayerInterfaceProvider.getCommonSettingSortConsumer.
     */
    @Deprecated
    Consumer<String> getCommonSettingSortConsumer();

    IPlayTimePositionChecker getPlayTimePositionChecker();

    /**
     * Forwarded unchanged by PlayerInterfaceProvider.getCloudTicketHelper.
     */
    @Deprecated
    ContentBuyStateProvider getCloudTicketHelper();

    @Deprecated
    PlayerKeyHandler getRCMultiKeyEventHelper();

    /**
     * @param subsystemName 被监控子系统名字
     * @param tag 当前阶段名字
     */
    void recordTimeline(String subsystemName, String tag);
}
