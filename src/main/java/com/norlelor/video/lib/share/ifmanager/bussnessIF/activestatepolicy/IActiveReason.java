package com.norlelor.video.lib.share.ifmanager.bussnessIF.activestatepolicy;

/**
 * A reason the app counts as active or idle, applied to an ActiveStatePolicy.
 */
public interface IActiveReason {
}
