/*
 * Top-level wrappers that pass each resource id straight to ResourceUtil, so Kotlin callers need
 * no object qualifier.
 */
package com.norlelor.video.lib.share.resource

import android.graphics.drawable.Drawable

import com.norlelor.video.lib.share.utils.ResourceUtil

fun getColor(id: Int): Int = ResourceUtil.getColor(id)

fun getDrawable(id: Int): Drawable = ResourceUtil.getDrawable(id)

fun getDimen(id: Int): Int = ResourceUtil.getDimen(id)

fun getPx(id: Int): Int = ResourceUtil.getPx(id)
