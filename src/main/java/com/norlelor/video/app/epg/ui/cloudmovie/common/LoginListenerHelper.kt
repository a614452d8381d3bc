package com.norlelor.video.app.epg.ui.cloudmovie.common

import com.norlelor.video.lib.share.ifimpl.ucenter.account.impl.LoginCallbackRecorder

/**
 * Holds one login/logout listener registered with LoginCallbackRecorder, so its owner can drop it
 * again without keeping the reference itself. Registering again replaces the earlier listener.
 */
class LoginListenerHelper {
    private var listener: LoginCallbackRecorder.LoginCallbackRecorderListener? = null

    fun register(listener: LoginCallbackRecorder.LoginCallbackRecorderListener) {
        unregister()
        this.listener = listener
        LoginCallbackRecorder.getInstance().addListener(listener)
    }

    fun unregister() {
        listener?.let { LoginCallbackRecorder.getInstance().removeListener(it) }
        listener = null
    }
}
