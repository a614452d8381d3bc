package com.norlelor.video.lib.share.detail.interfaces;

/**
 * The detail module's helpers, as the module hands them out (DetailInterfaceProvider.getDetailUtils).
 */
public interface DetailUtils {
}
