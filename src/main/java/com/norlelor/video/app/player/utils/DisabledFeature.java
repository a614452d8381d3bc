/*
 * Reports the feature as off: isFeatureEnabled always returns false.
 */
package com.norlelor.video.app.player.utils;

class DisabledFeature {
    public static boolean isFeatureEnabled() {
      return false;
    }
}
