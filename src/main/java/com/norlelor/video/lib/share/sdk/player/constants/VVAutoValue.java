/*
 * Marker annotation with no members, kept in source only and dropped at compile time.
 */
package com.norlelor.video.lib.share.sdk.player.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VVAutoValue {
}
