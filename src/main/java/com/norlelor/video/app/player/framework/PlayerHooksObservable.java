/*
 * Passes each PlayerHooks callback on to every hook added, in the order they were added. It is
 * itself a PlayerHooks, so one instance can stand where a single hook is expected. The
 * copy-on-write list means each loop walks the hooks as they were when the call began: a hook
 * added during a call is first called on the next one, and a hook removed during a call may still
 * be called this time.
 */
package com.norlelor.video.app.player.framework;

import com.norlelor.sdk.player.BitStream;
import com.norlelor.sdk.player.ISwitchBitStreamInfo;
import com.norlelor.sdk.player.interact.InteractButtonInfo;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The hooks added to one player, called in the order they were added. A hook may add or remove
 * hooks while it runs.
 */
public class PlayerHooksObservable extends PlayerHooks {
    private final CopyOnWriteArrayList<PlayerHooks> hooks = new CopyOnWriteArrayList<>();

    public void add(PlayerHooks playerHooks) {
        // Null and a hook already in the list (by equals) are ignored, so a hook is never called
        // twice for one callback.
        if (playerHooks != null && !hooks.contains(playerHooks)) {
            hooks.add(playerHooks);
        }
    }

    public void remove(PlayerHooks playerHooks) {
        hooks.remove(playerHooks);
    }

    public void clear() {
        hooks.clear();
    }

    @Override
    public void afterHistoryReady(IVideo video) {
        for (PlayerHooks hook : hooks) {
            hook.afterHistoryReady(video);
        }
    }

    @Override
    public void afterChangeVideo(IVideo video) {
        for (PlayerHooks hook : hooks) {
            hook.afterChangeVideo(video);
        }
    }

    @Override
    public void afterPlayerStop(IVideo video) {
        for (PlayerHooks hook : hooks) {
            hook.afterPlayerStop(video);
        }
    }

    @Override
    public void afterPlayerSleep(IVideo video) {
        for (PlayerHooks hook : hooks) {
            hook.afterPlayerSleep(video);
        }
    }

    @Override
    public void afterSetAutoPlayNext(boolean isAutoPlayNext) {
        for (PlayerHooks hook : hooks) {
            hook.afterSetAutoPlayNext(isAutoPlayNext);
        }
    }

    @Override
    public void afterSetRate(int rate, boolean isSuccess) {
        for (PlayerHooks hook : hooks) {
            hook.afterSetRate(rate, isSuccess);
        }
    }

    @Override
    public void afterSwitchBitStream(BitStream bitStream, ISwitchBitStreamInfo switchBitStreamInfo) {
        for (PlayerHooks hook : hooks) {
            hook.afterSwitchBitStream(bitStream, switchBitStreamInfo);
        }
    }

    @Override
    public void afterInteractButtonSelected(InteractButtonInfo interactButton) {
        for (PlayerHooks hook : hooks) {
            hook.afterInteractButtonSelected(interactButton);
        }
    }

    /**
     * The first hook that takes over the replay ends the call; later hooks are not asked.
     */
    @Override
    public boolean handlePlayerReplay(IVideo video) {
        // For example, with hooks A returning false and B returning true, A and B are asked, C is
        // not, and the result is true. With no hooks the result is false, so the player replays
        // the video itself.
        for (PlayerHooks hook : hooks) {
            if (hook.handlePlayerReplay(video)) {
                return true;
            }
        }
        return false;
    }
}
