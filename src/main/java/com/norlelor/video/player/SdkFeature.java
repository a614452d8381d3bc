/*
 * Holds one feature object, built by passing a context, plugin provider and plugin state to the
 * AbsFeature constructor. It hands out the player SDK through PlayerSdkImpl.getInstance().
 */
package com.norlelor.video.player;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ISdkFeature;
import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.sdk.plugin.AbsFeature;
import com.norlelor.sdk.plugin.AbsPluginProvider;

public class SdkFeature extends AbsFeature implements ISdkFeature
{
    private static SdkFeature sInstance = null;

    private SdkFeature(Context context, AbsPluginProvider pluginProvider, int pluginState)
    {
        super(context, pluginProvider, pluginState);
    }

    /**
     * Runs under the class lock, and only the first call's arguments are used. Later calls return
     * the existing instance and ignore theirs.
     */
    public synchronized static SdkFeature instance(Context context, AbsPluginProvider pluginProvider, int pluginState)
    {
        AppMethodBeat.i(48271);
        if(sInstance == null)
            sInstance = new SdkFeature(context, pluginProvider, pluginState);
        SdkFeature sdkFeature = sInstance;
        AppMethodBeat.o(48271);
        return sdkFeature;
    }

    @Override
    public PlayerSdk getPlayerSdkInstance()
    {
        AppMethodBeat.i(48278);
        PlayerSdk instance = PlayerSdkImpl.getInstance();
        AppMethodBeat.o(48278);
        return instance;
    }
}
