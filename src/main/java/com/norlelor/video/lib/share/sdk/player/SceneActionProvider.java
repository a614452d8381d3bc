/*
 * Voice and scene support for the player. It narrows a list of voice actions, lists scene action
 * data both directly and through a method named as a copy, accepts event input and takes a
 * multiscreen SceneAction listener.
 */
package com.norlelor.video.lib.share.sdk.player;

import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.multiscreen.SceneAction;

import java.util.List;

public interface SceneActionProvider {

    List<AbsVoiceAction> filterVoiceActions(List<AbsVoiceAction> actions);

    List<ISceneActionData> getSceneActions();

    List<ISceneActionData> getSceneActionsCopy();

    void onEventInput(IEventInput eventInput);

    void setMultiscreenListener(SceneAction multiscreenListener);
}
