/*
 * Singleton facade that hands out player utilities: video and preload builders, timeline
 * recording, interactive story-line lookup, bit-stream and native-log queries, and crash metadata.
 * Calls that need the native SDK first check PlayerSdkImpl's initialization state and return null
 * or do nothing when it is not ready. A few helpers are created lazily once and cached in volatile
 * fields, while the rest are either new objects per call or other singletons.
 */
package com.norlelor.video.app.player.external.feature;

import androidx.core.util.Consumer;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.sdk.player.ILevelAdaptiveStreamInfo;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.sdk.player.UniPlayerSdk;
import com.norlelor.sdk.player.interact.InteractStoryLineRecorder;
import com.norlelor.sdk.player.interact.StoryLineNode;
import com.norlelor.video.app.player.api.IPlayerUtil;
import com.norlelor.video.app.player.base.PlayerSdkManager;
import com.norlelor.video.app.player.base.data.provider.video.DefaultVideoBuilder;
import com.norlelor.video.app.player.base.data.provider.video.sdk.SdkLiveVideoBuilder;
import com.norlelor.video.app.player.base.data.provider.video.sdk.SdkVideoCompleteHelper;
import com.norlelor.video.app.player.base.data.provider.video.sdk.SdkVodVideoBuilder;
import com.norlelor.video.app.player.business.airecognize.AIRecognizeManager;
import com.norlelor.video.app.player.business.cloudticket.CloudTicketSaleStateResolver;
import com.norlelor.video.app.player.business.multievent.MultiEventHelper;
import com.norlelor.video.app.player.external.generator.ReleasablePlayerManager;
import com.norlelor.video.app.player.external.provider.GalaPlayerPageProvider;
import com.norlelor.video.app.player.extra.focusprecacher.FocusVideoPrecacher;
import com.norlelor.video.app.player.interfaces.BiMapper;
import com.norlelor.video.app.player.interfaces.ContentBuyStateProvider;
import com.norlelor.video.app.player.interfaces.preload.DefaultBuilderFactory;
import com.norlelor.video.app.player.interfaces.preload.PreloadParameter;
import com.norlelor.video.app.player.utils.LogTagUtils;
import com.norlelor.video.app.player.utils.RCMultiKeyEventHelper;
import com.norlelor.video.app.player.utils.dayPlayTime.PlayTimePositionChecker;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.basetools.IReleasable;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.multiscreen.IMultiEventHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.AlbumEpgCallback;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IAIRecognizeManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IGalaPlayerPageProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayTimePositionChecker;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.PlayerKeyHandler;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.sdk.player.data.IVideoBuilder;
import com.norlelor.video.player.feature.commonsetting.CommonSettingSortHelper;
import com.norlelor.video.player.mergebitstream.utils.LevelBitStreamUtils;
import com.norlelor.video.player.utils.PlayerTimelineRecorder;
import com.norlelor.video.share.player.abtest.PlayerAbTestCommonSp;

import java.util.List;

@com.norlelor.annotation.module.Module(api = IPlayerUtil.class, process = "ALL", value = "PlayerUtil")
public final class PlayerUtilImpl extends BasePlayerUtilModule {
    private final String TAG = LogTagUtils.buildTag(this);
    /**
     * Created on first use under the instance lock in getPlayerPageProvider.
     */
    private volatile IGalaPlayerPageProvider mGalaPlayerPageProvider;
    /**
     * Created by double-checked locking in getSdkVideoCompleteHelper; volatile makes the fully
     * built helper visible to threads that skip the lock.
     */
    private volatile SdkVideoCompleteHelper mSdkProviderHelper;
    private volatile ContentBuyStateProvider mCloudTicketHelper;


    private PlayerUtilImpl() {
    }

    public static PlayerUtilImpl getInstance() {
        return PlayerUtilImpl.SingletonHolder.instance;
    }

    /**
     * 点播 视频
     */
    @Override
    public IVideoBuilder.VodVideoBuilder createVodBuilder() {
        // VOD and live builders receive the same cached completion helper rather than one each.
        return new SdkVodVideoBuilder(getSdkVideoCompleteHelper());
    }

    /**
     * 直播 视频
     */
    @Override
    public IVideoBuilder.LiveVideoBuilder createLiveBuilder() {
        return new SdkLiveVideoBuilder(getSdkVideoCompleteHelper());
    }

    @Override
    public PreloadParameter.BuilderFactory createPreloadParameterBuilder() {
        return new DefaultBuilderFactory();
    }

    @Override
    public void recordTimeline(String command, String params) {
        // Skips recording silently, apart from a debug log, while the SDK is not initialized.
        if (!isInitialized()) {
            LogUtils.d(TAG, "PlayerSdkImpl is not Initialized , timeline recorder can not execute.");
            return;
        }
        // Only "recordTimeStamp" is recognized; any other command is logged as an error and
        // ignored.
        switch (command) {
            case "recordTimeStamp":
                PlayerTimelineRecorder.INSTANCE.recordTimeStamp(params);
                break;
            default:
                LogUtils.e(TAG, "recordTimeline: Unknown command = ", command);
        }
    }

