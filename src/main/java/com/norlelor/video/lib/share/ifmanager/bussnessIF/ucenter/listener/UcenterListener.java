/*
 * Single-method listener told of a change by name, with an int code and a long value.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.listener;

public interface UcenterListener {
    void onChanged(String name, int code, long value);
}
