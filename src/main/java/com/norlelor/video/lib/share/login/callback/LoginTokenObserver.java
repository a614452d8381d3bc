/*
 * Extends the shared Observer with a String result and an ApiException error, and adds an onToken
 * hook for delivering a token.
 */
package com.norlelor.video.lib.share.login.callback;

import com.norlelor.tvapi.api.ApiException;
import com.norlelor.video.lib.share.data.Observer;

public interface LoginTokenObserver extends Observer<String, ApiException> {
    void onToken(String token);
}
