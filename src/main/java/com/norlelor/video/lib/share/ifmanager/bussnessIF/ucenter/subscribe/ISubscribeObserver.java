package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.subscribe;

/**
 * Told when the subscription state of an observed album changes.
 */
public interface ISubscribeObserver {
    void onItemState(String qpid, int state, long tvPlayTime);
}
