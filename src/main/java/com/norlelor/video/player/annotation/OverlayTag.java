package com.norlelor.video.player.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an overlay class with its key (the overlay id that showOverlay / hideOverlay take) and its
 * priority: when two overlays conflict, the one with the higher priority stays shown.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface OverlayTag {
    int key();

    int priority() default 0;
}
