/*
 * Static factory methods build the parts of a player session: settings, the player view, a
 * recommendation fetch task, the video provider, the presenter, a function switch and a definition
 * selector. Most choices turn on the SourceType. Push sources get different settings, only VOD and
 * OPEN_API get a fetch task, and live types get a live presenter. The task that createDataTask
 * returns may be null, and createVideoProvider and createPresenter each take it as a parameter. No
 * state is kept between calls.
 */
package com.norlelor.video.app.player.external.generator;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.base.GalaPlayerView;
import com.norlelor.video.app.player.base.VideoProviderFactory;
import com.norlelor.video.app.player.base.data.task.AIRecommendVideoFetchTask;
import com.norlelor.video.app.player.framework.FunctionKey;
import com.norlelor.video.app.player.framework.FunctionSwitch;
import com.norlelor.video.app.player.framework.IConfigProvider;
import com.norlelor.video.app.player.framework.IFunctionSwitch;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.playerpingback.PingbackSender;
import com.norlelor.video.app.player.presenter.AbsPresenter;
import com.norlelor.video.app.player.presenter.LivePresenter;
import com.norlelor.video.app.player.presenter.VodPresenter;
import com.norlelor.video.app.player.utils.CommonPlayerProfile;
import com.norlelor.video.app.player.utils.DefaultPlayerBridge;
import com.norlelor.video.app.player.utils.DefinitionInfoProvider;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.app.player.utils.TopBarStatusHolder;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.detail.data.DetailShareData;
import com.norlelor.video.lib.share.data.callback.DataCallback;
import com.norlelor.video.lib.share.sdk.player.PlayerInfoProvider;
import com.norlelor.video.lib.share.sdk.player.PlayerSettings;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;
import com.norlelor.video.lib.share.sdk.player.params.PlayerWindowParams;
import com.norlelor.video.lib.share.sdk.player.util.PlayerIntentUtils;

import java.util.ArrayList;

public class PlayerModuleCreator {
    /**
     * Push sources get a TopBarStatusHolder built from the source type and bundle. Every other
     * source gets a CommonPlayerProfile wrapping the selector chosen by createDefinitionSelector.
     */
    public static PlayerSettings createPlayer(SourceType sourceType, Bundle externalParam) {
        AppMethodBeat.i(58859);
        if (SourceTypes.isPushSource(sourceType)) {
            TopBarStatusHolder topBarStatusHolder = new TopBarStatusHolder(sourceType, externalParam);
            AppMethodBeat.o(58859);
            return topBarStatusHolder;
        }
        CommonPlayerProfile commonPlayerProfile = new CommonPlayerProfile(createDefinitionSelector(externalParam));
        AppMethodBeat.o(58859);
        return commonPlayerProfile;
    }

