/*
 * Gives the multi-event helper the scene actions of a player page. Voice actions pass through
 * unchanged, and the action list is exposed either as the live list or as a copy. The event input
 * and the multiscreen listener it receives are stored, and each new one replaces the previous.
 */
package com.norlelor.video.app.player.business.scene;

import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.presenter.AbsPresenter;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.multiscreen.SceneAction;
import com.norlelor.video.lib.share.sdk.player.IEventInput;
import com.norlelor.video.lib.share.sdk.player.ISceneActionData;
import com.norlelor.video.lib.share.sdk.player.PlayerLifecycleCallback;
import com.norlelor.video.lib.share.sdk.player.SceneActionProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Scene actions (voice and phone commands) of one player page, made by AbsPresenter for the
 * multi-event helper. Play and pause requests go to the presenter's user play/pause callback.
 */
public class PlayerSceneActionProvider implements SceneActionProvider {
    private final String TAG = "PlayerSceneActionProvider@" + Integer.toHexString(hashCode());
    private final OverlayContext mOverlayContext;
    private final AbsPresenter mPresenter;
    private final PlayerLifecycleCallback mUserPlayPauseListener;
    /**
     * The list is created once and handed out as the same object by getSceneActions, so every
     * caller sees and shares its current contents.
     */
    private final List<ISceneActionData> mSceneActions = new ArrayList<>();
    private IEventInput mEventInput;
    private SceneAction mMultiscreenListener;

    public PlayerSceneActionProvider(OverlayContext overlayContext, AbsPresenter presenter, PlayerLifecycleCallback userPlayPauseListener) {
        this.mOverlayContext = overlayContext;
        this.mPresenter = presenter;
        this.mUserPlayPauseListener = userPlayPauseListener;
    }

    /**
     * The player keeps every voice action the page offers.
     */
    @Override
    public List<AbsVoiceAction> filterVoiceActions(List<AbsVoiceAction> actions) {
        // The same list object comes back, with no entries removed or reordered.
        return actions;
    }

    @Override
    public List<ISceneActionData> getSceneActions() {
        // Callers get the backing list itself, so changes they make are seen by this provider and
        // by every other caller.
        return this.mSceneActions;
    }

    @Override
    public List<ISceneActionData> getSceneActionsCopy() {
        // The copy is shallow: later changes to the backing list don't affect it, but the action
        // objects inside are the same ones.
        return new ArrayList<>(this.mSceneActions);
    }

    @Override
    public void onEventInput(IEventInput eventInput) {
        LogUtils.d(TAG, "onEventInput ", eventInput);
        // The latest input replaces any earlier one, and a null value is stored as is.
        this.mEventInput = eventInput;
    }

    @Override
    public void setMultiscreenListener(SceneAction multiscreenListener) {
        this.mMultiscreenListener = multiscreenListener;
    }
}
