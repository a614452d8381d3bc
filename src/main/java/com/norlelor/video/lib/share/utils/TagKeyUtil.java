package com.norlelor.video.lib.share.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keys for View.setTag(int, Object) made at run time: each call gives a new key. A tag key must look
 * like an app resource id (its top byte 2 or more), so the keys are taken from package id 0x7E,
 * which the app's own resources (0x7F) never use.
 */
public class TagKeyUtil {
    private static final AtomicInteger NEXT = new AtomicInteger(0x7E000001);

    public static int generateTagKey() {
        return NEXT.getAndIncrement();
    }
}