    /**
     * Returns a new GalaPlayerView attached to the container, with layout params from windowParams
     * and explicitParam passed to the view's constructor.
     */
    public static GalaPlayerView createPlayerView(Context context, ViewGroup container, PlayerWindowParams windowParams, Bundle explicitParam) {
        AppMethodBeat.i(58865);
        // The scan over the container's children removes the GalaPlayerView instances it meets
        // before the new view is added.
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = container.getChildAt(i);
            if (childAt instanceof GalaPlayerView) {
                container.removeView(childAt);
            }
        }
        LogUtils.i("Player/PlayerModuleCreator", "container.addView");
        // The new view takes its layout params from the window params. The view is always left
        // visible.
        GalaPlayerView playerView = new GalaPlayerView(context, explicitParam);
        container.addView(playerView, windowParams.getLayoutParams());
        if (playerView.getVisibility() != View.VISIBLE) {
            playerView.setVisibility(View.VISIBLE);
        }
        // The cast assumes the view's parent is a ViewGroup, which holds here because the view was
        // just added to the container.
        LogUtils.i("Player/PlayerModuleCreator", "playerView parent isShown= " + ((ViewGroup) playerView.getParent()).isShown() + " view.isShown() = " + playerView.isShown());
        AppMethodBeat.o(58865);
        return playerView;
    }

    /**
     * Only VOD and OPEN_API get a fetch task, and any other source type returns null. For example,
     * LIVE yields null, and createPresenter then builds a LivePresenter that does not take the
     * task.
     */
    static AIRecommendVideoFetchTask createDataTask(SourceType sourceType, Bundle externalParam) {
        AppMethodBeat.i(58868);
        if (SourceType.VOD == sourceType || SourceType.OPEN_API == sourceType) {
            AIRecommendVideoFetchTask aiRecommendVideoFetchTask = new AIRecommendVideoFetchTask(sourceType, externalParam);
            AppMethodBeat.o(58868);
            return aiRecommendVideoFetchTask;
        }
        AppMethodBeat.o(58868);
        return null;
    }

    /**
     * The provider comes from VideoProviderFactory. A non-empty serializable list under
     * "qrcode_push_list" in externalParam then replaces its playlist. externalParam must not be
     * null because it is read directly, and a stored value that is not an ArrayList makes the cast
     * throw ClassCastException.
     */
    public static IVideoProvider createVideoProvider(SourceType sourceType, Context context, Bundle externalParam, IConfigProvider config, DataCallback dataTaskInfo, AIRecommendVideoFetchTask recommendVideoFetchTask, DetailShareData detailShareData) {
        AppMethodBeat.i(58873);
        IVideoProvider videoProvider = VideoProviderFactory.create(sourceType, context, externalParam, config, dataTaskInfo, recommendVideoFetchTask, detailShareData);
        ArrayList pushList = (ArrayList) externalParam.getSerializable("qrcode_push_list");
        if (!ListUtils.isEmpty(pushList)) {
            videoProvider.setPlaylist(pushList);
        }
        AppMethodBeat.o(58873);
        return videoProvider;
    }

    /**
     * LIVE, PUSH_LIVE and PUSH_QRCODE_LIVE get a LivePresenter, which ignores recommendDataTask.
     * Every other type falls to the default branch and gets a VodPresenter that receives the task.
     * For example, PUSH_LIVE gives a LivePresenter and OPEN_API gives a VodPresenter.
     */
    static AbsPresenter createPresenter(PlayerConfigProvider config, OverlayContext overlayContext, PingbackSender pingbackSender, AIRecommendVideoFetchTask recommendDataTask, float playPosition) {
        AppMethodBeat.i(58875);
        switch (config.getSourceType()) {
            case LIVE:
            case PUSH_LIVE:
            case PUSH_QRCODE_LIVE:
                LivePresenter livePresenter = new LivePresenter(config, overlayContext, pingbackSender, playPosition);
                AppMethodBeat.o(58875);
                return livePresenter;
            default:
                VodPresenter vodPresenter = new VodPresenter(config, overlayContext, pingbackSender, recommendDataTask, playPosition);
                AppMethodBeat.o(58875);
                return vodPresenter;
        }
    }

    /**
     * The switch starts with DISABLE_ERROR_HELPER initialised to false. No other keys are set
     * here.
     */
    public static IFunctionSwitch createFunctionSwitch() {
        AppMethodBeat.i(58878);
        IFunctionSwitch functionSwitch = new FunctionSwitch();
        functionSwitch.init(FunctionKey.DISABLE_ERROR_HELPER, false);
        AppMethodBeat.o(58878);
        return functionSwitch;
    }

    /**
     * Reads "user_stream_definition" from the feature bundle, where -1 stands for absent. A stored
     * 4 yields DefinitionInfoProvider(4). A missing key, or a stored -1, yields a
     * DefaultPlayerBridge.
     */
    public static PlayerInfoProvider createDefinitionSelector(Bundle externalParam) {
        AppMethodBeat.i(58882);
        int defaultBitStream = PlayerIntentUtils.getFeatureBundle(externalParam).getInt("user_stream_definition", -1);
        if (defaultBitStream != -1) {
            DefinitionInfoProvider definitionInfoProvider = new DefinitionInfoProvider(defaultBitStream);
            AppMethodBeat.o(58882);
            return definitionInfoProvider;
        }
        DefaultPlayerBridge defaultPlayerBridge = new DefaultPlayerBridge();
        AppMethodBeat.o(58882);
        return defaultPlayerBridge;
    }
}
