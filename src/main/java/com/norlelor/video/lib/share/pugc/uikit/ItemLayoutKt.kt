/*
 * Keeps a static layout id in the model's "layout_id" tag; reads 0 when absent or non-Int.
 */
@file:JvmName("ItemLayoutKt")

package com.norlelor.video.lib.share.pugc.uikit

import com.norlelor.uikit.model.ItemInfoModel

/**
 * 静态布局id
 */
var ItemInfoModel.staticLayoutId
    get() = myTags.getTag("layout_id") as? Int ?: 0
    set(value) {
        myTags.setTag("layout_id", value)
    }
