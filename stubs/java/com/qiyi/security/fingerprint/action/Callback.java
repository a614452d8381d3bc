/*
 * Stand-in for the device fingerprint SDK (com.qiyi.security.fingerprint / security.fingerprint.lib),
 * outside code that no registry serves: only the members the program and the SDK network classes
 * under fpa/ call.
 */
package com.qiyi.security.fingerprint.action;

public interface Callback<T> {
    void onSuccess(T result);

    void onFailed(T error);
}
