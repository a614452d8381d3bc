package com.norlelor.video.lib.share.pugc.util

import com.norlelor.video.app.pugc.api.config.PUGCDetailListItemConfig

/**
 * 根据配置与新样式的二进制的与来判断标记位结果
 */
val PUGCDetailListItemConfig.isNewStylePingback: Boolean
    get() = pingbackStyle() and 0x0001 != 0

/**
 * 根据配置与作者样式二进制的与来判断标记位结果
 */
val PUGCDetailListItemConfig.isAuthorStylePingback: Boolean
    get() = pingbackStyle() and 0x000E == 0x0002

/**
 * 根据配置与随声听样式二进制的与来判断标记位结果
 */
val PUGCDetailListItemConfig.isVoiceStylePingback: Boolean
    get() = pingbackStyle() and 0x000E == 0x0005

/**
 * 根据配置与好样式二进制的与来判断标记位结果
 */
val PUGCDetailListItemConfig.isHaoStylePingback: Boolean
    get() = pingbackStyle() and 0x000E == 0x0004
