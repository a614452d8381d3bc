/*
 * Receives key events together with an extra int, and enters the scene described by a SceneAction
 * within a Context.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import android.content.Context;
import android.view.KeyEvent;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.multiscreen.SceneAction;

public abstract interface PlayerKeyHandler
{
    public abstract void dispatchKeyEvent(KeyEvent paramKeyEvent, int paramInt);

    public void enterScene(Context paramContext, SceneAction sceneAction);
}
