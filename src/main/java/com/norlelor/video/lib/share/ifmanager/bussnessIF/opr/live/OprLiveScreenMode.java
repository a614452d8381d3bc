package com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.live;

/**
 * How the operator's live channel plays on the home screen.
 */
public enum OprLiveScreenMode {
    WINDOWED
}
