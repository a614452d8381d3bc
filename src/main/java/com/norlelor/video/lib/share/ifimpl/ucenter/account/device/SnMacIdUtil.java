package com.norlelor.video.lib.share.ifimpl.ucenter.account.device;

/**
 * The device's SN/MAC based open id ("snmacid"), the id a device account is bound to. It is the
 * open id kept by OpenIdStore, generated from the device on first use.
 */
public class SnMacIdUtil {
    public static String getOpenId() {
        return OpenIdStore.Companion.getOpenId2();
    }
}
