package com.norlelor.video.lib.share.ifmanager.bussnessIF.tob;

/**
 * The third-party device authorisation of a ToB build.
 */
public interface IDeviceAuthModel {
    boolean isDevAuthSuccess();
}
