package com.norlelor.video.nativeprocess;

/**
 * The native daemon process that NativeProcess.create forks to keep the multiscreen service
 * alive (the native library starts the service again when its process dies).
 */
public class DaemonNativeProcess extends NativeProcess {
}