    @Override
    public synchronized IGalaPlayerPageProvider getPlayerPageProvider() {
        if (mGalaPlayerPageProvider == null) {
            mGalaPlayerPageProvider = new GalaPlayerPageProvider();
        }
        return mGalaPlayerPageProvider;
    }

    @Override
    public IMultiEventHelper createMultiEventHelper() {
        return new MultiEventHelper();
    }

    @Override
    public PlayerKeyHandler getRCMultiKeyEventHelper() {
        return RCMultiKeyEventHelper.getInstance();
    }

    @Override
    public void getInteractStoryLineRecord(String albumId, String tvId, Consumer<List<StoryLineNode>> callBack) {
        final InteractStoryLineRecorder interactStoryLineRecorder = PlayerSdk.getInstance().getInteractStoryLineRecorder();
        if (interactStoryLineRecorder != null) {
            // The result arrives through the recorder's callback, and a null callBack is tolerated
            // by skipping delivery.
            interactStoryLineRecorder.getActiveStoryLine(albumId, tvId, storyLineNodes -> {
                if (callBack != null) {
                    callBack.accept(storyLineNodes);
                }
            });
        } else {
            // With no recorder the callback receives null synchronously, so callers must handle a
            // null list.
            if (callBack != null) {
                callBack.accept(null);
            }
            LogUtils.e(TAG, "getInteractStoryLineRecord failed , getInteractStoryLineRecorder return null !!! ");
        }
    }

    @Override
    public List<ILevelBitStream> getDeviceCanPlayBitStream() {
        // Returns null instead of an empty list when the SDK is not initialized.
        return isInitialized() ? LevelBitStreamUtils.getDeviceCanPlayBitStream() : null;
    }

    @Override
    public ILevelAdaptiveStreamInfo getDeviceAdaptiveStreamInfo() {
        return isInitialized() ? LevelBitStreamUtils.getDeviceAdaptiveStreamInfo() : null;
    }

    @Override
    public String getNativeLog(int player_id) {
        if (isInitialized()) {
            // player_id is passed straight to the native SDK; before initialization the result is
            // null.
            return UniPlayerSdk.getInstance().getLog(player_id);
        } else {
            return null;
        }
    }

    @Override
    public IGalaVideoPlayer getCurrentGalaVideoPlayer() {
        if (isInitialized()) {
            final IReleasable releasable = ReleasablePlayerManager.getInstance().getReleasablePlayer();
            // The releasable player may be of another type, and in that case, or before
            // initialization, this returns null.
            if (releasable instanceof IGalaVideoPlayer) {
                return (IGalaVideoPlayer) releasable;
            }
        }

        return null;
    }

    @Override
    public IVideoBuilder.CommonVideoBuilder createCommonVideoBuilder() {
        return new DefaultVideoBuilder();
    }

    @Override
    public IAIRecognizeManager getAIRecognizeManager() {
        return AIRecognizeManager.getInstance();
    }

    @Override
    public IPlayTimePositionChecker getPlayTimePositionChecker() {
        return PlayTimePositionChecker.getInstance();
    }

    @Override
    public AlbumEpgCallback getFocusVideoPrecacher() {
        // A new precacher is built on every call, unlike the singletons returned by neighbouring
        // getters.
        return new FocusVideoPrecacher();
    }

    @Override
    public synchronized ContentBuyStateProvider getCloudTicketHelper() {
        if(mCloudTicketHelper == null) {
            mCloudTicketHelper = new CloudTicketSaleStateResolver();
        }
        return mCloudTicketHelper;
    }

    @Override
    public Consumer<String> getCommonSettingSortConsumer() {
        return CommonSettingSortHelper.getInstance();
    }

    @Override
    public BiMapper<String, String, Boolean> getAbtestConsumer() {
        return PlayerAbTestCommonSp.getInstance();
    }

    /**
     * Builds a one-key JSON object, for example {"playerType": X}, where X is the current player's
     * type, or the manager's default type if there is no current player or it reports no type.
     */
    @Override
    public String getCrashPlayerExtendParams() {
        JSONObject extendParams = new JSONObject();
        IGalaVideoPlayer currentPlayer = getCurrentGalaVideoPlayer();
        Object playerType = currentPlayer != null ? currentPlayer.getPlayerType() : null;
        if(playerType == null) {
            playerType = PlayerSdkManager.getInstance().getDefaultPlayerType();
        }
        extendParams.put("playerType", playerType);

        return extendParams.toJSONString();
    }

    /**
     * Shares initialization state with PlayerSdkImpl, so both facades agree on whether the SDK is
     * ready.
     */
    private boolean isInitialized() {
        return PlayerSdkImpl.getInstance().isInitialized();
    }

    public SdkVideoCompleteHelper getSdkVideoCompleteHelper() {
        if (mSdkProviderHelper == null) {
            // Locks on the helper class, not this instance, so it does not contend with the
            // synchronized getters above.
            synchronized (SdkVideoCompleteHelper.class) {
                if (mSdkProviderHelper == null) {
                    mSdkProviderHelper = new SdkVideoCompleteHelper();
                }
            }
        }
        return mSdkProviderHelper;
    }

    /**
     * Holder idiom: the instance is built thread-safely when getInstance first loads this class.
     */
    private static final class SingletonHolder {
        private static final PlayerUtilImpl instance = new PlayerUtilImpl();
    }
}
