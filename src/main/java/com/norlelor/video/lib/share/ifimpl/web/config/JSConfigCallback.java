/*
 * Callback that receives the JS config data built by a provider.
 */
package com.norlelor.video.lib.share.ifimpl.web.config;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.web.JSConfigData;

public interface JSConfigCallback {
    void onConfigLoaded(JSConfigData jsConfigData);
}
