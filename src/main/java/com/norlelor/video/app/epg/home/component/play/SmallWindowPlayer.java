/*
 * Wraps one windowed video player built through the player SDK, with a hidden flag that decides
 * whether release frees it. createPlayer builds the player and clears the flag, hide only sets it,
 * pause clears it and pauses the player, and release frees the player only while the flag is
 * clear, then always drops the reference and sets the flag.
 */
package com.norlelor.video.app.epg.home.component.play;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.multiscreen.IMultiEventHelper;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.WindowZoomRatio;
import com.norlelor.video.lib.share.sdk.player.params.PlayerWindowParams;

public class SmallWindowPlayer
{
    /**
     * Null until createPlayer runs and null again after release, so pause and release both check
     * it before use.
     */
    protected IGalaVideoPlayer player;
    /**
     * When true, release only drops the reference and skips player.release().
     */
    private boolean hidden = false;

    /**
     * Create the inner player in windowed mode.
     *
     * @param context                 Context
     * @param parentView              Parent view of surface
     * @param layoutParams            Layout parameters of the player window
     * @param sourceType              Source type
     * @param options                 Player options
     * @param playerStateChangedListener Player state callback
     */
    public void createPlayer(Context context, FrameLayout parentView, ViewGroup.LayoutParams layoutParams, SourceType sourceType, Bundle options, OnPlayerStateChangedListener playerStateChangedListener)
    {
        AppMethodBeat.i(67286);
        IMultiEventHelper multiEventHelper = PlayerInterfaceProvider.getPlayUtil().createMultiEventHelper();
        // The player starts in windowed screen mode with window mode support on, and its size and
        // position come from the caller's layout params.
        PlayerWindowParams windowParams = new PlayerWindowParams(ScreenMode.WINDOWED, layoutParams);
        windowParams.setSupportWindowMode(true);
        // The builder is chosen by sourceType, and the new player replaces whatever reference this
        // field held before.
        player = PlayerInterfaceProvider.getPlayerSdk().getGalaVideoPlayerBuilder(sourceType)
                .setContext(context)
                .setParentView(parentView)
                .setBundle(options)
                .setOnPlayerStateChangedListener(playerStateChangedListener)
                .setPlayerWindowParams(windowParams)
                .setWindowZoomRatio(new WindowZoomRatio(true, 0.54F))
                .setMultiEventHelper(multiEventHelper)
                .create();
        // A freshly built player counts as shown, so a later release will free it.
        hidden = false;
        AppMethodBeat.o(67286);
    }

    /**
     * Leaves the player running and only marks it so that release will not free it.
     */
    public void hide()
    {
        hidden = true;
    }


    public void pause()
    {
        AppMethodBeat.i(67290);
        // Pausing counts as shown again, so release frees the player even if hide was called
        // earlier.
        hidden = false;
        if (player != null) {
            player.pause();
        }
        AppMethodBeat.o(67290);
    }

    public void release()
    {
        AppMethodBeat.i(67293);
        // Example: createPlayer, hide, release drops the reference without calling
        // player.release(), while createPlayer, pause, release does call it.
        if ((player != null) && (!hidden)) {
            player.release();
            LogUtils.d("SmallWindowPlayer", "release player");
        }
        // Clearing both fields makes a second release, or a later pause, find no player and do
        // nothing.
        player = null;
        hidden = true;
        AppMethodBeat.o(67293);
    }
}
