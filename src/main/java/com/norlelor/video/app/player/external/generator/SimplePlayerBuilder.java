/*
 * Builds an ISimplePlayer for one of four source types. The constructor maps an integer code to a
 * SourceType, and the setters store the parameter, host view group and bundle. build() creates a
 * video overlay in the view group, releases the player tracked by ReleasablePlayerManager, pushes
 * authorization and two fixed flags into PlayerSdk, constructs the SimplePlayer, registers it with
 * the manager and finally attaches the overlay as its display.
 */
package com.norlelor.video.app.player.external.generator;

import android.os.Bundle;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.tvapi.cache.ApiDataCache;
import com.norlelor.video.app.player.external.feature.PlayerSdkImpl;
import com.norlelor.video.app.player.external.feature.PlayerUtilImpl;
import com.norlelor.video.app.player.external.feature.simpleplayer.SimplePlayer;
import com.norlelor.video.app.player.external.feature.simpleplayer.SimpleVideoOverlay;
import com.norlelor.video.app.player.utils.LogTagUtils;
import com.norlelor.video.app.player.utils.StringArrayUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.ISimplePlayer;
import com.norlelor.video.lib.share.sdk.player.ISimplePlayerBuilder;
import com.norlelor.video.lib.share.sdk.player.SourceType;

public final class SimplePlayerBuilder implements ISimplePlayerBuilder {

    private final String logTag;

    private Bundle bundle;
    private final SourceType sourceType;
    private Parameter parameter;
    private ViewGroup viewGroup;

    public SimplePlayerBuilder(int sourceType) {
        AppMethodBeat.i(61891);

        logTag = LogTagUtils.buildTag(this);

        // MALL_LIVE is the fallback: code 2 and any unknown code such as 7 or -1 keep it, while 0,
        // 1 and 3 select sports VOD, sports live and mall VOD.
        SourceType type = SourceType.MALL_LIVE;
        switch (sourceType) {
            case 0:
                type = SourceType.SSPORTS_VOD;
                break;
            case 1:
                type = SourceType.SSPORTS_LIVE;
                break;
            case 2:
            default:
                break;
            case 3:
                type = SourceType.MALL_VOD;
                break;

        }

        this.sourceType = type;
        AppMethodBeat.o(61891);
    }

    @Override
    public ISimplePlayerBuilder setParameter(Parameter parameter) {
        this.parameter = parameter;
        return this;
    }

    @Override
    public ISimplePlayerBuilder setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        return this;
    }

    @Override
    public ISimplePlayerBuilder setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    @Override
    public ISimplePlayer build() {
        AppMethodBeat.i(61906);

        // An uninitialized SDK is only logged; the build continues regardless.
        if (!PlayerSdkImpl.getInstance().isInitialized()) {
            LogUtils.e(logTag, "Serious Error In Release Version !!! Build SimplePlayer " +
                    "When PlayerSdk Has not been Initialized , This Will Cause Unexpected Error !!! ");
        }

        SimpleVideoOverlay videoOverlay = new SimpleVideoOverlay(PlayerSdk.getInstance().createVideoOverlay(viewGroup), viewGroup);
        ReleasablePlayerManager.getInstance().releaseOldPlayer();

        // SDK parameters are set after the old player is released and before the new one is
        // constructed.
        configurePlayerSdk();

        SimplePlayer player = new SimplePlayer(sourceType, PlayerUtilImpl.getInstance().getSdkVideoCompleteHelper(), bundle, parameter);

        // Registered before setDisplay, so the manager already tracks the player even if attaching
        // the overlay throws.
        ReleasablePlayerManager.getInstance().setReleasablePlayer(player);
        player.setDisplay(videoOverlay);

        LogUtils.i(logTag, "build new ISimplePlayer : ", player);
        AppMethodBeat.o(61906);
        return player;
    }

    private void configurePlayerSdk() {
        AppMethodBeat.i(61912);

        updateAuthorization2();

        // Each invokeParams call gets its own freshly created Parameter carrying a single flag.
        Parameter parameter = Parameter.createInstance();
        parameter.setBoolean("b_enable_hcdn_deploy", false);
        PlayerSdk.getInstance().invokeParams(1001, parameter);

        Parameter playerStateParameter = Parameter.createInstance();
        playerStateParameter.setBoolean("b_set_player_state", true);
        PlayerSdk.getInstance().invokeParams(1006, playerStateParameter);

        AppMethodBeat.o(61912);
    }

    private void updateAuthorization2() {
        AppMethodBeat.i(61917);

        String auth = ApiDataCache.getRegisterDataCache().getAuthorization();
        int drmEnableFlag = ApiDataCache.getRegisterDataCache().getDrmEnableFlag();

        LogUtils.d(logTag, "updateAuthorization() drmFlag:" + drmEnableFlag);
        // The authorization string is wrapped in a one-element array for StringArrayUtils.isEmpty;
        // when that reports empty, neither authorization nor the DRM flag is sent, and the flag is
        // only logged.
        if (!StringArrayUtils.isEmpty(new String[]{auth})) {
            Parameter parameter = Parameter.createInstance();
            parameter.setString("s_authorization", auth);
            parameter.setInt32("i_itv_drm_enable_flag", drmEnableFlag);

            PlayerSdk.getInstance().invokeParams(19, parameter);
        }

        AppMethodBeat.o(61917);
    }
}
