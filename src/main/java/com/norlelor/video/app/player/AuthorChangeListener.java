/*
 * Forwards a changed authorization string to the player SDK when the startup event holder reports
 * a change. onAuthorChange checks whether the SDK is initialized and only then calls
 * pushAuthorization. That method packs the string and the cached DRM enable flag into one
 * Parameter and hands it to PlayerSdkManager.
 */
package com.norlelor.video.app.player;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.tvapi.cache.ApiDataCache;
import com.norlelor.video.app.player.base.PlayerSdkManager;
import com.norlelor.video.app.player.external.feature.PlayerSdkImpl;
import com.norlelor.video.app.player.utils.LogTagUtils;
import com.norlelor.video.app.player.utils.StringArrayUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.startup.StartupEventHolder;

final class AuthorChangeListener implements StartupEventHolder.OnAuthorChangeListener {
    private final String logTag;

    AuthorChangeListener() {
        AppMethodBeat.i(85190);
        // The tag is built from this instance and is used by the log line in onAuthorChange.
        logTag = LogTagUtils.buildLogTag(this);
        AppMethodBeat.o(85190);
    }

    @Override
    public void onAuthorChange(String data) {
        AppMethodBeat.i(85191);
        boolean isInitialized = PlayerSdkImpl.getInstance().isInitialized();
        LogUtils.i(this.logTag, new Object[]{"onAuthorChange : isInitialized()=", Boolean.valueOf(isInitialized)});
        // A change that arrives before the SDK is initialized is dropped here, not kept for later.
        if (isInitialized) {
            pushAuthorization(data);
        }
        AppMethodBeat.o(85191);
    }

    private void pushAuthorization(String data) {
        AppMethodBeat.i(85192);
        // When the utility treats the string as empty, no parameters are sent at all.
        if (!StringArrayUtils.isEmpty(new String[]{data})) {
            Parameter paramter = Parameter.createInstance();
            paramter.setString("s_authorization", data);
            paramter.setInt32("i_itv_drm_enable_flag", ApiDataCache.getRegisterDataCache().getDrmEnableFlag());
            PlayerSdkManager.getInstance().invokeParams(19, paramter);
        }
        AppMethodBeat.o(85192);
    }
}
