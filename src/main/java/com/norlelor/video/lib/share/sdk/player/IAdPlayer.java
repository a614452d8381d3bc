/*
 * A small player for ads with start, pause and mute controls, a state listener and int position
 * and duration getters. It is both releasable and an IPlayer, and changPlayViewParent moves its
 * view under another ViewGroup.
 */
package com.norlelor.video.lib.share.sdk.player;

import android.view.ViewGroup;

import com.norlelor.video.lib.share.basetools.IReleasable;

public interface IAdPlayer extends IReleasable, IPlayer{

    void start();

    void setMute(boolean isMute);

    void pause();

    void setOnAdPlayerStateChangedListener(OnAdPlayerStateChangedListener onAdPlayerStateChangedListener);

    void changPlayViewParent(ViewGroup viewGroup);

    int getCurrentPosition();

    int getDuration();
}
